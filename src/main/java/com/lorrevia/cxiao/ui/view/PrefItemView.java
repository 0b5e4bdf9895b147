/*
 * One settings row laid out horizontally, with optional key text, value text, avatar, switch and
 * arrow subviews looked up by id after inflation. Each setter checks its subview for null, so rows
 * lacking some of them still work, and returns this for chaining; several setters are aliases for
 * others. A switch change is reported to the OnItemCheckListener and then passed to
 * checkBox.toggleSwitch. setVisibility notifies a PrefItemLayout parent so it can recompute its
 * dividers.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.UiUtils;

public class PrefItemView extends LinearLayout {
    public interface OnItemCheckListener {
        public void onItemChecked(PrefItemView itemView, View btn, boolean checked);
    }

    private TextView keyView;
    private TextView valueView;
    private AvatarImageView avatarView;
    private CXCheckBox checkBox;
    private ImageView arrowView;
    /**
     * Told of each switch change with the new state.
     */
    private OnItemCheckListener itemCheckListener;
    /**
     * Callback toggleToOn reports true and toggleToOff reports false to itemCheckListener, then
     * passes the same value on to checkBox.toggleSwitch.
     */
    private class CheckStateListener implements ch.ielse.view.SwitchView.OnStateChangedListener {

        @Override
        public void toggleToOn(ch.ielse.view.SwitchView btn) {

            if (itemCheckListener != null) {
                itemCheckListener.onItemChecked(PrefItemView.this, btn, true);
            }
            if (checkBox != null) {
                checkBox.toggleSwitch(true);
            }
        }

        @Override
        public void toggleToOff(ch.ielse.view.SwitchView btn) {
            if (itemCheckListener != null) {
                itemCheckListener.onItemChecked(PrefItemView.this, btn, false);
            }
            if (checkBox != null) {
                checkBox.toggleSwitch(false);
            }

        }
    }

    public PrefItemView(Context context) {
        super(context);
    }

    public PrefItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PrefItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public String getValue() {
        // Returns "" when the layout has no value view.
        if (valueView != null)
            return valueView.getText().toString();
        return "";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOrientation(LinearLayout.HORIZONTAL);

        // The subviews are looked up once after inflation. A row built in code without inflation
        // keeps them null, so its setters change nothing.
        keyView = (TextView)findViewById(R.id.key);
        valueView = (TextView)findViewById(R.id.value);
        avatarView = (AvatarImageView)findViewById(R.id.avatar);
        checkBox = (CXCheckBox) findViewById(R.id.checkbox);
        arrowView = (ImageView)findViewById(R.id.arrow);

        if (checkBox != null) {
            // The state listener is attached only when the layout has a checkbox.
            checkBox.setOnStateChangedListener(new CheckStateListener());
        }
    }



    @Override
    public void setVisibility(int visibility) {
        // The visibility is applied first, so the parent sees the new value when it recomputes
        // dividers.
        super.setVisibility(visibility);

        ViewParent p = getParent();
        // Only a PrefItemLayout parent is notified; other parents get no callback.
        if (p instanceof PrefItemLayout) {
            ((PrefItemLayout)p).onChildVisibilityChanged(this, visibility);
        }
    }

    public PrefItemView setArrowVisible(boolean visible) {
        if (arrowView != null) {
            arrowView.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public PrefItemView setAvatarClickListener(final View.OnClickListener l) {
        UiUtils.setThrottledClickListener(avatarView, l);
        return this;
    }

    public PrefItemView setItemClickListener(final View.OnClickListener l) {
        UiUtils.setThrottledClickListener(this, l);
        return this;
    }

    public PrefItemView setKeyText(int res) {
        if (keyView != null) {
            keyView.setText(res);
        }

        return this;
    }

    public PrefItemView setKeyText(CharSequence text) {
        if (keyView != null) {
            // Null becomes "", so passing null clears the text.
            keyView.setText(text != null ? text : "");
        }

        return this;
    }

    public PrefItemView setOnItemCheckListener(OnItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
        return this;
    }

    public PrefItemView setValueHint(CharSequence hint) {
        if (valueView != null) {
            valueView.setHint(hint != null ? hint : "");
        }
        return this;
    }

    public PrefItemView setValue(CharSequence text) {
        // setValue and setSummary both route to setValueText, setHint to setValueHint, and
        // setKeyString and setTitleRes to setKeyText.
        return setValueText(text);
    }

    public PrefItemView setClickListener(final View.OnClickListener l) {
        return setItemClickListener(l);
    }

    public PrefItemView setShowArrow(boolean visible) {
        return setArrowVisible(visible);
    }

    public PrefItemView setHint(CharSequence hint) {
        return setValueHint(hint);
    }

    public PrefItemView setSummary(CharSequence text) {
        return setValueText(text);
    }

    public PrefItemView setKeyString(CharSequence text) {
        return setKeyText(text);
    }

    public PrefItemView setTitleRes(int res) {
        return setKeyText(res);
    }

    public PrefItemView setValueText(CharSequence text) {
        if (valueView != null) {
            valueView.setText(text != null ? text : "");
        }
        return this;
    }

    /**
     * animated goes through checkBox.toggleSwitch, the same call the state listener makes; otherwise
     * setOpened sets the state directly.
     */
    public PrefItemView setChecked(boolean flag, boolean animated) {
        // Does nothing when the row has no checkbox.
        if (checkBox != null) {
            if (animated) {
                checkBox.toggleSwitch(flag);
            } else {
                checkBox.setOpened(flag);
            }
        }

        return this;
    }
}
