package com.lorrevia.cxiao.rel.wxapi;

import com.lorrevia.cxiao.ui.base.WxEntryActivity;

/**
 * The activity the WeChat SDK opens with its answers: it must be named
 * {@code <applicationId>.wxapi.WXEntryActivity}. The handling is all in WxEntryActivity.
 */
public class WXEntryActivity extends WxEntryActivity {
}
