/*
 * Hosts a CXWebView that loads one url and keeps the title bar in step with the page title.
 * onActivityCreated sets up the view, its clients and the JS bridge, runs the runVisibleCallbacks
 * hook, and then loads the url. Titles are cached by page url, so returning to a page restores its
 * title as soon as it starts loading, and back presses step through web history first. The right
 * title-bar button, chosen by rightButtonTitleRes, opens either an evaluation analysis list or a
 * library ranking page for member.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXWebView;
import com.lorrevia.cxiao.ui.view.CountProvider;
import com.lorrevia.cxiao.util.FlagProvider;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UrlUtils;

import java.util.HashMap;

@lib.router.annotation.route.FragmentRoute(name = "webp")
public class WebPageFragment extends BaseFragment implements CountProvider, View.OnClickListener, FlagProvider {

    protected CXWebView webView;
    /**
     * Not assigned in this class. It is loaded once at the end of onActivityCreated.
     */
    protected String url;
    protected String argsTitle;
    /**
     * Must be set when the right button is one of the two handled ones, because onClick and
     * openLibraryRanking read from it.
     */
    protected AGroupMember member;

    /**
     * Shown as the title bar subtitle when it is not blank.
     */
    protected String rightButtonText;
    /**
     * -1 means no right button. Otherwise it supplies the button text and selects the onClick
     * action.
     */
    protected int rightButtonTitleRes;

    // Page titles already received, keyed by page URL.
    private HashMap<String, String> titleByUrl;

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pause and resume are forwarded only while the view exists, since onDestroyView sets
            // webView to null.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requireActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getTitleBar().setBackVisible(true);
        if (-1 != rightButtonTitleRes) {
            getTitleBar().setRightText(getString(rightButtonTitleRes), this);
        }
        if (!StringUtils.isBlank(rightButtonText)) {
            getTitleBar().setSubTitle(rightButtonText).setSubTitleVisible(true);
        }

        webView.setFragment(this);
        webView.initSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Both clients must be set before the first load so that title tracking covers the first
        // page.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new TitleChromeClient(webView));

        webView.initJsBridge();

        // Hook for subclasses, run after the bridge is ready and before the url loads. It does
        // nothing here.
        runVisibleCallbacks();
        loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            // The web view handles results before the superclass does. This step is skipped after
            // onDestroyView.
            webView.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadUrl(final String targetUrl) {
        webView.loadUrl(targetUrl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_right_btn) {
            if (R.string.student_evaluation_analysis_list == rightButtonTitleRes) {
                MessageListQuery query = new MessageListQuery();
                // An analysis list query is type "1001" with the member's id as its relation.
                query.setType("1001");
                query.setRelationId(member.getId());

                Intent intent = RouteActivity.newIntent(getActivity(), QueryFragment.class);
                lib.args.extras.codec.IntentExtras.put(intent, "query", query);
                intent.putExtra("title", getString(R.string.student_evaluation_analysis_list));
                intent.putExtra("sub_title", member.getUserName());
                startActivity(intent);
            } else if (R.string.book_lending_ranking == rightButtonTitleRes) {
                openLibraryRanking();
            }
        }
    }

    private void openLibraryRanking() {
        // Builds a ranking url for member and opens it in another WebPageFragment, with the
        // ranking title.
        String rankUrl = "libraryRanking/";
        // Before joining, the path reads like
        // "libraryRanking/?paramUserUniqueId=U&paramUserType=T&clientId=C". The result opens in a
        // new WebPageFragment.
        rankUrl = UrlUtils.joinWithAltDir(String.format("%s?paramUserUniqueId=%s&paramUserType=%s&clientId=%s",
                rankUrl, member.getUserUniqueId(), member.getUserType(), CXApp.getClientId()));
        Intent intent = RouteActivity.newIntent(getActivity(), WebPageFragment.class);
        intent.putExtra("url", rankUrl);
        intent.putExtra("title", getString(R.string.book_lending_ranking));
        startActivity(intent);
    }

    protected void runVisibleCallbacks() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.release();
            // Set to null so the pause, resume, result and back handlers skip the released view.
            webView = null;
        }
        if (titleByUrl != null) {
            // The cache is cleared with the view, so a new view starts without old titles.
            titleByUrl.clear();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while web history remains, which keeps the fragment open. Otherwise it
        // returns false so the normal back handling runs.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return 16;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_web_page;
    }

    private class PageClient extends CXWebView.CXWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the web view load every url itself, including clicked links.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Only pages seen before get a title here. A first visit keeps the current title until
            // onReceivedTitle runs.
            if (titleByUrl != null) {
                String title = titleByUrl.get(s);
                if (title != null) {
                    getTitleBar().setTitle(title);
                }
            }
        }
    }

    private class TitleChromeClient extends CXWebView.CXWebChromeClient {

        TitleChromeClient(CXWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);

            // A null title is shown as empty text. The raw value is still stored, and
            // onPageStarted treats a stored null like a missing entry.
            getTitleBar().setTitle(StringUtils.nullToEmpty(s));

            String url = webView.getUrl();
            // Titles are cached only for pages with a url, and the map is created on first use.
            if (!StringUtils.isBlank(url)) {
                if (titleByUrl == null) {
                    titleByUrl = new HashMap<>();
                }
                titleByUrl.put(url, s);
            }
        }
    }
}
