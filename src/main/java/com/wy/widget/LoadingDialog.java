/*
 * A centred loading dialog built from its own layout and theme. createDialog is the only way to
 * make one, and touches outside it do not close it.
 */
package com.wy.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.wy_loading_dialog);
        messageView = (TextView) findViewById(R.id.wy_loading_message);
        if (getWindow() != null) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context, R.style.WyLoadingDialog);
    }

    /** 提示文字; 为空时显示默认的"加载中..." */
    public void setMessage(String message) {
        // A null or empty message falls back to the wy_loading string. The text view is made
        // visible either way.
        messageView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.wy_loading) : message);
        messageView.setVisibility(View.VISIBLE);
    }
}
