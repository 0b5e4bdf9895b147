/*
 * An edit text that watches its own text and posts a task 100 ms after each change. A newer change
 * replaces the pending post, and any measure pass cancels it.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ContentEditText extends AppCompatEditText implements TextWatcher {
    public ContentEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public ContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public ContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }

    private Runnable relayoutTask = new ContentEditTextRelayoutTask(this);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing the post before reposting debounces typing, so only the last edit within 100 ms
        // leaves a post waiting.
        removeCallbacks(relayoutTask);
        postDelayed(relayoutTask, 100l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A measure has just run, so the waiting post is dropped.
        removeCallbacks(relayoutTask);
    }
}
