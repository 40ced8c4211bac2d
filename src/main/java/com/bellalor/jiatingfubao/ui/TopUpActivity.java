/*
 * A screen where the user picks or types a top-up amount and passes it on to the order screen. Six
 * preset buttons write fixed amounts into the amount field. A text watcher limits typed text to
 * two decimals, turns a lone point into "0." and cuts a leading zero that is not followed by a
 * point. The "other" button checks that the field is non-empty and that its value is above 0 and
 * at most 100000. It then starts TopUpDetailActivity with the raw text as the "topup" extra and
 * closes this screen.
 */
package com.bellalor.jiatingfubao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bellalor.jiatingfubao.R;
import com.wy.ui.impl.BaseActivity;

public class TopUpActivity extends BaseActivity implements View.OnClickListener{


    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_back_ly)
    LinearLayout titleBackLy;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_right_img)
    ImageView titleRightImg;
    @Bind(R.id.title_right_tv)
    TextView titleRightTv;
    @Bind(R.id.title_right)
    LinearLayout titleRight;
    @Bind(R.id.bt_pay_10)
    Button btPay10;
    @Bind(R.id.bt_pay_20)
    Button btPay20;
    @Bind(R.id.bt_pay_50)
    Button btPay50;
    @Bind(R.id.bt_pay_100)
    Button btPay100;
    @Bind(R.id.bt_pay_200)
    Button btPay200;
    @Bind(R.id.bt_pay_500)
    Button btPay500;
    @Bind(R.id.et_pay_count)
    EditText etPayCount;
    @Bind(R.id.bt_pay_other)
    Button btPayOther;

    /**
     * Calls the base hook first and then inflates activity_top_up, so the bound ids below exist in
     * the content view.
     */
    @Override
    public void setContentView() {
        super.setContentView();
        this.setContentView(R.layout.activity_top_up);
    }

    /**
     * Uses the bound view fields, so they must already be set by the view binder when this runs;
     * every clickable view here routes to onClick.
     */
    @Override
    public void initView() {
        super.initView();
        titleName.setText("充值");
        titleBackLy.setOnClickListener(this);
        btPay10.setOnClickListener(this);
        btPay20.setOnClickListener(this);
        btPay50.setOnClickListener(this);
        btPay100.setOnClickListener(this);
        btPay200.setOnClickListener(this);
        btPay500.setOnClickListener(this);
        btPayOther.setOnClickListener(this);
        // Setting the text from inside onTextChanged calls this watcher again with the corrected
        // text, which then passes each check unchanged.
        etPayCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps at most two digits after the point: for "12.345" the point is at index 2
                // and 6-1-2 = 3 > 2, so the text becomes subSequence(0, 5) = "12.34" with the
                // cursor moved to its end.
                if(s.toString().contains(".")){
                    if(s.length()-1-s.toString().indexOf(".")>2){
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etPayCount.setText(s);
                        etPayCount.setSelection(s.length());
                    }
                }

                // substring(0) is the whole trimmed text, so this matches only a lone point: "."
                // becomes "0." and the cursor goes after the point at index 2.
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0" + s;
                    etPayCount.setText(s);
                    etPayCount.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0" with the
                // cursor at 1, while "0.5" is left as is. s here may already be the value
                // rewritten by the checks above.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")){
                        etPayCount.setText(s.subSequence(0, 1));
                        etPayCount.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public void onClick(View v) {
        // Preset buttons replace the whole field, so a preset also discards any typed text and
        // passes through the watcher.
        switch (v.getId()){
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.bt_pay_10:
                etPayCount.setText("10");
                break;
            case R.id.bt_pay_20:
                etPayCount.setText("20");
                break;
            case R.id.bt_pay_50:
                etPayCount.setText("50");
                break;
            case R.id.bt_pay_100:
                etPayCount.setText("100");
                break;
            case R.id.bt_pay_200:
                etPayCount.setText("200");
                break;
            case R.id.bt_pay_500:
                etPayCount.setText("500");
                break;
            case R.id.bt_pay_other:

                // An empty field only shows a prompt and stays on this screen.
                if(etPayCount.getText().toString().equals("")){
                    Toast.makeText(this,"请输入充值金额",Toast.LENGTH_SHORT).show();
                }else{
                    // The value must be strictly positive and not above 100000: "0.00" gives the
                    // wrong-amount toast, "100000" is accepted, and "100000.01" gives the
                    // upper-limit toast.
                    if(Float.parseFloat(etPayCount.getText().toString())>0){
                        if(Float.parseFloat(etPayCount.getText().toString())>100000){
                            Toast.makeText(this,"充值金额不得大于100000",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(this,TopUpDetailActivity.class);
                            // The amount is passed as the field's text, not as the parsed number,
                            // so "10.50" arrives at the order screen unchanged.
                            intent.putExtra("topup",etPayCount.getText().toString());
                            startActivity(intent);
                            // Closing this screen means going back from the order screen does not
                            // return to the amount entry.
                            finish();
                        }
                    }else{
                        Toast.makeText(this,"输入充值金额有误",Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            default:
                break;
        }
    }
}
