/*
 * Splash screen that decides where the user goes next. onCreate shows the splash layout and starts
 * a thread that runs a native initialization call, waits two seconds and then posts an empty
 * message to mHandler. The handler reads the saved login from shared preferences. With no saved
 * user it opens LoginActivity; otherwise LoginAsyncTask logs in with the saved name and password
 * and, depending on the server's error code, opens MyStudioActivity or falls back to
 * LoginActivity.
 */
package com.bellalor.jiatingfubao.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CommonErrcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.exception.MyLog;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.AppUIHelper;

import vstc2.nativecaller.NativeCaller;

public class AppStartActivity extends BaseActivity {

    private ImageView shanping_image;
    /**
     * Created on the main thread, so handleMessage runs there and may start activities and tasks;
     * it ignores the message content and acts only on the saved login.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A missing key and an empty value both read as "", so either case sends the user to
            // the login screen.
            if (sharedPreferences.getString("LoginUser", "").equals("")) {
                Intent RegiterIntent = new Intent(AppStartActivity.this,
                        LoginActivity.class);
                startActivity(RegiterIntent);
                finish();
                // Applies the slide transition to the switch just started.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

            } else {
                // The saved password defaults to "" when only the user name was stored.
                loginAsyncTask = new LoginAsyncTask(sharedPreferences.getString(
                        "LoginUser", ""), sharedPreferences.getString("LoginPwd",
                        ""));
                loginAsyncTask.setDialogCancel(AppStartActivity.this, true, "",
                        loginAsyncTask);
                loginAsyncTask.execute();

            }
        }
    };
    private SharedPreferences sharedPreferences;
    private LoginAsyncTask loginAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_appstart, null);
        setContentView(view);
        MyLog.i("start", "=====start==========");
        // Mode 0 is MODE_PRIVATE; the handler reads LoginUser and LoginPwd from this file.
        sharedPreferences = getSharedPreferences(
                "robot.ustc.com.familyrobot", 0);
        // Runs off the main thread because the native call and the two-second wait would block the
        // UI. If either throws, the catch skips the message and the handler never runs.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    NativeCaller.PPPPInitialOther("ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL");
                    Thread.sleep(2000);
                    Message msg = new Message();
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {

        super.onResume();


    }

    /**
     * Left empty because onCreate sets the layout itself.
     */
    @Override
    public void setContentView() {

    }

    /**
     * Nothing to set up here, since the splash has no views that the code touches.
     */
    @Override
    public void initView() {

    }

    /**
     * Logs in with the saved credentials; it keeps its own results field, set in networkRequests
     * and checked in handleResponse.
     */
    private class LoginAsyncTask extends BaseAsyncTask {

        private String results;
        private String name;
        private String pwd;
        private int type;

        public LoginAsyncTask(String name, String pwd) {
            super();
            this.name = name;
            this.pwd = pwd;
        }

        @Override
        public String networkRequests() {
            results = AppClient.Login(name, pwd);
            return results;
        }

        /**
         * A null reply is treated as a network failure: a toast is shown and the splash stays,
         * with no navigation.
         */
        @Override
        public void handleResponse() {

            // 1002: 网络连接失败
            if (type == 1002 || results == null) {
                AppUIHelper.ToastMessageMiddle(
                        AppStartActivity.this,
                        "网络连接失败，请检查网络设置");

                return;
            }
            if (type == 1002 || results == null) {
                AppUIHelper.ToastMessageMiddle(
                        AppStartActivity.this,
                        "网络连接失败，请检查网络设置");

                return;
            }

            // getRegisterStatu reads the error code as a string. "1" stores the returned user in
            // CommAppContext before MyStudioActivity opens. "-1" and "-2" show their message and
            // return to LoginActivity. Any other code leaves the splash showing.
            CommonErrcode errcode = JsonParser.getRegisterStatu(results);
            if (errcode.getErrcode().equals("1")) {

                CommAppContext.getInstance().setUser(
                        errcode.getUser());
                Intent intent = new Intent(AppStartActivity.this,
                        MyStudioActivity.class);
                startActivity(intent);
                // finish removes the splash from the back stack so Back does not return to it.
                finish();
            } else if (errcode.getErrcode().equals("-1")) {
                Toast.makeText(AppStartActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(AppStartActivity.this,
                        LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (errcode.getErrcode().equals("-2")) {
                Toast.makeText(AppStartActivity.this, "密码错误", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(AppStartActivity.this,
                        LoginActivity.class);
                startActivity(intent);
                finish();
            }

        }

    }

}
