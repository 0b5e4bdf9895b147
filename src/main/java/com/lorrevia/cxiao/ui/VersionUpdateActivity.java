/*
 * Hosts a CXAlertDialog built from the VersionInfo passed in the intent. isForced decides whether
 * the dialog gets a "later" button and a cancel listener. It also decides whether the positive
 * button finishes the activity and whether back finishes it or only sends the task to the
 * background. onDestroy dismisses the dialog if it is still showing.
 */
package com.lorrevia.cxiao.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorrevia.cxiao.model.entity.VersionInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.view.CXAlertDialog;
import com.lorrevia.cxiao.util.StringUtils;

import lib.args.extras.codec.IntentExtras;

/**
 * Tells the user about a new version and opens its download address. A forced update (type "12")
 * cannot be put off: the dialog has no "later" button and back leaves the app.
 */
public class VersionUpdateActivity extends BaseActivity implements DialogInterface.OnClickListener {

    private static final String EXTRA_VERSION = "version_info";

    private VersionInfo versionInfo;
    private CXAlertDialog dialog;

    /**
     * The info is stored under EXTRA_VERSION, the key onCreate reads it back from.
     */
    public static Intent newIntent(Context context, VersionInfo info) {
        Intent intent = new Intent(context, VersionUpdateActivity.class);
        IntentExtras.put(intent, EXTRA_VERSION, info);
        return intent;
    }

    private boolean isForced() {
        return versionInfo != null && "12".equals(versionInfo.getUpdateType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionInfo = (VersionInfo) IntentExtras.get(getIntent(), EXTRA_VERSION);
        // Without version info the activity closes at once and no dialog is built. dialog then
        // stays null, which is why onDestroy checks it.
        if (versionInfo == null) {
            finish();
            return;
        }
        dialog = new CXAlertDialog(this);
        dialog.setTitle(R.string.version_update_title);
        String description = versionInfo.getDescription();
        // A blank description falls back to the title text, so the message is never empty.
        dialog.setMessage(StringUtils.isBlank(description) ? getString(R.string.version_update_title) : description);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.version_update_now), this);
        // In the forced case there is no negative button and no cancel listener, so the only way
        // on is the positive button.
        if (isForced()) {
            dialog.applyStyle();
        } else {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.version_update_later), this);
            // Cancelling the dialog closes the activity as well.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    finish();
                }
            });
        }
        dialog.setRecommendedButton(DialogInterface.BUTTON_POSITIVE);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The negative button skips this branch and finishes. A positive click on a normal update
        // opens the download and then finishes too.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            openDownload();
            // A forced update keeps the dialog up until the new version is installed.
            if (isForced()) {
                return;
            }
        }
        finish();
    }

    private void openDownload() {
        String url = versionInfo.getUrl();
        // With a blank address nothing opens. A forced dialog then just stays up.
        if (StringUtils.isBlank(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app can handle the view intent, so a toast is shown instead.
            showShortToastRes(R.string.version_update_no_browser);
        }
    }

    @Override
    public void onBackPressed() {
        if (isForced()) {
            // The whole task goes to the background instead of this activity finishing, so the
            // forced dialog is still there when the user comes back.
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so its window does not outlive
        // the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
