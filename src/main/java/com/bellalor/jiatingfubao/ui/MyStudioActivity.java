/*
 * Hosts the main screen, where five tab layouts swap fragments into the first_fl container.
 * initView uploads the push client id with the user's uid and xnId when both exist, then shows
 * BlessFragment and wires the tabs to onClick. A tab click empties the back stack and replaces the
 * fragment without stacking it. Fragments open new screens through onchange and ondatachange,
 * which replace and stack them. Back pops that stack; on an empty stack it needs two presses
 * within two seconds before the bridge service and native caller are released and the app exits.
 */
package com.bellalor.jiatingfubao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.common.util.HttpUtil;
import com.bellalor.jiatingfubao.fragment.APPFragmentAndroid;
import com.bellalor.jiatingfubao.fragment.BlessFragment;
import com.bellalor.jiatingfubao.fragment.FamiyRecordFragment;
import com.bellalor.jiatingfubao.fragment.MyCenterFragment;
import com.bellalor.jiatingfubao.fragment.PatientFragment;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wy.AppManager;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.AppUIHelper;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

import vstc2.nativecaller.NativeCaller;

public class MyStudioActivity extends BaseActivity implements View.OnClickListener,
        interfaces.FragmentCallBack, interfaces.DataFragmentCallBack {
    @Bind(R.id.first_normal)
    RelativeLayout rb_yes;
    @Bind(R.id.first_notnormal)
    RelativeLayout rb_no;
    @Bind(R.id.first_btn3)
    RelativeLayout rb_my;
    @Bind(R.id.first_btn5)
    RelativeLayout rb_app;
    @Bind(R.id.first_btn4)
    RelativeLayout rb_frist;
    /**
     * Set in initView; onKeyDown and the private changeFragment use it, so initView must have run
     * before they are called.
     */
    private FragmentManager fm;
    /**
     * True only in the two seconds after a first back press on an empty stack; mHandler clears it.
     */
    private boolean isExit;
    /**
     * User id passed to fragments under the "id" key; it stays null while getUser_2 returns null.
     */
    private String uid;

    @Override
    public void initView() {
        fm = getSupportFragmentManager();
        if (CommAppContext.getInstance().getUser_2() != null) {
            uid = CommAppContext.getInstance().getUser_2().getUid();
            //xnId不为空时，上传个推clientId
            if (CommAppContext.getInstance().getUser_2().getXnId() != null) {
                PushManager.getInstance().initialize(this.getApplicationContext());
                System.out.println("个推clientId====="+PushManager.getInstance().getClientid(this));
                RequestParams params = new RequestParams();
                if (CommAppContext.getInstance().getUser_2() != null) {
                    params.add("uid", CommAppContext.getInstance().getUser_2().getUid());
                    params.add("cid", PushManager.getInstance().getClientid(this));
                    params.add("xnId", CommAppContext.getInstance().getUser_2().getXnId());
                }
                System.out.println("上传个推ClientId与用户Uid");
                System.out.println("http://api.example/index.php?s=/Api/Tstoken/index/");
                // The reply is only logged on either outcome, so a failed upload does not stop the
                // screen from starting.
                com.bellalor.jiatingfubao.common.util.HttpUtil.post("http://api.example/index.php?s=/Api/Tstoken/index/", params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        System.out.println("params===" + params.toString() + "====clientId上传失败！======" + responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        System.out.println("params===" + params.toString() + "====clientId上传成功！======" + responseString);
                    }
                });

            }
        }
        // The first tab is shown with isnull false, so it is not on the back stack and back from
        // it leads to exit.
        changeFragment(new BlessFragment(), false);
        rb_my.setOnClickListener(this);
        rb_no.setOnClickListener(this);
        rb_yes.setOnClickListener(this);
        rb_app.setOnClickListener(this);
        rb_frist.setOnClickListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // 点击的是返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // With entries stacked by onchange or the public changeFragment overloads, back pops
            // one; with none it goes to the double-press exit. The back key is consumed in both
            // cases.
            if (fm.getBackStackEntryCount() == 0) {
                exit();
            } else {
                fm.popBackStack();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * The first call arms isExit, shows a toast and schedules message 0 after 2000 ms. A call
     * before that message arrives stops BridgeService, frees the native caller and exits through
     * AppManager. Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 3 s only toast
     * twice, because the flag was reset at 2 s.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            AppUIHelper.ToastMessageMiddle(getApplicationContext(),
                    "再按一次退出程序");

            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, BridgeService.class);
            stopService(intent);
            NativeCaller.Free();
            AppManager.getAppManager().AppExit(this);
        }
    }

    /**
     * Created with the activity on the main thread, so the reset of isExit runs on the same thread
     * as onKeyDown.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activtiy_firstpage);
        // Binding right after the layout is set lets ButterKnife find the five tab views in it.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.first_notnormal:
                // Each tab empties the back stack and replaces without stacking, so back from a
                // tab screen exits rather than returning to an older one.
                clearFragment();
                if (CommAppContext.getInstance().getUser_2() != null) {
                    // Refreshes uid so the new BlessFragment gets the current user in its "id"
                    // argument.
                    uid = CommAppContext.getInstance().getUser_2().getUid();
                }

                changeFragment(new BlessFragment(), false);
                break;
            case R.id.first_normal:
                clearFragment();
                // The patient type in the shared CommAppContext is set to 0 before PatientFragment
                // is built.
                CommAppContext.getInstance().setPatienttype(0);
                changeFragment(new PatientFragment(), false);

                break;
            case R.id.first_btn3:
                clearFragment();
                changeFragment(new MyCenterFragment(), false);
                break;
            case R.id.first_btn5:
                clearFragment();
                changeFragment(new APPFragmentAndroid(), false);
                break;
            case R.id.first_btn4:
                clearFragment();
                changeFragment(new FamiyRecordFragment(), false);
            default:
                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The native caller is freed and BridgeService stopped here as well, so both happen
        // however the activity ends, not only through exit.
        NativeCaller.Free();
        Intent intent = new Intent();
        intent.setClass(this, BridgeService.class);
        stopService(intent);
        super.onDestroy();
    }

    @Override
    public void onchange(Fragment f) {
        // Fragments call this to open another screen; it is stacked, so back returns to the
        // caller's screen.
        changeFragment(f, true);
    }

    /**
     * Replaces the container content and puts uid under "id" in the new fragment's arguments. The
     * pops queued by clearFragment run before this commit, so afterwards the stack holds at most
     * the one entry added when isnull is true.
     */
    private void changeFragment(Fragment f, boolean isnull) {
        clearFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("id", uid);
        f.setArguments(bundle);
        transaction.replace(R.id.first_fl, f);
        if (isnull)
            transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * 清除栈中所有内容
     */
    public void clearFragment() {
        // The count is read once and one pop is queued per entry; with 3 entries, three pops leave
        // the stack empty.
        int backStackCount = getSupportFragmentManager()
                .getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Puts the given string under both "uid" and "pagepath" and always stacks the fragment;
     * ondatachange lands here.
     */
    public void changeFragment(Fragment f, String uid) {
        clearFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundl = new Bundle();
        bundl.putString("uid", uid);
        bundl.putString("pagepath", uid);
        f.setArguments(bundl);
        transaction.replace(R.id.first_fl, f, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds the same arguments as the String overload and always stacks the fragment.
     */
    public void changeFragmentWeb(Fragment f, String uid, boolean isnull) {
        clearFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundl = new Bundle();
        bundl.putString("uid", uid);
        bundl.putString("pagepath", uid);
        f.setArguments(bundl);
        transaction.replace(R.id.first_fl, f, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void changeFragment(Fragment f, Serializable item) {
        clearFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundl = new Bundle();
        // Only "item" is set, so the fragment gets no uid by this path.
        bundl.putSerializable("item", item);
        f.setArguments(bundl);
        transaction.replace(R.id.first_fl, f, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void changeFragment(Fragment f, String fuid, Serializable item) {
        clearFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundl = new Bundle();
        bundl.putSerializable("item", item);
        bundl.putSerializable("fuid", fuid);
        f.setArguments(bundl);
        transaction.replace(R.id.first_fl, f, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void ondatachange(Fragment f, String id) {
        // id is a String, so this resolves to the public String overload rather than the private
        // boolean one, and the fragment gets "uid" and "pagepath".
        changeFragment(f, id);
    }
}
