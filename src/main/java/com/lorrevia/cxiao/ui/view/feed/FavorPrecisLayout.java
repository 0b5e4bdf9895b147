/*
 * Shows a horizontal row of an icon, a list of names separated by a list comma, and a total-count
 * view, fitting as many names as the width allows. bindNames filters and trims the names through
 * collectNames and sets the count text. layoutNames runs from onMeasure before the children are
 * measured, and from bindNames once a width is known. It builds two span strings: one filling the
 * full width, and a shorter one that leaves room for the count. If every name fits the full width,
 * the full list shows and the count is hidden; otherwise the shorter list ends in an ellipsis and
 * the count is shown.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.span.TagSpan;
import com.lorrevia.cxiao.util.ClickableLinkMovement;

import java.util.ArrayList;
import java.util.List;

public class FavorPrecisLayout extends LinearLayout {
    private ImageView iconView;
    private TextView namesView;
    private TextView totalCountView;
    private List<String> names;
    private SparseArray<Object> itemValues;
    private SpannableStringBuilder namesBuilder;
    private SpannableStringBuilder truncatedBuilder;

    private int nameColor;
    private String nameTag;
    private int iconWidth;
    private int availableWidth;
    private int availableWidthForNames;

    private boolean measured;

    private boolean hasNames = false;

    public FavorPrecisLayout(Context context) {
        super(context);
        init();
    }

    public FavorPrecisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FavorPrecisLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FavorPrecisLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        nameColor = getResources().getColor(R.color.favor_precis_layout_name_color);
    }

    /**
     * Each name must fit with an ellipsis to spare, but the budget is charged only for the name
     * plus separator. Example: width 300 with no padding or margins, icon 20, count text 40 with
     * margin 8, names 50 wide, separator 10, ellipsis 10. That gives budgets of 280 and 232. Names
     * 1 to 3 pass both budgets (280, 220, 160, 100 and 232, 172, 112, 52). Name 4 passes only the
     * full budget, so needText turns false. Name 5 fails because 40 is not above 60, which sets
     * truncated. The result is three names and an ellipsis, with the count shown.
     */
    public void layoutNames(int layoutWidth) {
        if (! hasNames) {
            return;
        }

        final TextPaint paint = namesView.getPaint();
        final float dunhaoWidth = paint.measureText("、");
        final float ellipsisWidth = paint.measureText("…");

        final int nameLayoutLeftMargin = ((LayoutParams) namesView.getLayoutParams()).leftMargin;
        final int nameLayoutRightMargin = ((LayoutParams) namesView.getLayoutParams()).rightMargin;

        // The icon width comes from its last measurement, because onMeasure calls this before
        // super.onMeasure measures the children.
        iconWidth = iconView.getMeasuredWidth();
        final int countTextMargin = ((LayoutParams) totalCountView.getLayoutParams()).leftMargin;
        final int countTextMarginRight = ((LayoutParams) totalCountView.getLayoutParams()).rightMargin;
        final String countText = totalCountView.getText().toString().trim();
        final float countTextWidth = totalCountView.getPaint().measureText(countText);

        availableWidth = layoutWidth
                - getPaddingLeft() - getPaddingRight()
                - nameLayoutLeftMargin - nameLayoutRightMargin
                - iconWidth;
        availableWidthForNames = (int) (availableWidth - countTextWidth - countTextMargin - countTextMarginRight);

        int tmpAvailableW = availableWidth;
        int tmpAvailableW2 = availableWidthForNames;
        boolean truncated = false;
        boolean needText = true;
        final int nameSize = names.size();
        namesBuilder.clear();
        truncatedBuilder.clear();

        String name;
        float nameWidth;
        for (int i = 0; i < nameSize; i++) {
            name = names.get(i);
            nameWidth = paint.measureText(name);

            if (tmpAvailableW > nameWidth + ellipsisWidth) {
                tmpAvailableW -= (nameWidth + dunhaoWidth);

                appendName(namesBuilder, name, itemValues.get(i));

                // After needText turns false, no later name joins the shorter list, so it stays a
                // prefix of the full list.
                if (tmpAvailableW2 > nameWidth + ellipsisWidth && needText) {
                    appendName(truncatedBuilder, name, itemValues.get(i));
                    tmpAvailableW2 -= nameWidth + dunhaoWidth;
                } else {
                    needText = false;
                }
            } else {
                truncated = true;
                break;
            }
        }

        if (truncated) {
            // 去掉最后一个单词的顿号
            if (truncatedBuilder.length() > 0) {
                truncatedBuilder.delete(truncatedBuilder.length() - 1, truncatedBuilder.length());
            }
            truncatedBuilder.append("…");
            totalCountView.setVisibility(VISIBLE);
            namesView.setText(truncatedBuilder, TextView.BufferType.SPANNABLE);
        } else {
            // 去掉最后一个单词的顿号
            namesBuilder.delete(namesBuilder.length() - 1, namesBuilder.length());
            totalCountView.setVisibility(GONE);
            namesView.setText(namesBuilder, TextView.BufferType.SPANNABLE);
        }

        resetNamesWidth();
    }

    /**
     * The span covers only the name and leaves the trailing separator outside it. For "Ann" in an
     * empty builder, the text is four characters long and the span covers 0 to 3. The final
     * one-character delete in layoutNames therefore strips just the separator.
     */
    private void appendName(SpannableStringBuilder sb, String name, Object data) {
        int nameStart;
        sb.append(name).append('、');
        TagSpan span = new TagSpan(data);
        span.setColor(nameColor);
        span.setTag(nameTag);
        nameStart = sb.length() - name.length() - 1;
        sb.setSpan(span, nameStart, sb.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private <T> void collectNames(List<T> items, NameProvider<T> nameProvider) {
        hasNames = false;
        if (namesBuilder == null) {
            namesBuilder = new SpannableStringBuilder();
            truncatedBuilder = new SpannableStringBuilder();
        }

        if (names == null) {
            names = new ArrayList<>();
        }

        if (itemValues == null) {
            itemValues = new SparseArray<>();
        }

        itemValues.clear();
        names.clear();
        namesBuilder.clear();
        truncatedBuilder.clear();

        String name;
        T data;
        for (int i = 0; i < items.size(); i++) {
            data = items.get(i);
            name = nameProvider.getName(data);
            // Null, empty and whitespace-only names are skipped, so names can be shorter than
            // items.
            if (name == null || name.trim().length() < 1) {
                continue;
            }

            name = name.trim();
            // keyed by the name's index so each name keeps its own data
            itemValues.put(names.size(), data);
            names.add(name);
        }

        if (itemValues != null && itemValues.size() > 0 && names != null && !names.isEmpty()) {
            hasNames = true;
        }
    }

    public TextView getTotalCountView() {
        return totalCountView;
    }

    /**
     * Zero width with weight 1 lets the names view take whatever horizontal space the icon and the
     * count leave.
     */
    private void resetNamesWidth() {
        LayoutParams namesViewLayoutParams = (LayoutParams) namesView.getLayoutParams();
        namesViewLayoutParams.width = 0;
        namesViewLayoutParams.weight= 1;
        namesView.setLayoutParams(namesViewLayoutParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.favor_precis_layout_merge, this);
        iconView = (ImageView) findViewById(R.id.iconImg);
        namesView = (TextView) findViewById(R.id.names);
        totalCountView = (TextView) findViewById(R.id.favor_total_count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Names are laid out from the spec size before super.onMeasure, so the new text is
        // measured in the same pass. Setting measured lets later bindNames calls relayout at once.
        layoutNames(widthSize);
        measured = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnNameClickListener(TagSpan.OnSpanClickListener listener) {
        namesView.setMovementMethod(ClickableLinkMovement.getInstance());
        namesView.setTag(R.id.tag_on_span_click_listener, listener);
    }

    public void setTagForNameSpan(String tag) {
        nameTag = tag;
    }

    /**
     * The layout is hidden for a null or empty list, and when no item yields a usable name.
     */
    public void bindNames(List items, NameProvider nameProvider, int totalCount) {
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        collectNames(items, nameProvider);
        if (!hasNames) {
            setVisibility(GONE);
            return;
        }
        totalCountView.setText(getContext().getString(R.string.feed_favor_total_count_fmt, totalCount));
        // Before the first measure there is no width, so layout waits for onMeasure. After that,
        // the last measured width is reused and a new layout is requested.
        if (measured) {
            layoutNames(getMeasuredWidth());
            requestLayout();
        }
        setVisibility(VISIBLE);
    }

    public interface NameProvider<T> {
        String getName(T data);
    }
}
