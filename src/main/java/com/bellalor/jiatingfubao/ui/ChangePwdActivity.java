/*
 * Lets the signed-in user change their password. setContentView inflates the layout and binds the
 * widgets. initView then attaches click handling and copies the uid from the app-wide user, if one
 * is set. The commit button compares the two new-password entries and, only when they match, runs
 * a background task that sends uid, new and old password to the server. A toast then reports
 * result code 1, -1 or -2. The cancel button just closes the screen.
 */
package com.bellalor.jiatingfubao.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

/**
 * 功能：修改密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.oldPwd_et)
    EditText et_oldPwd;
    @Bind(R.id.newPwd_et)
    EditText et_newPwd;
    @Bind(R.id.confirmPwd_et)
    EditText et_confirmPwd;
    @Bind(R.id.changePwd_commit_btn)
    Button btn_commit;
    @Bind(R.id.changePwd_cancel_btn)
    Button btn_cancel;

    /**
     * Stays null when no user is set in the app context at initView time; the request is still
     * sent with that value.
     */
    private String uid;

    @Override
    public void initView() {
        btn_commit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        if(CommAppContext.getInstance().getUser_2()!=null){
            uid = CommAppContext.getInstance().getUser_2().getUid();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_change_pwd);
        // Binding must follow setContentView because views are looked up in the inflated layout,
        // and initView dereferences the bound buttons, so binding must happen before it.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // The check is exact string equality, so two empty new-password fields also match and
            // the request goes out; the old password is not checked locally.
            case R.id.changePwd_commit_btn:
                //加一个判断
                if(et_newPwd.getText().toString().equals(et_confirmPwd.getText().toString())){
                    String oldPwd = et_oldPwd.getText().toString();
                    String newPwd = et_newPwd.getText().toString();
                    ChangePwdAsyncTask task = new ChangePwdAsyncTask(oldPwd,newPwd);
                    task.setDialogCancel(this, true, "", task);
                    task.setShowDialog(false);
                    task.execute();
                }else{
                    Toast.makeText(this,"新密码输入不一致",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.changePwd_cancel_btn:
                finish();
                break;
        }
    }



    private class ChangePwdAsyncTask extends BaseAsyncTask{
        String result;
        String oldPwd;
        String newPwd;
        public ChangePwdAsyncTask(String oldPwd, String newPwd){
            this.oldPwd = oldPwd;
            this.newPwd = newPwd;
        }
        @Override
        public String networkRequests() {
            // AppClient.ChangePwd takes the new password before the old one, the reverse of this
            // task's constructor order.
            result = AppClient.ChangePwd(uid, newPwd, oldPwd);
            return result;
        }

        @Override
        public void handleResponse() {
            // Parses the response stored in the base task's results field. Any code other than 1,
            // -1 or -2 produces no message at all.
            Errcode errcode = JsonParser.getErrcode(results);
            Log.i("changePwd errcode",""+errcode);
            if(errcode.getErrcode() == 1){
                Toast.makeText(ChangePwdActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
            }else if(errcode.getErrcode() == -1){
                Toast.makeText(ChangePwdActivity.this,"由于某些原因，操作失败，返回码 -1",Toast.LENGTH_SHORT).show();
            }else if(errcode.getErrcode() == -2){
                Toast.makeText(ChangePwdActivity.this,"旧密码输入有误",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
