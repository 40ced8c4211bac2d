/*
 * Shows a server web page inside a WebView under a native title bar, in one of two modes chosen by
 * the type extra. setContentView inflates and binds the views, then initView configures the
 * WebView. initView builds the page address from the uid extra and the uid from CommAppContext's
 * getUser_2(), then loads it. Links clicked in the page keep loading in the same WebView.
 * BloodAsyncTask runs a list or add request chosen by its type and reports the outcome with
 * toasts.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RecordfuActivtiy extends BaseActivity implements View.OnClickListener {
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
    @Bind(R.id.activtiy_fu_wv)
    WebView webview;

    @Override
    public void setContentView() {
        setContentView(R.layout.activtiy_record_fu);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        tv_name.setText("服药");
        lay_right.setVisibility(View.GONE);
        // Scripts are enabled and may open windows, and DOM storage and file access are allowed,
        // so the page's forms can run as they would in a browser. Zoom controls and zooming are
        // turned off.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);//去掉缩放按钮
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setDisplayZoomControls(false);
        // Exposes this activity object to page scripts under the name yyjh.
        webview.addJavascriptInterface(this, "yyjh");

        String url = "";
        // Type extra 1 opens the edit page for the uid extra. Any other value, including a missing
        // extra (default 0), opens the add page. Both addresses carry the uid extra and the
        // context user's uid.
        if (getIntent().getIntExtra("type", 0) == 1) {
            String uid2 = getIntent().getStringExtra("uid");
            url = "http://mo.example/index.php?s=/AppDrug/editortofy/uid/" + uid2 + "/fuid/" + CommAppContext.getInstance().getUser_2().getUid();
            tv_name.setText("提醒用药");
        } else {
            url = "http://mo.example/index.php?s=/AppDrug/Addfy/fuid/" + CommAppContext.getInstance().getUser_2().getUid() + "/uid/" + getIntent().getStringExtra("uid");
            tv_name.setText("服药");
        }
        webview.loadUrl(url);
        // Governs navigations started from the loaded page. Loading the URL in the same view and
        // returning true keeps navigation inside this activity instead of handing it to another
        // app.
        webview.setWebViewClient(new WebViewClient() {
            // 这个方法是让点击链接跳转内部打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("weburl====" + url);
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            // Delegates to the default handling, leaving alert display to the WebView.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
    }

    @OnClick(R.id.title_back_ly)
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the back area reach back() through the ButterKnife binding, so this switch
        // takes no action for any id.
        switch (v.getId()) {
            case R.id.title_back_ly:
                break;
            default:
                break;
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
     * Writes nothing to outState and skips the superclass call, so this activity adds no saved
     * state to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Starts a type-1014 list request. A success shows nothing, and errcode -1 produces the
     * no-data toast.
     */
    public void getfu() {
        BloodAsyncTask task = new BloodAsyncTask(1014);
        task.setDialogCancel(RecordfuActivtiy.this, true, "", task);
        task.execute();
    }

    public void setvalue(String vaule) {
        if (vaule != null) {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            try {
                if (vaule.equals("a")) {
                    df.parse("9:00");
                } else if (vaule.equals("b")) {
                    df.parse("11:00");
                } else if (vaule.equals("c")) {
                    df.parse("14:00");
                } else if (vaule.equals("d")) {
                    df.parse("22:00");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private class BloodAsyncTask extends BaseAsyncTask {
        private String high;
        private String low;
        private String content;
        private String time;
        private String uid;
        private int type;

        /**
         * Only type is set here. Type 1014 selects the list call, and any other value selects the
         * add call.
         */
        public BloodAsyncTask(int type) {
            this.type = type;
        }

        @Override
        public String networkRequests() {
            if (type == 1014) {
                results = AppClient.GetFULIST();
                return results;
            } else {
                results = AppClient.AddTang(high, low, content, uid, time);
                return results;
            }
        }

        /**
         * Responses with an errcode other than 1 or -1 are ignored.
         */
        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                // A successful add shows a toast and closes the activity, while a successful list
                // request changes nothing on screen.
                if (type != 1014) {
                    Toast.makeText(RecordfuActivtiy.this, "添加成功", Toast.LENGTH_SHORT).show();
                    RecordfuActivtiy.this.finish();
                }
            } else if (errcode.getErrcode() == -1) {
                if (type == 1014) {
                    Toast.makeText(RecordfuActivtiy.this, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RecordfuActivtiy.this, "添加失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
