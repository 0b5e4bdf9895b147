package com.lorrevia.cxiao.ui.view.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

/**
 * Builds the display text of feed and comment bodies: web addresses, e-mail addresses and phone
 * numbers become links; spans already in the text are kept.
 */
public final class SpanBuilder {

    private SpanBuilder() {
    }

    /**
     * Returns null for null text.
     */
    public static CharSequence build(Context context, CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Linkify.addLinks(builder, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return builder;
    }
}
