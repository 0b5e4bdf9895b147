/*
 * Builds a DownloadTask from the "url" and "title" arguments, saves the file into the app's
 * external downloads directory, and reports the outcome in a dialog. onActivityCreated prepares
 * the request; it starts prepareDownload directly, or asks for storage permission first on systems
 * below API 19. prepareDownload hands the request to DownloadManager and shows a please-wait
 * dialog. onProgress then swaps that dialog for a result dialog. The dialog and task fields carry
 * state between these steps, and onDestroyView releases both.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.lorrevia.cxiao.model.DownloadManager;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.util.Cancellable;
import com.lorrevia.cxiao.util.FileUtil;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.permission.PermissionHelper;

import java.io.File;

/**
 * Downloads one file. Storage permission is asked first; while the file loads a dialog offers to
 * cancel, and when it is done the file can be opened.
 */
@lib.router.annotation.route.FragmentRoute(name = "tkf")
public class TaskFragment extends BaseFragment implements DownloadManager.ProgressCallback {

    /** Status of a finished download, as DownloadManager reports it. */
    private static final int STATUS_DONE = 1;

    /**
     * Handle returned by DownloadManager.download, kept so onDestroyView can cancel a download
     * that is still running.
     */
    Cancellable task;
    /**
     * Set in onActivityCreated before any download starts, so onPositiveClick can read the target
     * path from it.
     */
    DownloadManager.DownloadTask pendingRequest;

    /**
     * Only one dialog is held at a time: onProgress dismisses the please-wait dialog before it
     * creates the result dialog.
     */
    private CXDialogInterface dialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments and a missing url are treated alike: the page closes and nothing is
        // downloaded.
        String url = args == null ? null : args.getString("url");
        if (url == null) {
            closePage();
            return;
        }
        // The name falls back from the title, to the last url path segment (a url ending in
        // /docs/report.pdf gives report.pdf), to the url's hash code, which may be negative, as in
        // "-1534".
        String fileName = args.getString("title");
        if (fileName == null) {
            fileName = Uri.parse(url).getLastPathSegment();
        }
        if (fileName == null) {
            fileName = String.valueOf(url.hashCode());
        }
        File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        pendingRequest = new DownloadManager.DownloadTask();
        pendingRequest.setRawUrl(url);
        pendingRequest.setTargetPath(new File(dir, fileName).getPath());

        // From API 19 on, an app may write to its own external files directory without storage
        // permission, so no permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            prepareDownload(pendingRequest);
            return;
        }
        PermissionHelper.request(this, getString(R.string.lack_permission), 8840,
                new PermissionResultListener(this, pendingRequest),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Starts the download and shows the dialog that can cancel it.
     */
    void prepareDownload(DownloadManager.DownloadTask request) {
        // Returns without starting anything when the fragment is no longer attached or no request
        // is given.
        if (!isAdded() || request == null) {
            return;
        }
        // Progress reaches onProgress through a WeakProgressCallback that wraps this fragment.
        task = DownloadManager.getInstance(getContext()).download(request, new DownloadManager.WeakProgressCallback(this));
        dialog = UiUtils.createDialog(getContext());
        dialog.setMessageRes(R.string.please_wait);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelDialogClickListener(this));
        dialog.applyStyle();
        dialog.show();
    }

    /**
     * Without the permission nothing can be saved, so the page closes.
     */
    void handlePermissionDenied(boolean permanentlyDenied) {
        showShortToastRes(R.string.lack_permission);
        closePage();
    }

    @Override
    public void onProgress(DownloadManager.DownloadTask request, int status) {
        // A report that arrives after the fragment has been detached is dropped, because creating
        // a dialog needs a context.
        if (!isAdded()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = UiUtils.createDialog(getContext());
        // Only status 1 counts as success; it gives a dialog with two buttons. Any other status,
        // such as 0, gives a failure message with a single button.
        if (status == STATUS_DONE) {
            dialog.setMessageRes(R.string.download_complete);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogButtonClickListener(this));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogButtonClickListener(this));
        } else {
            dialog.setMessageRes(R.string.action_failed);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ok), new DialogButtonClickListener(this));
        }
        dialog.applyStyle();
        dialog.show();
    }

    /**
     * Opens the downloaded file with an app that can show it.
     */
    void onPositiveClick() {
        File file = new File(pendingRequest.getTargetPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Another app can't open a file uri from API 24 on; it gets a content uri instead.
        intent.setData(FileUtil.fileUri(getContext(), file.getPath()));
        // Lets the app that handles the intent read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can open the file, a toast is shown; the page closes in both cases.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showShortToastRes(R.string.download_no_app);
        }
        closePage();
    }

    void onNegativeClick() {
        closePage();
    }

    void closePage() {
        // Finishing is skipped once the fragment is detached, because there is then no activity to
        // finish.
        if (isAdded()) {
            finishActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shown dialog is dismissed so its window is not left attached after the view goes
        // away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // Cancels the download unless it is already cancelled, so it does not keep running after
        // the page is gone.
        if (task != null && !task.isCancelled()) {
            task.cancel();
        }
    }
}
