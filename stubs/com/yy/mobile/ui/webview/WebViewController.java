// Stand-in for the host app's web view controller: one WebView in the given group.
package com.yy.mobile.ui.webview;

import android.app.FragmentManager;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yy.mobile.util.log.MLog;

public class WebViewController {
    private static final String TAG = "WebViewController";
    private WebView webView;

    public void init(Context context, ViewGroup parent) {
        init(context, parent, null);
    }

    public void init(Context context, ViewGroup parent, FragmentManager fragmentManager) {
        MLog.info(TAG, "init fragmentManager=" + fragmentManager);
        webView = new WebView(context);
        parent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destory() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    public void setComponentVisibility(int visibility) {
        webView.setVisibility(visibility);
    }

    public void onOrientationChange(boolean isLan) {
        MLog.info(TAG, "onOrientationChange isLan=" + isLan);
    }
}
