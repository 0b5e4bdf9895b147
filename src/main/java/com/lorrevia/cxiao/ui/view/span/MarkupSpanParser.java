/*
 * Turns text containing <parsing\...\parsing> markup into a styled, clickable CharSequence. Gson
 * parses each match's inner JSON into a MessageBody, and the match is replaced by a
 * three-character "%_%" placeholder. The result is trimmed, and each placeholder is then swapped
 * for its node's trimmed text while a span chosen by the node's type is attached. Clickable spans
 * are instances of this class, a TagSpan carrying a target object and a string tag; on click they
 * find the listener that parse stored on the TextView.
 */
package com.lorrevia.cxiao.ui.view.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.MessageBody;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ClickableLinkMovement;
import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkupSpanParser extends TagSpan {
    // matches <parsing\{json}\parsing> markup nodes
    private static final Pattern pattern = Pattern.compile("<parsing\\\\(.+?.)\\\\parsing>", Pattern.CASE_INSENSITIVE);

    /**
     * Same as the five-argument form with no feed, so the three homework node types get no span.
     */
    public static CharSequence parse(CharSequence text, TextView view, OnSpanClickListener listener, String fragTag) {
        return parse(text, view, listener, fragTag, null);
    }

    public static CharSequence parse(CharSequence text, TextView view, OnSpanClickListener listener, String fragTag,
            AFeed feed) {
        // Null input returns null and leaves the view untouched.
        if (text == null) {
            return null;
        }

        SpannableStringBuilder ssb = null;
        // A SpannableStringBuilder argument is copied into text, then emptied and refilled, so the
        // caller's own instance is the one returned.
        if (text instanceof SpannableStringBuilder) {
            ssb = (SpannableStringBuilder) text;
            text = new SpannableStringBuilder(ssb);
            ssb.delete(0, ssb.length());
        } else {
            ssb = new SpannableStringBuilder();
        }

        StringBuffer sb = null;
        List<MessageBody> nodes = null;
        List<Integer> starts = null;
        int shift = 0;
        Matcher matcher = pattern.matcher(text);
        // replace each node with a "%_%" placeholder, filled in with the node's text below
        while (matcher.find()) {
            // The buffers are created only on the first match, so a null sb below means the text
            // had no markup.
            if (sb == null) {
                sb = new StringBuffer();
                nodes = new ArrayList<MessageBody>();
                starts = new ArrayList<Integer>();
            }
            String jsonstr = matcher.group(1);
            // Gson throws JsonSyntaxException on malformed JSON, and it propagates out of parse.
            MessageBody node = GsonProvider.getGson().fromJson(jsonstr, MessageBody.class);
            matcher.appendReplacement(sb, "%_%");
            // appendReplacement has just written the placeholder at the end of sb, so its start is
            // the length minus 3, measured in the untrimmed text.
            starts.add(sb.length() - 3);
            nodes.add(node);
        }

        if (sb == null) {
            // With no markup, the text and any spans it carries are appended unchanged and are not
            // trimmed.
            return ssb.append(text);
        } else {
            matcher.appendTail(sb);
            String txt = sb.toString().trim();
            // trim drops leading characters, so every recorded start moves left by their count.
            // For "  A%_%", the start 3 becomes pos 1 after two spaces are trimmed (shift -2).
            shift = -sb.indexOf(txt);
            sb.delete(0, sb.length());
            sb.append(txt);
            ssb.append(txt);
        }

        if (!nodes.isEmpty()) {
            // Nodes are in match order, so each one fills the placeholder recorded at its match,
            // moved by the trim and by earlier replacements. sb and ssb get the same replacement,
            // which keeps pos valid in both. Example: "Hi %_%!" with
            // node text "Bob" gives pos 3 and a span from 3 to 6.
            int idx = 0;
            for (MessageBody node : nodes) {
                String type = node.getType();
                // getText must be non-null; its trimmed form both replaces the placeholder and
                // defines the span's length.
                String nodeTxt = node.getText().trim();
                int pos = starts.get(idx++) + shift;
                // A negative pos skips the node entirely, with no text replaced and no span.
                if (pos < 0) {
                    continue;
                } else {
                    sb.replace(pos, pos + 3, nodeTxt);
                    // Later placeholders move by the change in length.
                    ssb.replace(pos, pos + 3, nodeTxt);
                    shift += nodeTxt.length() - 3;
                }

                FeedJson json = node.getJson();
                // Each span covers exactly the inserted node text. INCLUSIVE_EXCLUSIVE grows a
                // span over text later inserted at its start but not at its end. User spans take
                // the caller's fragTag, while the other types use fixed tags.
                if ("parsingUser".equals(type)) {
                    if (null != json && null != json.getGroupUser()) {
                        GroupMemberWrapper wrapper = new GroupMemberWrapper(json.getGroupUser());
                        MarkupSpanParser span = new MarkupSpanParser(wrapper);
                        span.setTag(fragTag);
                        ssb.setSpan(span, pos, pos + nodeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if ("parsingGroup".equals(type)) {
                    // A group takes precedence over a team when the JSON carries both.
                    if (null != json && null != json.getGroup()) {
                        GroupWrapper wrapper = new GroupWrapper(json.getGroup());
                        MarkupSpanParser span = new MarkupSpanParser(wrapper);
                        span.setTag("ClassName");
                        ssb.setSpan(span, pos, pos + nodeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (null != json && null != json.getTeam()) {
                        GroupDetailWrapper wrapper = new GroupDetailWrapper(json.getTeam());
                        MarkupSpanParser span = new MarkupSpanParser(wrapper);
                        span.setTag("TeamName");
                        ssb.setSpan(span, pos, pos + nodeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if ("parsingURL".equals(type)) {
                    if (null != json && !StringUtils.isBlank(json.getUrl())) {
                        // The span's target is the URL string itself.
                        MarkupSpanParser span = new MarkupSpanParser(json.getUrl());
                        span.setTag("ParsingUrl");
                        ssb.setSpan(span, pos, pos + nodeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if ("parsingHomeWorkCommitResult".equals(type)) {
                    // The homework types need the caller's feed; without it the node text is still
                    // inserted but stays plain.
                    if (null != feed) {
                        MarkupSpanParser span = new MarkupSpanParser(feed);
                        span.setTag("HomeworkResult");
                        ssb.setSpan(span, pos, pos + nodeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if ("parsingHomeWorkCommit".equals(type)) {
                    if (null != feed) {
                        MarkupSpanParser span = new MarkupSpanParser(feed);
                        span.setTag("HomeworkCommit");
                        ssb.setSpan(span, pos, pos + nodeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if ("parsingHomeWorkReCommitResult".equals(type)) {
                    if (null != feed) {
                        // The target list holds the feed, followed by the JSON user only when that
                        // user is non-empty, so a listener sees one or two elements.
                        List<Object> list = new ArrayList<Object>();
                        list.add(feed);
                        if (json != null && json.getUser() != null && !json.getUser().isEmpty()) {
                            list.add(json.getUser());
                        }
                        MarkupSpanParser span = new MarkupSpanParser(list);
                        span.setTag("HomeworkRecommit");
                        ssb.setSpan(span, pos, pos + nodeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if (!StringUtils.isBlank(nodeTxt) && null != json && !StringUtils.isBlank(json.getColor())) {
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(json.getColor()));
                    ssb.setSpan(span, pos, pos + nodeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // The movement method lets the clickable spans receive touches, and the listener goes
            // under the tag id that TagSpan.onClick reads.
            if (null != view) {
                view.setMovementMethod(ClickableLinkMovement.getInstance());
                view.setTag(R.id.tag_on_span_click_listener, listener);
            }
        }
        // Clearing sb only releases its contents; ssb already holds the final text.
        sb.delete(0, sb.length());
        return ssb;
    }

    public MarkupSpanParser(Object target) {
        super(target);
    }
}
