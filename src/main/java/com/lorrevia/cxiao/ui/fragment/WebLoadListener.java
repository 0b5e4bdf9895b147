/*
 * Page callback for the host WebViewFragment that takes no action when a page finishes loading.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.CXWebView;

class WebLoadListener implements CXWebView.PageCallback {
    final WebViewFragment host;

    WebLoadListener(WebViewFragment host) {
        this.host = host;
    }

    @Override
    public void onPageFinished(String url) {
    }
}
