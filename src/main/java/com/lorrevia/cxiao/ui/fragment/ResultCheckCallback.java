/*
 * Closes the WebViewFragment's activity based on a web-view result string. Blank text, text that
 * does not parse as an int, or a negative number such as "-1" finishes it, while "0" or "3" leaves
 * the page open.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.CXWebView;
import com.lorrevia.cxiao.util.StringUtils;

class ResultCheckCallback implements CXWebView.ResultCallback {
    final WebViewFragment owner;

    ResultCheckCallback(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String message) {
        if (StringUtils.isBlank(message)) {
            owner.finishActivity();
            return;
        }

        try {
            int result = Integer.parseInt(message);
            if (result < 0) {
                owner.finishActivity();
            }
        } catch (Exception ex) {
            owner.finishActivity();
        }
    }
}
