/*
 * Pairs a line-counting text view (id expand_text) with a toggle button (id expand), both looked
 * up after inflation. Each time the text view is measured it reports its line count, and the
 * button is shown only when the text has more lines than collapseLines. Clicking the button
 * switches the maximum lines between collapseLines and 1000. It also adds or removes the current
 * text id in a shared list, so that a reused layout can restore each text's expanded state in
 * setExpandableText. A long click passes copyText to the callback once enableLongClickCopy has
 * been called.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;

public class ExpandTextLayout extends LinearLayout implements ExpandTextView.LineCountListener, View.OnClickListener, View.OnLongClickListener {

    public interface ExpandCallback {
        void onBeforeExpandToggle(ExpandTextLayout tl, ExpandTextView tv, View view, boolean expand);
        boolean onCopyTextLongClick(ExpandTextLayout tl, ExpandTextView tv, String text);
        void onAfterExpandToggle(ExpandTextLayout tl, ExpandTextView tv, View view, boolean expand);
    }

    /**
     * Line limit used when collapsed; setCollapseLines also resets currentMaxLines and the text
     * view's limit to this value.
     */
    private int collapseLines;
    /**
     * The limit now applied to the text view; a value of 1000 marks the expanded state in every
     * method here.
     */
    private int currentMaxLines;
    private ExpandTextView expandTextView;
    private TextView expandButton;
    /**
     * Ids of texts the user has expanded; the list is supplied by the caller and changed in place
     * on each toggle.
     */
    private ArrayList<String> expandedTexts;
    /**
     * Id of the text shown now, used as the key into expandedTexts.
     */
    private String expandedText;
    private boolean lockExpand;
    private String copyText;

    private ExpandCallback callback;

    public ExpandTextLayout(Context context) {
        super(context);
    }

    public ExpandTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run after inflation, since expandTextView is only found in onFinishInflate.
     */
    public void enableLongClickCopy() {
        expandTextView.setOnLongClickListener(this);
    }

    public ExpandTextView getTextView() {
        return expandTextView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.expand)
            return;

        ExpandCallback tmpCallback = callback;

        ExpandTextView tv = expandTextView;
        // Any limit other than 1000 counts as collapsed, so this click expands.
        if (currentMaxLines != 1000) {
            if (tmpCallback != null)
                tmpCallback.onBeforeExpandToggle(this, tv, v, true);
            currentMaxLines = 1000;
            tv.setMaxLines(currentMaxLines);
            ArrayList<String> ets = expandedTexts;
            if (ets != null && expandedText != null) {
                // Added without a contains check; the collapse branch removes one matching
                // occurrence, which keeps the two in balance.
                ets.add(expandedText);
            }
            if (tmpCallback != null)
                tmpCallback.onAfterExpandToggle(this, tv, v, true);
        } else {
            if (tmpCallback != null)
                tmpCallback.onBeforeExpandToggle(this, tv, v, false);
            currentMaxLines = collapseLines;
            tv.setMaxLines(currentMaxLines);
            // Sets the current text again so it is laid out anew under the smaller limit.
            tv.setText(tv.getText());
            ArrayList<String> ets = expandedTexts;
            if (ets != null) {
                ets.remove(expandedText);
            }
            if (tmpCallback != null)
                tmpCallback.onAfterExpandToggle(this, tv, v, false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        expandTextView = findViewById(R.id.expand_text);
        if (expandTextView != null)
            expandTextView.setCallback(this);

        expandButton = findViewById(R.id.expand);
        if (expandButton != null)
            expandButton.setOnClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.expand_text && callback != null
                && !StringUtils.isBlank(copyText)) {
            return callback.onCopyTextLongClick(this, expandTextView, copyText);
        }
        return false;
    }

    @Override
    public void onLineCountChanged(ExpandTextView tv, int lineCount) {
        // Line count above collapseLines means the text can be folded. The label then says expand
        // while the lines exceed the current limit, for example 8 lines with limit 3, and collapse
        // once the limit is 1000.
        if (!lockExpand && lineCount > collapseLines) {
            expandButton.setVisibility(VISIBLE);
            if (lineCount > currentMaxLines) {
                expandButton.setText(R.string.expand_text);
            } else {
                expandButton.setText(R.string.collapse_text);
            }
        } else {
            expandButton.setVisibility(GONE);
        }
    }
    public void setCallback(ExpandCallback callback) {
        this.callback = callback;
    }

    /**
     * Touches expandTextView, so it needs the children found in onFinishInflate first.
     */
    public void setCollapseLines(int collapseLines) {
        this.collapseLines = collapseLines;
        currentMaxLines = collapseLines;
        expandTextView.setMaxLines(collapseLines);
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public final void setExpandableText(String id, CharSequence text) {
        expandedText = id;
        expandTextView.setText(text);

        if (lockExpand) {
            return;
        }

        ArrayList<String> ets = expandedTexts;
        int newMaxLines;
        // Chooses 1000 when this id was expanded before, for example when a recycled layout is
        // given a different text. Otherwise it chooses the collapsed limit, and setMaxLines is
        // called only if the limit actually changes.
        if (ets != null && ets.contains(id)) {
            newMaxLines = 1000;
        } else {
            newMaxLines = collapseLines;
        }

        if (currentMaxLines != newMaxLines) {
            currentMaxLines = newMaxLines;
            expandTextView.setMaxLines(newMaxLines);
        }
    }

    public void setMarkExpandedTextIds(ArrayList<String> ids) {
        this.expandedTexts = ids;
    }
}
