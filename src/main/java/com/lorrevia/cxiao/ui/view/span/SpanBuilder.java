package com.lorrevia.cxiao.ui.view.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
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
        URLSpan[] kept = builder.getSpans(0, builder.length(), URLSpan.class);
        int[] starts = new int[kept.length];
        int[] ends = new int[kept.length];
        int[] flags = new int[kept.length];
        for (int i = 0; i < kept.length; i++) {
            starts[i] = builder.getSpanStart(kept[i]);
            ends[i] = builder.getSpanEnd(kept[i]);
            flags[i] = builder.getSpanFlags(kept[i]);
        }
        Linkify.addLinks(builder, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        for (int i = 0; i < kept.length; i++) {
            for (URLSpan added : builder.getSpans(starts[i], ends[i], URLSpan.class)) {
                if (builder.getSpanStart(added) < ends[i] && builder.getSpanEnd(added) > starts[i]) {
                    builder.removeSpan(added);
                }
            }
            builder.setSpan(kept[i], starts[i], ends[i], flags[i]);
        }
        return builder;
    }
}
