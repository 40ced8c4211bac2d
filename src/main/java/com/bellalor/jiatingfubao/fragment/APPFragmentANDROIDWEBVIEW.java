/*
 * Shows a web page from the API host under the app's title bar. onCreateView inflates the layout,
 * binds the views and sets up the page in initView. The back button steps through the page history
 * before leaving the fragment. onDestroyView frees the web view before unbinding.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppConstants;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;

/**
 * 应用页：在 API 主机上打开 APPFragmentAndroid 传来的 "pagepath"（相对路径），带上当前用户的 uid。
 */
public class APPFragmentANDROIDWEBVIEW extends Fragment implements View.OnClickListener {

	@Bind(R.id.title_back_ly)
	LinearLayout title_back_ly;
	@Bind(R.id.title_name)
	TextView tv_name;
	@Bind(R.id.title_right)
	LinearLayout lay_right;
	@Bind(R.id.frag_app_web_wv)
	WebView webview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_app_webview, container, false);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		tv_name.setText("应用");
		lay_right.setVisibility(View.GONE);
		title_back_ly.setOnClickListener(this);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		// Links open inside this web view rather than in another app; returning true marks the
		// address as handled here.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// If there are no arguments or no pagepath, nothing is loaded and the web view stays
		// blank.
		String path = getArguments() == null ? null : getArguments().getString("pagepath");
		if (path != null) {
			// With pagepath "a/b/" and uid 7, the address is HTTP + HOST + "a/b/uid/7"; with no
			// user set, it ends at "a/b/".
			String url = CommAppConstants.HTTP + CommAppConstants.HOST + path;
			// The paths end with "/", so the uid goes on as a ThinkPHP key/value pair.
			if (CommAppContext.getUser_2() != null) {
				url += "uid/" + CommAppContext.getUser_2().getUid();
			}
			webview.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_ly:
				// Back walks the page history first, then leaves for the app grid.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					getFragmentManager().popBackStack();
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Destroyed while the field still holds the web view, because the unbind call after it
		// nulls that field.
		webview.destroy();
		ButterKnife.unbind(this);
	}
}
