/*
 * Hosts the picker from createContent in a BottomSheetDialog whose sheet is made non-hideable, or
 * the dialog non-cancelable when the sheet view is missing. show() makes the picker visible,
 * queues an optional height adjustment, then opens the dialog. With adjustHeight on,
 * LayoutAdjuster shrinks the Activity's first content child by the picker height and
 * DismissHandler restores it on dismiss, sharing heightOffset and matchParent. After release()
 * content and dialog are null.
 */
package com.lorrevia.cxiao.ui.view.picker.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;

import java.lang.ref.WeakReference;

public abstract class BottomSheetPicker<T extends BasePicker>
        extends ContextWrapper {

    private boolean adjustHeight = false;
    protected T content;
    protected BottomSheetDialog dialog;
    private int heightOffset = 0;
    private boolean matchParent = false;
    private LayoutAdjuster layoutTask;

    protected abstract T createContent();

    /**
     * initDialog runs here, so createContent is called before subclass field initializers run.
     */
    public BottomSheetPicker(Context base) {
        super(base);
        initDialog();
    }

    static class DismissHandler implements DialogInterface.OnDismissListener {

        /**
         * Held weakly; once the owner is collected, dismissals do nothing.
         */
        private WeakReference<BottomSheetPicker> ref;

        public DismissHandler(BottomSheetPicker owner) {
            ref = new WeakReference<>(owner);
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (ref == null || ref.get() == null) {
                return;
            }
            ref.get().restoreContentHeight();
        }
    }

    private void initDialog() {
        if (content != null) {
            return;
        }

        content = createContent();
        dialog = new BottomSheetDialog(getBaseContext(), R.style.transparent_bottom_dialog_style);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DismissHandler(this));

        View layout = dialog.findViewById(R.id.design_bottom_sheet);
        if (layout != null) {
            BottomSheetBehavior bb = BottomSheetBehavior.from(layout);
            bb.setHideable(false);
        } else {
            dialog.setCancelable(false);
        }
    }

    /**
     * Only an Activity base context yields a container; otherwise both height steps are skipped.
     */
    private ViewGroup getContainer() {
        Context context = getBaseContext();
        ViewGroup container = null;
        if (context instanceof Activity) {
            container = ((Activity)context).findViewById(android.R.id.content);
        }
        return container;
    }

    private void restoreContentHeight() {
        if (!adjustHeight) {
            return;
        }

        // Zero means nothing to restore; it is zeroed below so repeated dismissals add nothing
        // twice.
        if (heightOffset == 0) {
            return;
        }

        ViewGroup container = getContainer();
        if (container == null) {
            return;
        }

        // This content is the Activity's first child, shadowing the picker field.
        View content = container.getChildAt(0);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // A 1000 px child shrunk to 700 by a 300 px picker returns to 1000.
            params.height += heightOffset;
        }
        content.setLayoutParams(params);
        heightOffset = 0;
    }

    private void postHeightAdjust() {
        if (!adjustHeight) {
            return;
        }

        if (layoutTask == null) {
            layoutTask = new LayoutAdjuster();
        }

        // Posted, so the picker height is read later on the UI thread, not inside show().
        content.post(layoutTask);
    }

    public void show() {
        if (!dialog.isShowing()) {
            content.show();
            postHeightAdjust();
            dialog.show();
        }
    }

    public T getContent() {
        return content;
    }

    public void dismiss() {
        content.hide();
        dialog.dismiss();
    }

    public void release() {
        content.hide();
        content = null;
        dialog.dismiss();
        dialog.setOnDismissListener(null);
        dialog = null;
    }

    private class LayoutAdjuster implements Runnable {

        @Override
        public void run() {

            ViewGroup container = getContainer();
            if (container == null) {
                return;
            }

            View content = container.getChildAt(0);
            ViewGroup.LayoutParams params = content.getLayoutParams();

            heightOffset = BottomSheetPicker.this.content.getHeight();
            matchParent = params.height == ViewGroup.LayoutParams.MATCH_PARENT;
            if (matchParent) {
                // MATCH_PARENT is a negative constant, so the measured height is used: 1800 minus
                // 600 gives 1200.
                params.height = content.getHeight() - heightOffset;
            } else {
                params.height = params.height - heightOffset;
            }

            content.setLayoutParams(params);
        }
    }
}
