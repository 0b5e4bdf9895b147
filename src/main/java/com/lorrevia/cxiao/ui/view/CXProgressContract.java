package com.lorrevia.cxiao.ui.view;

import android.content.DialogInterface;

/**
 * The app's loading dialog: a spinner and a message. UiUtils.obtainLoadingDialog makes one.
 */
public interface CXProgressContract {

    void show();

    boolean isShowing();

    void dismiss();

    void setMessage(CharSequence message);

    void setMessage(int messageRes);

    void setMessageRes(int messageRes);

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    /** Makes the dialog modal: neither the back key nor a touch outside closes it. */
    void applyStyle();

    /** Shows the spinner again from its start, for a dialog that is reused. */
    void resetProgress();
}
