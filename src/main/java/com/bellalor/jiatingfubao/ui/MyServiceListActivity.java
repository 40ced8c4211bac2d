/*
 * Shows the user's orders for four kinds of service, one per tab of a radio group, inside the
 * frame service_fl. initView reads the "balance" extra, opens on the baomu tab and installs the
 * tab listener. Each tab change clears the back stack, then replaces the frame with a fresh
 * order-list fragment through changeFragment. Tapping the "套餐" title button swaps in the package
 * fragment for the checked tab. Views are bound in setContentView and again in onCreate.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.fragment.ServiceBaomuFragment;
import com.bellalor.jiatingfubao.fragment.ServiceBaomuOrderFragment;
import com.bellalor.jiatingfubao.fragment.ServiceDentistOrderFragment;
import com.bellalor.jiatingfubao.fragment.ServiceDoctorFragment;
import com.bellalor.jiatingfubao.fragment.ServiceDoctorOrderFragment;
import com.bellalor.jiatingfubao.fragment.ServiceYuesaoFragment;
import com.bellalor.jiatingfubao.fragment.ServiceYuesaoOrderFragment;
import com.wy.ui.impl.BaseActivity;

public class MyServiceListActivity extends BaseActivity implements
        View.OnClickListener {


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
    @Bind(R.id.rb_doctor)
    public RadioButton rbDoctor;
    @Bind(R.id.rb_baomu)
    public RadioButton rbBaomu;
    @Bind(R.id.rb_yuesao)
    public RadioButton rbYuesao;
    @Bind(R.id.service_fl)
    FrameLayout serviceFl;
    @Bind(R.id.rg_service)
    RadioGroup rgService;
    @Bind(R.id.rb_dentist)
    public RadioButton rbDentist;

    private FragmentManager fm;
    /**
     * Set from the intent in initView; it is null when the extra is absent.
     */
    public String balance;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_service_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        balance = getIntent().getStringExtra("balance");
        titleName.setText("服务套餐");
        titleBackLy.setOnClickListener(this);
        titleRightTv.setText("套餐");
        titleRight.setOnClickListener(this);
        fm = getSupportFragmentManager();
        // The tab is checked before the listener is installed, so no change event fires. That is
        // why the first fragment is added explicitly on the next line.
        rbBaomu.setChecked(true);
        changeFragment(new ServiceBaomuOrderFragment(), false);
        rgService
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup rg, int checkedId) {
                        // Unknown ids fall to default and change nothing. This includes -1, which
                        // RadioGroup reports when the check is cleared.
                        switch (checkedId) {
                            case R.id.rb_baomu:
                                MyServiceListActivity.this.clearFragment();
                                MyServiceListActivity.this
                                        .changeFragment(
                                                new ServiceBaomuOrderFragment(),
                                                false);
                                break;
                            case R.id.rb_doctor:
                                MyServiceListActivity.this.clearFragment();
                                MyServiceListActivity.this.changeFragment(new ServiceDoctorOrderFragment(), false);
                                break;
                            case R.id.rb_yuesao:
                                MyServiceListActivity.this.clearFragment();
                                MyServiceListActivity.this
                                        .changeFragment(
                                                new ServiceYuesaoOrderFragment(),
                                                false);
                                break;
                            case R.id.rb_dentist:
                                MyServiceListActivity.this.clearFragment();
                                MyServiceListActivity.this
                                        .changeFragment(new ServiceDentistOrderFragment(), false);
                                break;

                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Reads the entry count once and requests that many pops, because popBackStack is asynchronous
     * and the count would not drop inside the loop. It works on the platform manager from
     * getFragmentManager(), not on the support manager that changeFragment commits to.
     */
    public void clearFragment() {
        int size = getFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < size; i++) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Gives f an empty argument Bundle and replaces whatever fragment is in service_fl. With
     * isnull true the transaction goes onto the back stack, so Back returns to the previous
     * fragment. Every call in this class passes false.
     */
    public void changeFragment(Fragment f, boolean isnull) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        ft.replace(R.id.service_fl, f);
        if (isnull) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.title_right:
                // the service package of the checked tab (the dentist has none)
                int tab = rgService.getCheckedRadioButtonId();
                if (tab == R.id.rb_dentist) {
                    break;
                }
                changeFragment(tab == R.id.rb_doctor ? new ServiceDoctorFragment()
                        : tab == R.id.rb_yuesao ? new ServiceYuesaoFragment() : new ServiceBaomuFragment(), false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding after super.onCreate requires the layout to be set by then; otherwise
        // findRequiredView fails on the first id.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
