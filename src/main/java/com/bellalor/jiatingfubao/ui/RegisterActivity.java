/*
 * Lets a user fill in a sign-up form with a birthday chosen from a date picker, then checks the
 * required fields and submits them. OnSave validates the inputs in a fixed order and stops at the
 * first failure with a toast. Once every check passes it fills a RegisterItem and runs it through
 * RegisterAsyncTask. That task sends the request off the screen flow, then maps the returned
 * errcode to a message. On success it opens LoginActivity and closes this screen. The year, month
 * and day fields are shared between initView, the date listener and each freshly opened picker, so
 * the picker reopens at the last date chosen.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CommonErrcode;
import com.bellalor.jiatingfubao.bean.RegisterItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.AppUIHelper;
import com.wy.utils.StringUtils;

import java.util.Calendar;

public class RegisterActivity extends BaseActivity {
    @Bind( R.id.register_et_username )
    EditText et_username;
    @Bind( R.id.register_et_nickname )
    EditText et_nickname;
    @Bind( R.id.register_et_id )
    EditText et_id;
    @Bind( R.id.register_et_ph )
    EditText et_phone;
    @Bind( R.id.register_et_pwd )
    EditText et_pwd;
    @Bind( R.id.register_et_name )
    EditText et_name;
    @Bind( R.id.register_et_hospital )
    EditText et_his;
    @Bind( R.id.register_et_dep )
    EditText et_dep;
    @Bind( R.id.register_tv_birthday )
    TextView tv_birthday;
    private DatePickerDialog dpd;
    /**
     * month is zero-based as in Calendar, so it needs +1 before it is shown or sent.
     */
    private int year;    //用来全局记录年月日
    private int month;
    private int day;
    @Bind( R.id.title_right_tv )
    TextView tv_right;
    @Bind( R.id.title_name )
    TextView tv_name;
    @Bind( R.id.title_back )
    ImageView img_back;
    @Bind( R.id.title_right_img )
    ImageView img_right;
    @Bind( R.id.title_right )
    LinearLayout lay_right;
    private Calendar cal = Calendar.getInstance();  //获取当前时间
    /**
     * Formatted as year-month-day without zero padding; this exact string is what OnSave sends.
     */
    private String birthday;

    @Override
    public void initView() {
        // Sets the title to "create family" and hides the right-hand title action.
        tv_name.setText("创建家庭" );
        lay_right.setVisibility(View.GONE);

        //表示要将时间改为当前时间，就把calender显示出来的时间赋值给我们最早定义的year,month,day
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);   //DAY_OF_MONTH一个月中的第几天

        // Datelistener is a field initializer, so it is already set when this runs.
        dpd = new DatePickerDialog(this, Datelistener, year, month, day);

        // month + 1 turns Calendar's zero-based month into a calendar month: a MONTH of 0 with day
        // 5 shows as year-1-5.
        birthday=year+"-"+(month+1)+"-"+day;
        tv_birthday.setText(birthday);
        img_back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        tv_birthday.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // A new dialog each time starts from the current year, month and day, so it opens
                // on the date picked last.
                DatePickerDialog dpd = new DatePickerDialog(RegisterActivity.this,Datelistener,year,month,day);
                dpd.show();
            }
        } );
    }

    @Override
    public void setContentView() {
        setContentView( R.layout.activity_register );
    }

    public void OnSave( View v ) {



        // Checks name, birthday, phone, phone length, username and password in that order. Only
        // the first failure is reported, and nothing is sent.
        if (StringUtils.isEmpty(et_name.getText().toString())) {
            nullhint("姓名");
        } else if (StringUtils.isEmpty(birthday)) {
            nullhint("生日");
        } else if (StringUtils.isEmpty(et_phone.getText().toString())) {
            nullhint("手机号");
        } else if (et_phone.getText().toString().length() < 11) {
            Toast.makeText( this, "手机号格式不正确", Toast.LENGTH_SHORT ).show();
        } else if (StringUtils.isEmpty(et_username.getText().toString())) {
            nullhint("用户名");
        } else if (StringUtils.isEmpty(et_pwd.getText().toString())) {
            nullhint("密码");
        } else
        {
            // The request carries id, username, name, birthday, phone and password.
            RegisterItem registerItem =new RegisterItem();
            registerItem.setXnId(getValue(et_id));
            registerItem.setLoginId(getValue(et_username));
            registerItem.setName(getValue(et_name));
            registerItem.setBirthDay(birthday);
            registerItem.setPhone(getValue(et_phone));
            registerItem.setPwd(getValue(et_pwd));
            RegisterAsyncTask registerAsyncTask = new RegisterAsyncTask(registerItem);
            registerAsyncTask.setDialogCancel(this,true,"",registerAsyncTask);
            registerAsyncTask.execute();


        }
    }



    public String getValue(EditText et){
        String val =et.getText().toString();
        return val;
    }

    public void nullhint(String name) {
        Toast.makeText( this, name + "为空", Toast.LENGTH_SHORT ).show();
    }

    /**
     * networkRequests performs the call and stores the reply in results, which handleResponse then
     * reads to choose what to show.
     */
    private class RegisterAsyncTask extends BaseAsyncTask {
        private RegisterItem item;
        private int type;
        public RegisterAsyncTask( RegisterItem item ) {
            this.item = item;
        }

        @Override
        public String networkRequests()  {
                // Assigns the inherited results field as well as returning it, so handleResponse
                // sees the same reply.
                return results = AppClient.Register( item );
        }

        @Override
        public void handleResponse() {
            // A null reply falls through to the network-failure message.
            if(type != 1002 && results !=null) {
                CommonErrcode item = JsonParser.getRegisterStatu(results);
                // "1" means added; it shows a success toast, opens LoginActivity and finishes this
                // screen so Back does not return to the form. "-1" reports failure, and "-2"
                // reports that the user already exists. Any other code shows nothing.
                if(item.getErrcode().equals("1"))
                {
                    Toast.makeText(RegisterActivity.this, "添加成功", Toast.LENGTH_SHORT ).show();
                    Intent in =new Intent(RegisterActivity.this,LoginActivity.class);
                    startActivity(in);
                    RegisterActivity.this.finish();
                }
                else if(item.getErrcode().equals("-1"))
                {
                    Toast.makeText(RegisterActivity.this, "添加失败", Toast.LENGTH_SHORT ).show();
                }
                else if(item.getErrcode().equals("-2"))
                {
                    Toast.makeText(RegisterActivity.this, "用户已经存在，无需重复添加", Toast.LENGTH_SHORT ).show();
                }
            }
            else
            {
                // Shown in the middle of the screen whenever no reply was received.
                AppUIHelper.ToastMessageMiddle(RegisterActivity.this,"网络连接失败，请检查网络设置");
            }
        }
    }


    //DatePickerDialog的监听器
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        /**
         * params：view：该事件关联的组件
         * params：myyear：当前选择的年
         * params：monthOfYear：当前选择的月
         * params：dayOfMonth：当前选择的日
         */
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,int dayOfMonth) {
            //修改year、month、day的变量值，以便以后单击按钮时，DatePickerDialog上显示上一次修改后的值
            year = myyear;
            month=monthOfYear;
            day = dayOfMonth;
            //更新日期
            updateDate();

        }

        //选择日期后，更新日期显示
        private void updateDate() {
            // Calendar months are zero-based, so mm is the month as displayed.
            int mm = month+1;
            Calendar cal = Calendar.getInstance();  //获取当前时间
            int cur_year = cal.get(Calendar.YEAR);
            int cur_month = cal.get(Calendar.MONTH)+1;
            int cur_day = cal.get(Calendar.DAY_OF_MONTH);   //获取当月第几天
            //在编辑框中显示时间
            birthday =year+"-"+mm+"-"+day;
            tv_birthday.setText(birthday);

        }
    };




}
