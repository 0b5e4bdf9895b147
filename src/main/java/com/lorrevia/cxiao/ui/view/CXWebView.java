package com.lorrevia.cxiao.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view on X5. It sets up the settings pages need, calls page functions by name and
 * hands their results back, and lets a page pick files through the hosting fragment.
 */
public class CXWebView extends WebView {

    /** Request code of the file chooser started for a page. */
    public static final int REQUEST_FILE_CHOOSER = 0x5EB;

    /**
     * Told the result of a page function called through registerHandler.
     */
    public interface PageCallback {
        void onPageFinished(String url);
    }

    /**
     * Told the result of a page function called through registerHandler.
     */
    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Base page client: pages load in this view.
     */
    public static class CXWebViewClient extends WebViewClient {
    }

    /**
     * Base chrome client: opens the file chooser that a page asks for through the view's fragment.
     */
    public static class CXWebChromeClient extends WebChromeClient {
        private final CXWebView webView;

        public CXWebChromeClient(CXWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return webView.openFileChooser(filePathCallback, fileChooserParams);
        }
    }

    private Fragment fragment;
    private ValueCallback<Uri[]> pendingFileCallback;

    public CXWebView(Context context) {
        super(context);
    }

    public CXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fragment that starts the file chooser and gets its result.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("utf-8");
    }

    public void enableJavascript() {
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Pages call back into the app through functions run by registerHandler and runScript, which
     * need scripts and storage on.
     */
    public void initJsBridge() {
        enableJavascript();
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * Runs a script in the page; the callback, if any, gets its result.
     */
    public void runScript(String script, ValueCallback<String> callback) {
        evaluateJavascript(script, callback);
    }

    /**
     * Calls the page function of this name and hands its result to the callback.
     */
    public void registerHandler(String functionName, final PageCallback callback) {
        runScript(functionName + "()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onPageFinished(unquote(value));
            }
        });
    }

    /**
     * Calls the page function of this name and hands its result to the callback.
     */
    public void registerHandler(String functionName, final ResultCallback callback) {
        runScript(functionName + "()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onResult(unquote(value));
            }
        });
    }

    /** A script's string result comes back in JSON quotes; "null" means none. */
    private static String unquote(String value) {
        if (value == null || "null".equals(value)) {
            return null;
        }
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    boolean openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        // Only one chooser at a time; an earlier one is answered with nothing.
        if (pendingFileCallback != null) {
            pendingFileCallback.onReceiveValue(null);
        }
        pendingFileCallback = callback;
        Intent intent = params != null ? params.createIntent() : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        try {
            fragment.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            pendingFileCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Hands a file chooser result to the page; other requests are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || pendingFileCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                int n = data.getClipData().getItemCount();
                result = new Uri[n];
                for (int i = 0; i < n; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        pendingFileCallback.onReceiveValue(result);
        pendingFileCallback = null;
    }

    /**
     * Stops the page and frees the view; it is not used afterwards.
     */
    public void release() {
        if (pendingFileCallback != null) {
            pendingFileCallback.onReceiveValue(null);
            pendingFileCallback = null;
        }
        fragment = null;
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
