/*
 * Screen that takes a code typed by the user, stores it through AppContext.setCode and closes with
 * RESULT_OK. Cancel closes with RESULT_CANCELED and stores nothing.
 */
package com.wy.scanner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellalor.jiatingfubao.R;
import com.wy.AppContext;

/**
 * 二维码扫描界面 —— 替身 (stand-in): 摄像头是设备, 这里不解码图像.
 * 编码由用户在输入框中填写;
 * 编码经 AppContext.setCode 保存 (调用方在 onResume 中读取), 然后结束.
 */
public class CaptureActivity extends Activity {

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wy_capture);
        codeInput = (EditText) findViewById(R.id.wy_capture_code);
        Button ok = (Button) findViewById(R.id.wy_capture_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so whitespace-only text counts as empty; it shows the hint as
                // a field error and the screen stays open.
                String input = codeInput.getText().toString().trim();
                if (input.length() == 0) {
                    codeInput.setError(getString(R.string.wy_capture_hint));
                    return;
                }
                deliver(input);
            }
        });
        findViewById(R.id.wy_capture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void deliver(String code) {
        // The code is stored before setResult and finish, so the value is already in place by the
        // time the calling screen comes back.
        AppContext.setCode(code);
        setResult(RESULT_OK);
        finish();
    }
}
