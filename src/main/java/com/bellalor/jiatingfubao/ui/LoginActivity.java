/*
 * Logs a user in with a name and password typed into two fields. A tap on the login button checks
 * both fields and runs LoginAsyncTask only when neither is empty; the register link opens
 * RegisterActivity. The task fetches the reply in networkRequests and acts on it in
 * handleResponse, reading the inherited results field. handleResponse uses the preferences opened
 * in initView, so initView must run before any login.
 */
package com.bellalor.jiatingfubao.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CommonErrcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.StringUtils;

/**
 * 登录：用户名和密码。成功后保存到 AppStartActivity 自动登录读取的 SharedPreferences，
 * 再进入 MyStudioActivity。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.login_et_name)
    EditText et_name;
    @Bind(R.id.login_et_pwd)
    EditText et_pwd;
    @Bind(R.id.login_btn)
    Button btn_login;
    @Bind(R.id.login_tv_register)
    TextView tv_register;

    private SharedPreferences sharedPreferences;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        // Mode 0 is MODE_PRIVATE. The file name must match the one the auto-login reads, or saved
        // credentials are never found.
        sharedPreferences = getSharedPreferences("robot.ustc.com.familyrobot", 0);
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                String name = et_name.getText().toString();
                String pwd = et_pwd.getText().toString();
                // The name is checked before the password, so when both are empty only the name
                // toast shows.
                if (StringUtils.isEmpty(name)) {
                    Toast.makeText(this, "用户名为空", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "密码为空", Toast.LENGTH_SHORT).show();
                } else {
                    LoginAsyncTask task = new LoginAsyncTask(name, pwd);
                    task.setDialogCancel(this, true, "", task);
                    task.execute();
                }
                break;
            case R.id.login_tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private class LoginAsyncTask extends BaseAsyncTask {

        private String name;
        private String pwd;

        public LoginAsyncTask(String name, String pwd) {
            this.name = name;
            this.pwd = pwd;
        }

        @Override
        public String networkRequests() {
            return AppClient.Login(name, pwd);
        }

        @Override
        public void handleResponse() {
            // Same branches as AppStartActivity's auto-login.
            CommonErrcode errcode = JsonParser.getRegisterStatu(results);
            // Only code "1" logs in. "-1" and "-2" show a toast, and any other code leaves the
            // screen as it is with no message.
            if (errcode.getErrcode().equals("1")) {
                CommAppContext.getInstance().setUser(errcode.getUser());
                // commit writes synchronously, so the credentials are on disk before this screen
                // finishes.
                sharedPreferences.edit()
                        .putString("LoginUser", name)
                        .putString("LoginPwd", pwd)
                        .commit();
                startActivity(new Intent(LoginActivity.this, MyStudioActivity.class));
                // Finishing removes the login screen from the back stack, so pressing back in
                // MyStudioActivity does not return here.
                finish();
            } else if (errcode.getErrcode().equals("-1")) {
                Toast.makeText(LoginActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
            } else if (errcode.getErrcode().equals("-2")) {
                Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
