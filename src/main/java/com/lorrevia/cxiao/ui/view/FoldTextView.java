/*
 * Shows text of more than maxLines lines either cut to the last visible line with an ellipsis and
 * a clickable expand label, or in full with a clickable collapse label. setText applies the state
 * held in expanded through plainUpdater, and setFoldedText applies the opposite state through
 * flaggedUpdater; the label's span uses the latter to toggle. Both need a layout to measure lines,
 * so before the first layout the work is posted from a one-shot layout-change listener. Tapping
 * the label sets suppressClick so that the next view click is not forwarded to the listener given
 * to setOnClickListener.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrevia.cxiao.Styleables;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ClickableLinkMovement;

public class FoldTextView extends AppCompatTextView implements View.OnClickListener {

    public interface OnExpandButtonClickListener {
        void onExpandButtonClick(boolean expand);
    }

    /**
     * Holds the latest text and buffer type; flag true inverts the expanded state, which is how a
     * label tap toggles.
     */
    class PendingTextUpdate implements Runnable {

        private boolean flag = false;

        PendingTextUpdate(){}
        PendingTextUpdate(boolean flag){
            this.flag = flag;
        }

        private CharSequence text;
        private BufferType type;

        void set(CharSequence text, BufferType type){
            this.text = text;
            this.type = type;
        }

        @Override
        public void run() {
            if(flag){
                if(expanded){
                    applyCollapsedText(text, type);
                }else{
                    applyExpandedText(text, type);
                }
            }else{
                if(expanded){
                    applyExpandedText(text, type);
                }else{
                    applyCollapsedText(text, type);
                }
            }
        }
    }

    private class ExpandSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Consumed by onClick below, which skips the user listener once and then clears the
            // flag.
            suppressClick = true;
            if(expandButtonListener!=null){
                // Reports the state being switched to, i.e. the reverse of the current one.
                expandButtonListener.onExpandButtonClick(!expanded);
            }
            // Works from originalText, the uncut text saved by the apply methods, so folding again
            // does not start from already shortened text.
            setFoldedText(originalText, BufferType.NORMAL);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(linkColor);
        }
    }

    private String collapsedSuffix;
    private String ellipsis = "...";
    /**
     * Field initializers run after the superclass constructor, so getContext is available here.
     */
    private String expandText = getContext().getString(R.string.expand_text);
    private String collapseText = getContext().getString(R.string.collapse_text);
    private OnClickListener userClickListener;
    /**
     * Zero or below disables folding: setText and setFoldedText then show the text unchanged.
     */
    private int maxLines = 0;
    private boolean expanded;
    private CharSequence originalText;
    private ExpandSpan expandSpan;
    private boolean suppressClick;
    private int linkColor = Color.BLUE;
    private OnExpandButtonClickListener expandButtonListener;

    PendingTextUpdate plainUpdater;
    PendingTextUpdate flaggedUpdater;

    private ClickableLinkMovement movementMethod;

    public FoldTextView(Context context) {
        super(context);
        init();
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before init, because init builds collapsedSuffix from the ellipsis and
        // expandText that may be read here; the one-argument constructor keeps the defaults.
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        collapsedSuffix = ellipsis + expandText;

        expandSpan = new ExpandSpan();
        movementMethod = new ClickableLinkMovement();

        plainUpdater = new PendingTextUpdate();
        flaggedUpdater = new PendingTextUpdate(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // indices into the FoldTextView styleable
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FoldTextView);
        // Each attribute replaces its default only when present in the XML.
        if (a.hasValue(2)) {
            ellipsis = a.getString(2);
        }
        if (a.hasValue(4)) {
            maxLines = a.getInt(4, maxLines);
        }
        if (a.hasValue(3)) {
            expandText = a.getString(3);
        }
        if (a.hasValue(1)) {
            collapseText = a.getString(1);
        }
        if (a.hasValue(0)) {
            linkColor = a.getColor(0, linkColor);
        }
        a.recycle();
    }

    /**
     * Only stores the state; it takes effect on the next setText.
     */
    public void setExpand(boolean expand) {
        expanded = expand;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        userClickListener = l;
        // The view always installs itself as the click handler and forwards to the stored
        // listener, which lets span taps be filtered out.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(!suppressClick && userClickListener != null){
            userClickListener.onClick(v);
        }
        suppressClick = false;
    }

    public void setOnExpandBtnClickListener(OnExpandButtonClickListener listener){
        expandButtonListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if(TextUtils.isEmpty(text) || maxLines<=0){
            return;
        }

        plainUpdater.set(text, type);

        // Each call without a layout adds its own listener, but all of them post the same updater,
        // which runs with whatever text was set last.
        if(getLayout() == null){
            // unlayouted
            addOnLayoutChangeListener(
                    new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            post(plainUpdater);
                            removeOnLayoutChangeListener(this);
                        }

                        ;
                    });
        }else{
            plainUpdater.run();
        }
    }
    
    public void setFoldedText(CharSequence text, BufferType type){
        super.setText(text, type);
        if(TextUtils.isEmpty(text) || maxLines<=0){
            return;
        }

        flaggedUpdater.set(text, type);

        if(getLayout() == null){
            // unlayouted
            addOnLayoutChangeListener(
                    new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            post(flaggedUpdater);
                            removeOnLayoutChangeListener(this);
                        }

                        ;
                    });
        }else{
            flaggedUpdater.run();
        }
    }
    
    /**
     * Does nothing beyond storing originalText unless the layout has more than maxLines lines, so
     * short text stays as plain super.setText left it.
     */
    private void applyCollapsedText(CharSequence text, BufferType type){
        expanded = false;
        final Layout layout = getLayout();
        originalText = text;
        if (layout != null && layout.getLineCount() > maxLines ) {
            TextPaint tp = getPaint();
            final int lineIndex = maxLines - 1;
            final int startOfLastVisibleLine = layout.getLineStart(lineIndex);
            final int endOfLastVisibleLine = layout.getLineVisibleEnd(lineIndex);
            final float suffixWidth = tp.measureText(collapsedSuffix);
            final int charactersToRemove =
                    tp.breakText(text, startOfLastVisibleLine, endOfLastVisibleLine, false, suffixWidth, null);
            // Example: maxLines 3, last visible line ends at 120, and 6 trailing characters fit
            // the suffix width. cutOffPoint is 114 and text[0,113) is kept, one character fewer
            // than the cut, so the suffix fits on the line.
            final int cutOffPoint = endOfLastVisibleLine - charactersToRemove;
            CharSequence cutText = text.subSequence(0, Math.max(0, cutOffPoint - 1));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(cutText).append(collapsedSuffix);
            // The span covers only the trailing expandText, not the ellipsis, so only the label is
            // clickable.
            builder.setSpan(
                    expandSpan,
                    builder.length() - expandText.length(),
                    builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // A movement method is needed for ClickableSpan taps to be delivered.
            setMovementMethod(movementMethod);
            super.setText(builder, type);
        }
    }
    
    private void applyExpandedText(CharSequence text, BufferType type){
        expanded = true;
        final Layout layout = getLayout();
        originalText = text;
        // The collapse label is appended only when the text needs more than maxLines lines;
        // otherwise the full text stays unlabelled.
        if (layout != null && layout.getLineCount() > maxLines) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text).append(collapseText);
            builder.setSpan(
                    expandSpan,
                    builder.length() - collapseText.length(),
                    builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            setMovementMethod(movementMethod);
            super.setText(builder, type);
        }
    }
}
