package com.lorrevia.cxiao.ui.view;

import android.content.DialogInterface;

/**
 * The app's alert dialog as screens use it: a message, an optional title and up to three buttons.
 * UiUtils.createDialog makes one.
 */
public interface CXDialogInterface {

    void show();

    boolean isShowing();

    void dismiss();

    /** Back to the plain style: no title, normal buttons, centred message. */
    void init();

    void setTitle(int titleRes);

    void setMessage(CharSequence message);

    void setMessage(int messageRes);

    void setMessageRes(int messageRes);

    /** Gravity of the message text, e.g. Gravity.START for long texts. */
    void setMessageGravity(int gravity);

    /** which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. */
    void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener);

    /** Draws the button of this kind as the one to press. */
    void setRecommendedButton(int which);

    /** A warning dialog draws its positive button in the warning colour. */
    void setWarningStyle(boolean warning);

    /** Told when the message text is tapped. */
    void setMessageClickListener(android.view.View.OnClickListener listener);

    /** Makes the dialog modal: neither the back key nor a touch outside closes it. */
    void applyStyle();
}
