/*
 * Shows a patient's health summary, read from a PatientItem passed in the intent extra "item": the
 * name with an age in years, the treated diseases and the medicines. setContentView inflates the
 * layout and binds the views, so it must run before initView, which fills the title and the three
 * record text views. A tap on the title bar's back area reaches back() through the generated
 * binder and closes the screen.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.YaoList;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.wy.ui.impl.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.tsz.afinal.FinalBitmap;

/**
 * 健康档案界面
 */
public class HealthRecordActivtiy extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.title_back)
    ImageView img_back;
    @Bind(R.id.title_right_img)
    ImageView img_right;
    @Bind(R.id.title_right)
    LinearLayout lay_right;
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.title_name)
    TextView tv_name;
    @Bind(R.id.health_record_info)
    TextView tv_info;
    @Bind(R.id.health_record_yaopin)
    TextView tv_yao;
    @Bind(R.id.health_record_bing)
    TextView tv_bing;

    /**
     * The body is empty and super is not called, so nothing is written into outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activtiy_health_record);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        tv_name.setText("健康档案");
        // Hides the right part of the title bar, since this screen has no action there.
        lay_right.setVisibility(View.GONE);

        PatientItem item = (PatientItem) getIntent().getSerializableExtra("item");
        // Without the extra, the three record views keep whatever text the layout gives them.
        if (item != null) {
            FinalBitmap.create(this);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // age stays 0 when the birthday is empty or does not parse with yyyy-MM-dd. For
            // example, "1980/05/01" throws ParseException at the first slash, and the screen then
            // shows 0岁.
            int age = 0;
            try {
                if (!StringUtils.isEmpty(item.getBirthDay())) {
                    age = StringUtils.getAge(formatter.parse(item.getBirthDay()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            StringBuffer buffer = new StringBuffer();
            StringBuffer buffer2 = new StringBuffer();
            buffer.append("治疗疾病：");
            buffer2.append("服用药物：");
            // Joins the names with a comma after every entry but the last, so names A, B, C give
            // "治疗疾病：A,B,C". A null or empty list leaves only the label. Every element has to be a
            // YaoList, or the cast fails.
            if(item.getBing() !=null&& item.getBing().size() >0) {
                for (int i = 0; i < item.getBing().size(); i++) {
                    if (i == item.getBing().size() - 1) {
                        buffer.append(((YaoList) item.getBing().get(i)).getName());
                    } else {
                        buffer.append(((YaoList) item.getBing().get(i)).getName());
                        buffer.append(",");
                    }
                }
            }

            // Medicines are joined the same way. An empty list skips the loop, so only the label
            // is shown.
            if(item.getYaopin()!=null) {
                for (int i = 0; i < item.getYaopin().size(); i++) {
                    if (i == item.getYaopin().size() - 1) {
                        buffer2.append(((YaoList) item.getYaopin().get(i)).getName());
                    } else {
                        buffer2.append(((YaoList) item.getYaopin().get(i)).getName());
                        buffer2.append(",");
                    }
                }
            }
            tv_bing.setText(buffer.toString());
            tv_yao.setText(buffer2.toString());
            tv_info.setText(item.getName()+" "+age+"岁");

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("测试onpause被执行");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("测试onstop被执行");
    }

    /**
     * 返回
     */
    @OnClick(R.id.title_back_ly)
    public void back() {
        finish();
    }
}
