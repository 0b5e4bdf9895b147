/*
 * Renders a vertical list of comment previews, one text row per item, ahead of a trailing child
 * added from a merge layout once inflation finishes. bindItems first moves the old rows into a
 * pool keyed by a view-type string. It then reuses or inflates a row for each item and fills it
 * with spanned text built from a TextProvider. Each row is inserted just before the last child. A
 * row's item is stored as a view tag, so the click and long-click callbacks can return it along
 * with the owner object from the latest bindItems call.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.setpress.DispatchSetPressedLinearLayout;
import com.lorrevia.cxiao.ui.view.span.TagSpan;
import com.lorrevia.cxiao.util.ClickableLinkMovement;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentPrecisLayout extends DispatchSetPressedLinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private TextView totalCountView;
    private int itemBackground;
    private ClickListener onItemClickListener;
    private LongClickListener onItemLongClickListener;
    private HashMap<String, ArrayList<View>> recycledViews;
    private Object dataOwner;

    private String nameSpanTag;
    private String toNameSpanTag;
    private TagSpan.OnSpanClickListener onNameClickListener;
    private int maxTextLines;

    public CommentPrecisLayout(Context context) {
        super(context);
        init();
    }

    public CommentPrecisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentPrecisLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentPrecisLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * Only rows beyond what the pool holds are inflated. A pooled row keeps the background and
     * line limit it got when first inflated, so setItemBackground and setTextMaxLines apply only
     * to new rows. Pooled rows that are not reused stay in the pool, outside the layout.
     */
    public <T> void bindItems(Object dataOwner, List<T> items, TextProvider<T> itemProvider, final int maxSize) {
        this.dataOwner = dataOwner;
        // A null or empty list only hides the layout, leaving the previous rows attached. The
        // owner is still replaced first.
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        recycleChildren();

        int i = 0;
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        ArrayList<View> recycledList;
        for (T item : items) {
            final String itemViewType = itemProvider.getViewType(item);
            View v = null;
            // A row is taken from the pool only if one of the same view type was recycled, and the
            // first one in that type's list is used.
            if (recycledViews != null && !recycledViews.isEmpty()) {
                recycledList = recycledViews.get(itemViewType);
                if (recycledList != null && !recycledList.isEmpty()) {
                    v = recycledList.remove(0);
                }
            }

            if (v == null) {
                v = inflater.inflate(R.layout.comment_precis_layout_text_item, this, false);
                // recycleChildren reads this type tag to file the row back into the matching pool
                // list.
                v.setTag(R.id.tag_item_view_type, itemViewType);
                if (itemBackground != 0) {
                    v.setBackgroundResource(itemBackground);
                }

                if (maxTextLines > 0) {
                    TextView textView = (TextView) v.findViewById(io.rong.imlib.R.id.text);
                    textView.setMaxLines(maxTextLines);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
            }

            TextView tv = (TextView) v.findViewById(io.rong.imlib.R.id.text);
            if (tv != null) {
                tv.setText(buildText(context, item, itemProvider));
            }

            v.setTag(R.id.tag_data, item);
            if (onItemClickListener != null) {
                v.setOnClickListener(this);
            }

            if (onItemLongClickListener != null) {
                v.setOnLongClickListener(this);
            }

            // The span click listener is kept as a tag on the text view, next to the shared
            // ClickableLinkMovement instance. It is set only when both a listener and a text view
            // exist.
            if (onNameClickListener != null && tv != null) {
                tv.setMovementMethod(ClickableLinkMovement.getInstance());
                tv.setTag(R.id.tag_on_span_click_listener, onNameClickListener);
            }

            // Inserting at getChildCount() - 1 places each row before the last child. That keeps
            // rows in item order and the final child at the bottom.
            addView(v, getChildCount() - 1);

            // The limit is checked after a row is added. A maxSize of 3 therefore shows at most
            // three rows, and a maxSize of zero or less still shows one.
            i ++;
            if (i >= maxSize) {
                break;
            }
        }

        setVisibility(VISIBLE);
    }

    public void setItemBackground(int resId) {
        itemBackground = resId;
    }

    // Moves every item view except the trailing total count view into the recycle pool, keyed by view type.
    protected void recycleChildren() {
        int count = getChildCount();
        int i = 0;
        View v;
        ArrayList<View> recycledList;
        String itemViewType;

        // The loop always removes index 0 while more than one child remains, so it stops with only
        // the final child left. With three rows plus that child, count goes 4, 3, 2, 1 and all
        // three rows are pooled.
        while (count > 1) {
            v = getChildAt(i);
            removeViewAt(i);
            count--;

            if (recycledViews == null) {
                recycledViews = new HashMap<>();
            }

            // A null type tag is filed under the null key, which HashMap accepts.
            itemViewType = (String) v.getTag(R.id.tag_item_view_type);
            recycledList = recycledViews.get(itemViewType);
            if (recycledList == null) {
                recycledList = new ArrayList<>();
                recycledViews.put(itemViewType, recycledList);
            }

            recycledList.add(v);
        }
    }

    public TextView getTotalCountView() {
        return totalCountView;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The item comes from the tag bindItems set, so it is whatever item this row displayed
            // last.
            onItemClickListener.onClick(this, dataOwner, v.getTag(R.id.tag_data), v);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The count view exists only after this inflate, which is why setTotalCount and
        // setTotalCountClickListener need inflation to have finished.
        inflate(getContext(), R.layout.comment_precis_layout_merge, this);
        totalCountView = (TextView) findViewById(R.id.comment_total_count);
    }

    @Override
    public boolean onLongClick(View v) {
        UiUtils.cancelTouchEvents(this);
        // Touch handling on the layout is cancelled first. The long press counts as consumed only
        // when a listener exists and returns true.
        return onItemLongClickListener != null && onItemLongClickListener.onLongClick(this, dataOwner, v.getTag(R.id.tag_data), v);
    }

    public void setOnItemClickListener(ClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(LongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnNameClickListener(TagSpan.OnSpanClickListener listener) {
        onNameClickListener = listener;
    }

    public void setTagForNameSpan(String tag) {
        nameSpanTag = tag;
    }

    public void setTagForToNameSpan(String tag) {
        toNameSpanTag = tag;
    }

    public void setTextMaxLines(int maxLines) {
        maxTextLines = maxLines;
    }

    public void setTotalCount(int count) {
        totalCountView.setText(getContext().getString(R.string.feed_comment_total_count_fmt, count));
        totalCountView.setVisibility(VISIBLE);
    }

    public void setTotalCountClickListener(OnClickListener listener) {
        totalCountView.setOnClickListener(listener);
    }

    public <T> SpannableStringBuilder buildText(Context context, T data, TextProvider<T> itemProvider) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendText(context, sb, data, itemProvider);
        return sb;
    }

    /**
     * The text is built as name, then the reply marker string and the target name when the target
     * is non-empty, then a full-width colon and the content. For "Ann", target "Bo" and a marker
     * of length m, the name span covers 0 to 3 and the target span covers 3+m to 5+m. A null name
     * still gets a zero-length span at the start.
     */
    private <T> void appendText(Context context, SpannableStringBuilder sb, T data, TextProvider<T> itemProvider) {
        final int nameStart = sb.length();

        final String name = itemProvider.getName(data);
        final int nameLen = name != null ? name.length() : 0;

        final String toName = itemProvider.getToName(data);
        final String content = itemProvider.getContent(data);

        if (name != null) {
            sb.append(name);
        }

        int toNameLen = 0;
        int toNameStart = 0;

        if (toName != null) {
            toNameLen = toName.length();
            if (toNameLen > 0) {
                sb.append(context.getString(R.string.feed_comment_to_who));
                toNameStart = sb.length();
                sb.append(toName);
            }
        }

        sb.append("：");

        if (content != null) {
            sb.append(content);
        }

        final TagSpan nameSpan = new TagSpan(data);
        nameSpan.setTag(nameSpanTag);
        sb.setSpan(nameSpan, nameStart, nameStart + nameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (toNameLen > 0) {
            final TagSpan toNameSpan =  new TagSpan(data);
            toNameSpan.setTag(toNameSpanTag);
            sb.setSpan(toNameSpan, toNameStart, toNameStart + toNameLen , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface ClickListener<T> {
        void onClick(CommentPrecisLayout layout, Object owner, T data, View itemView);
    }

    public interface LongClickListener<T> {
        boolean onLongClick(CommentPrecisLayout layout, Object owner, T data, View itemView);
    }

    public interface TextProvider<T> {
        String getViewType(T data);
        String getName(T data);
        String getToName(T data);
        String getContent(T data);
    }
}
