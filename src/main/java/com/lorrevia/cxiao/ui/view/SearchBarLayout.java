/*
 * A LinearLayout search bar that, once its children are inflated, keeps a reference to the child
 * with id keyword as its text input.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;

/**
 * 搜索栏
 */
public class SearchBarLayout extends LinearLayout {
    private EditText keywordInput;

    public SearchBarLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until inflation finishes, or when no descendant has the id keyword.
        keywordInput = findViewById(R.id.keyword);
    }
    public SearchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SearchBarLayout(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
