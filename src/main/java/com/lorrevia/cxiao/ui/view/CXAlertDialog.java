/*
 * Holds the message gravity, the recommended button, the warning flag and the message click
 * listener in fields, and applies them in show(). The views they act on exist only once the
 * AlertDialog has been shown. The setters only record values, so they may be called in any order
 * before show.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorrevia.cxiao.util.UiUtils;

/**
 * CXDialogInterface on an AppCompat alert dialog.
 */
public class CXAlertDialog extends AlertDialog implements CXDialogInterface {

    /**
     * Parsed once for the class and used as the text colour of the positive button in warning
     * mode.
     */
    private static final int WARNING_COLOR = Color.parseColor("#F5515F");

    private int messageGravity = Gravity.CENTER;
    /**
     * A value of 0 means no button is made bold; the DialogInterface BUTTON_ constants are
     * nonzero.
     */
    private int recommendedButton;
    private boolean warning;
    private android.view.View.OnClickListener messageClickListener;

    public CXAlertDialog(Context context) {
        super(context);
    }

    /**
     * Resets the title, gravity, emphasis, warning and cancel settings. Buttons and the message
     * click listener stay as they are.
     */
    @Override
    public void init() {
        setTitle(null);
        messageGravity = Gravity.CENTER;
        recommendedButton = 0;
        warning = false;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setMessage(int messageRes) {
        // Resolves the resource to a string and passes it to AlertDialog's CharSequence
        // setMessage.
        setMessage(getContext().getString(messageRes));
    }

    @Override
    public void setMessageRes(int messageRes) {
        setMessage(messageRes);
    }

    @Override
    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
        // The gravity takes effect at once only when the message view already exists; show applies
        // the stored value again in any case.
        TextView messageView = findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    @Override
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        super.setButton(which, text, listener);
    }

    @Override
    public void setMessageClickListener(android.view.View.OnClickListener listener) {
        messageClickListener = listener;
    }

    @Override
    public void setRecommendedButton(int which) {
        recommendedButton = which;
    }

    @Override
    public void setWarningStyle(boolean warning) {
        this.warning = warning;
    }

    @Override
    public void applyStyle() {
        UiUtils.setupNonCancelableDialog(this);
    }

    @Override
    public void show() {
        super.show();
        // The views exist only after show.
        TextView messageView = findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(messageGravity);
            messageView.setOnClickListener(messageClickListener);
        }
        // Bold comes from the paint's fake-bold flag, so the button's typeface stays the same.
        if (recommendedButton != 0) {
            Button button = getButton(recommendedButton);
            if (button != null) {
                button.getPaint().setFakeBoldText(true);
            }
        }
        // Only the positive button is recoloured; the other buttons keep the theme's colour.
        if (warning) {
            Button positive = getButton(BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTextColor(WARNING_COLOR);
            }
        }
    }
}
