/*
 * Bottom input bar whose child views come from the inflated layout: after inflation it looks up
 * the avatar image, text field, emotions icon and send button by id. The avatar, text field and
 * send button are exposed through getters for callers to fill and wire, and the bar registers
 * itself as the emotions icon's click listener.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;

/**
 * 底部的输入栏
 */
public class ImFooterBar extends LinearLayout implements View.OnClickListener {
    private ImageView avatarView;
    private EditText editText;
    private ImageView emotionsView;
    private Button sendButton;

    public ImFooterBar(Context context) {
        super(context);
    }

    public ImFooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImFooterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21.
     */
    @TargetApi(21)
    public ImFooterBar(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Lookups must wait until inflation has added the children; a found view of another type
        // fails the cast, and a missing emotions view makes the listener call throw.
        avatarView = (ImageView) findViewById(R.id.avatar);
        editText = (EditText) findViewById(R.id.edittext);
        emotionsView = (ImageView) findViewById(R.id.emotions);
        emotionsView.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.send);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emotions:
                break;
            default:
                break;
        }
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
