/*
 * Shows a form for adding a family member, packs its values into a RelationItem and sends it to
 * the server in a background task. onCreateView inflates the layout, binds the widgets and calls
 * initView. initView sets the title, fills the birthday with the current date and wires up the
 * radio group, the date picker and the save button. The checked radio button sets relationship,
 * which decides whether save checks the required fields before it builds the item, adds the type
 * of the PatientItem passed as the "item" argument and runs RegisterAsyncTask. year, month, day
 * and birthday are shared by initView, the date listener and save, so the last picked date is the
 * one sent.
 */
package com.bellalor.jiatingfubao.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CommonErrcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.AppUIHelper;
import com.wy.utils.StringUtils;

import java.util.Calendar;

/**
 * Only the save button uses this class as its click listener. The back arrow, birthday text and
 * radio group get their own listeners in initView.
 */
public class AddFamilyFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields stay package-private so the binder in the same package can assign them. They
     * are null until onCreateView binds them, and null again after onDestroyView.
     */
    @Bind(R.id.family_et_username)
    EditText et_username;
    @Bind(R.id.family_et_nickname)
    EditText et_nickname;
    @Bind(R.id.family_et_id)
    EditText et_id;
    @Bind(R.id.family_et_ph)
    EditText et_phone;
    @Bind(R.id.family_et_pwd)
    EditText et_pwd;
    @Bind(R.id.family_et_name)
    EditText et_name;
    @Bind(R.id.family_et_hospital)
    EditText et_his;
    @Bind(R.id.family_et_dep)
    EditText et_dep;
    @Bind(R.id.family_tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.add_famile_rg)
    RadioGroup rg_type;
    @Bind(R.id.family_bottom)
    LinearLayout lay_bottom;
    @Bind(R.id.family_add_save)
    Button btn_save;
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.title_name)
    TextView tv_name;
    @Bind(R.id.title_back)
    ImageView img_back;
    @Bind(R.id.title_right_img)
    ImageView img_right;
    @Bind(R.id.title_right)
    LinearLayout lay_right;


    /**
     * Created with the fragment instance, so the default birthday is the date when the fragment
     * was constructed, not when its view is shown.
     */
    private Calendar cal = Calendar.getInstance();
    private int year;
    /**
     * month is zero-based, as Calendar and DatePickerDialog use it. Only the text form adds one.
     */
    private int month;
    private int day;
    /**
     * Assigned in initView and again on every picked date, so it is never empty once the view
     * exists, and the birthday check in save always passes.
     */
    private String birthday;
    // 1, 5 or 6 depending on the checked radio button; 1 skips the account fields
    private int relationship=5;
    private DatePickerDialog dpd;
    public void initView(View view) {
        tv_name.setText("亲人");
        lay_right.setVisibility(View.GONE);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        dpd = new DatePickerDialog(getActivity(), Datelistener, year, month, day);
        birthday = year + "-" + (month + 1) + "-" + day;

        tv_birthday.setText(birthday);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back one back-stack entry rather than finishing the activity.
                getFragmentManager().popBackStack();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only these three ids change anything. Any other id leaves relationship and the
                // bottom panel as they were.
                switch (i) {
                    case R.id.add_famile_rb1:
                        // Hiding lay_bottom goes with relationship 1, the case in which save skips
                        // every required-field check.
                        lay_bottom.setVisibility(View.GONE);
                        relationship=1;
                        break;
                    case R.id.add_famile_rb2:
                        lay_bottom.setVisibility(View.VISIBLE);
                        relationship=5;
                        break;
                    case R.id.add_famile_rb3:
                        lay_bottom.setVisibility(View.VISIBLE);
                        relationship=6;
                        break;
                }

            }
        });
        tv_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click so it opens at the last picked date, which
                // Datelistener writes back into year, month and day.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), Datelistener, year, month, day);
                dpd.show();
            }
        });
        // Sent through onClick, whose id switch decides what runs.
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, since this fragment instance can outlive its view while it
        // sits on the back stack.
        ButterKnife.unbind(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_family, container, false);
        // Binding has to happen before initView, which dereferences the bound fields straight
        // away.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast. For example,
     * with both the name and the phone empty, only the name is reported.
     */
    public void save() {
        if (relationship!=1) {
            if (StringUtils.isEmpty(et_name.getText().toString())) {
                nullhint("姓名");
                return;
            }
            if (StringUtils.isEmpty(birthday)) {
                nullhint("生日");
                return;
            }
            if (StringUtils.isEmpty(et_phone.getText().toString())) {
                nullhint("手机号");
                return;
            }
            // Only a length under 11 is rejected. Ten characters fail here, while eleven or more
            // pass, whatever the characters are.
            if (et_phone.getText().toString().length() < 11) {
                Toast.makeText(getActivity(),"手机号格式不正确",Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtils.isEmpty(et_username.getText().toString())) {
                nullhint("用户名");
                return;
            }
            if (StringUtils.isEmpty(et_pwd.getText().toString())) {
                nullhint("密码");
                return;
            }
        }
        // For relationship 1 the item is filled from whatever the fields hold, empty strings
        // included, because the checks above were skipped.
        RelationItem item = new RelationItem();
        item.setXnId(getValue(et_id));
        item.setLoginId(getValue(et_username));
        item.setName(getValue(et_name));
        item.setBirthDay(birthday);
        item.setPhone(getValue(et_phone));
        item.setPwd(getValue(et_pwd));
        // The relationship is sent as text, so 5 becomes "5".
        item.setRelationship(relationship+"");
        // The generation slot this was opened from is added to the family of its tab.
        PatientItem slot = (PatientItem) getArguments().getSerializable("item");
        // When no slot is passed, setType is not called at all.
        if (slot != null) item.setType(slot.getType() + "");

        RegisterAsyncTask task = new RegisterAsyncTask(item);
        task.setDialogCancel(getActivity(), true, "",
                task);
        task.execute();
    }


    /**
     * Returns the raw text without trimming, so text made only of spaces is sent as it is.
     */
    public String getValue(EditText et) {
        String value = et.getText().toString();
        return value;
    }

    /**
     * Appends "为空" ("is empty") to the label, so the label "姓名" (name) shows "姓名为空".
     */
    public void nullhint(String name) {
        Toast.makeText(getActivity(), name + "为空", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // The save button is the only view that initView registers with this listener.
        switch (view.getId()) {
            case R.id.family_add_save:
                save();
                break;

        }
    }

    /**
     * networkRequests stores the server reply in the inherited results field, and handleResponse
     * reads that same field.
     */
    private class RegisterAsyncTask extends BaseAsyncTask {
        private RelationItem item;
        private int type;

        public RegisterAsyncTask(RelationItem item) {
            this.item = item;
        }

        @Override
        public String networkRequests() {
            // The string returned by AppClient.AddFramily, null included, is kept in results for
            // handleResponse.
            return results = AppClient.AddFramily(item);
        }

        @Override
        public void handleResponse() {
            // A null results is shown as a network failure. Errcode "1" sets the shared exist flag
            // on the app context, shows a success toast and leaves the screen. "-1" and "-2" show
            // the same failure toast, and any other code shows nothing.
            if (type != 1002 && results != null) {
                CommonErrcode errcode = JsonParser.getRegisterStatu(results);
                if (errcode.getErrcode().equals("1")) {
                    CommAppContext.getInstance().setExist(true);
                    Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStack();
                } else if (errcode.getErrcode().equals("-1")) {
                    Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                } else if (errcode.getErrcode().equals("-2")) {
                    Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                }

            } else {
                AppUIHelper.ToastMessageMiddle(getActivity(), "网络连接失败，请检查网络设置");
            }
        }
    }

    /**
     * Created as a field initializer, so it already exists when initView hands it to the date
     * dialogs.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int myyear,
                              int monthOfYear, int dayOfMonth) {
            // Storing the picked values lets the next dialog open at this date and lets save send
            // it.
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        // Uses the shared zero-based month: picking March gives month 2, so mm is 3 and the text
        // reads year-3-day, with no zero padding.
        private void updateDate() {
            int mm = month + 1;
            Calendar cal = Calendar.getInstance();
            cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            cal.get(Calendar.DAY_OF_MONTH);
            birthday = year + "-" + mm + "-" + day;
            tv_birthday.setText(birthday);

        }

    };
}
