/*
 * Builds its content view in code in onCreate: a vertical layout with an indeterminate spinner
 * above a centred message. The message is kept in a field, so setMessage works both before and
 * after the dialog is created. applyMessage copies it into the view once the view exists.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lorrevia.cxiao.util.UiUtils;

/**
 * CXProgressContract on an AppCompat dialog: a spinner above a message.
 */
public class CXProgressDialog extends AppCompatDialog implements CXProgressContract {

    private ProgressBar progressBar;
    private TextView messageView;
    private CharSequence message;

    public CXProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 20 dp converted to pixels for the current screen: at density 2.0 this gives 40 px around
        // the layout, and the message gets a top gap of half that, 20 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        // Shows any message that was set before onCreate, when messageView was still null.
        applyMessage();
    }

    private void applyMessage() {
        // Before onCreate there is no view yet; the message stays in the field until then.
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text, so only the spinner is shown.
            messageView.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        applyMessage();
    }

    @Override
    public void setMessage(int messageRes) {
        setMessage(getContext().getString(messageRes));
    }

    @Override
    public void setMessageRes(int messageRes) {
        setMessage(messageRes);
    }

    @Override
    public void applyStyle() {
        UiUtils.setupNonCancelableDialog(this);
    }

    @Override
    public void resetProgress() {
        // Turning indeterminate mode off and on again restarts the spinner. Before onCreate there
        // is no bar, and the call does nothing.
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setIndeterminate(true);
        }
    }
}
