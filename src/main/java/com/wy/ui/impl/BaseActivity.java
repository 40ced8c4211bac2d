/*
 * Base activity for screens. onCreate registers the activity with AppManager, lets the subclass
 * set its layout, binds ButterKnife views, then calls initView unless it already ran. onDestroy
 * closes any loading dialog and unregisters the activity. The loading dialog is created on the
 * first showProgress and dropped on closeProgress, so the next show builds a new one.
 */
package com.wy.ui.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.wy.AppManager;
import com.wy.widget.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Activity 基类: onCreate 依次调用 setContentView(), ButterKnife.bind(this), initView()
 * （子类已在 setContentView() 里调用过 initView() 的不再调用）
 */
public class BaseActivity extends FragmentActivity {

    private LoadingDialog progress;
    /**
     * Set only by BaseActivity.initView. A subclass that calls super.initView() inside
     * setContentView() therefore prevents a second call from onCreate.
     */
    private boolean viewInited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView();
        // Binding must follow setContentView(), because ButterKnife looks up views in the layout
        // that was just set.
        ButterKnife.bind(this);
        if (!viewInited) {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        closeProgress();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** 子类在此设置布局 */
    public void setContentView() {
    }

    /** 子类在此初始化界面 */
    public void initView() {
        viewInited = true;
    }

    public void showProgress() {
        if (progress == null) {
            progress = LoadingDialog.createDialog(this);
            progress.setMessage("");
        }
        // Showing is skipped while the activity is finishing, but the dialog is still created and
        // kept.
        if (!isFinishing()) {
            progress.show();
        }
    }

    public void closeProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
