/*
 * Abstract picker view that inflates a shared header with cancel, ok and title views, adds the
 * subclass's content view below it, and starts hidden. show() runs onFirstShow only on its first
 * call and onBeforeShow on every call, then makes the view visible, waiting 100 ms through
 * ShowViewTask when it had to close the soft keyboard. Cancel and ok clicks run the subclass hook
 * first, then the registered PickerCallback.
 */
package com.lorrevia.cxiao.ui.view.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

public abstract class BasePicker extends LinearLayout implements View.OnClickListener {

    /**
     * Called from initViews inside the constructor, before subclass field initializers run, so the
     * returned view must not rely on subclass fields.
     */
    protected abstract View createContentView(ViewGroup container);

    protected void onConfirm() {}
    protected void onCancel() {}
    protected abstract void onFirstShow();
    protected abstract void onBeforeShow();

    public BasePicker(Context context) {
        super(context);
        initViews(context);
    }

    protected Context context;
    protected FrameLayout header;
    protected TextView cancelButton, okButton, titleView;
    /**
     * True until the first show(), which clears it so onFirstShow runs once per instance.
     */
    protected boolean initialized = true;
    private  PickerCallback callback;
    private View bindView;

    protected void initViews(Context context) {

        this.context = context;

        setOrientation(VERTICAL);
        LinearLayout.inflate(context, R.layout.picker_base_layout, this);

        header = findViewById(R.id.picker_header);
        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);
        titleView = findViewById(io.rong.imkit.R.id.title);

        addView(createContentView(this));

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        setClickable(true);
        // Hidden until show(); being clickable lets the picker consume taps instead of passing
        // them to views behind it.
        setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        hide();
    }


    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }


    public View getBindView() {
        return bindView;
    }

    public void show() {

        if (initialized) {
            initialized = false;
            onFirstShow();
        }

        // Runs before the visibility check, so onBeforeShow is called on every show(), even while
        // already visible.
        onBeforeShow();

        if (isShowing()) {
            return;
        }

        // Showing is deferred only when a focused view exists and hideSoftInputFromWindow returns
        // true.
        View anchor = getRootView();
        if (anchor != null) {
            View current = anchor.findFocus();
            if (current != null) {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean hidden = imm.hideSoftInputFromWindow(current.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if (hidden) {
                    // wait for the keyboard to close before showing
                    postDelayed(new ShowViewTask(this), 100);
                    return;
                }
            }
        }

        setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Only the cancel and ok ids are handled, and neither branch changes visibility.
        int id = v.getId();
        if (R.id.cancel == id) {
            onCancel();
            if (callback != null) {
                callback.onCancel(this);
            }
        } else if (R.id.ok == id) {
            onConfirm();
            if (callback != null) {
                callback.onConfirm(this);
            }
        }
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    public void setListener(PickerCallback callback) {
        setCallback(callback);
    }


    public void setHeaderBackgroundColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setHeaderButtonTextColor(int color) {
        cancelButton.setTextColor(color);
        okButton.setTextColor(color);
    }

    public void setHeaderButtonTextSize(float size) {
        // TextView.setTextSize(float) takes sp units.
        cancelButton.setTextSize(size);
        okButton.setTextSize(size);
    }

    /**
     * Height is in pixels and replaces the header's layout height.
     */
    public void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }

    public void setTitle(String title) {
        // A null title is shown as empty text.
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
    }

    public BasePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BasePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BasePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setBindView(View view) {
        bindView = view;
    }

    public void bindView(View view) {
        setBindView(view);
    }

    /**
     * Unlike hide(), leaves an INVISIBLE picker as it is, since isShowing() is false then.
     */
    public void hideIfShown() {
        if (isShowing()) {
            hide();
        }
    }

}
