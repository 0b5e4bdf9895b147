package com.lorrevia.cxiao.util.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests from a fragment. The request goes through a headless child fragment
 * of the host, which receives the system's answer and hands it to the callback, so the host needs
 * no onRequestPermissionsResult of its own.
 */
public final class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    public interface PermissionCallback {
        /**
         * Every permission asked for is granted. An empty request counts as granted.
         */
        void onPermissionGranted(int requestCode, String[] perms);

        /**
         * At least one permission was refused. permanentlyDenied is true when the system will not
         * ask again for one of the refused permissions ("don't ask again").
         */
        void onPermissionDenied(int requestCode, String[] perms, boolean permanentlyDenied);
    }

    private PermissionHelper() {
    }

    /**
     * Calls back at once when everything is already granted. Otherwise, when rationale is not
     * blank and the system advises explaining the request, the rationale is shown first and the
     * request follows its OK button.
     */
    public static void request(final Fragment host, String rationale, final int requestCode,
                               final PermissionCallback callback, final String[] perms) {
        Context context = host.getContext();
        if (context == null) {
            return;
        }
        if (hasPermissions(context, perms)) {
            callback.onPermissionGranted(requestCode, perms);
            return;
        }
        if (!StringUtils.isBlank(rationale) && shouldShowRationale(host, perms)) {
            CXDialogInterface dialog = UiUtils.createDialog(context);
            dialog.setMessage(rationale);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            startRequest(host, requestCode, callback, perms);
                        }
                    });
            dialog.show();
            return;
        }
        startRequest(host, requestCode, callback, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode,
                                          PermissionCallback callback, String[] perms) {
        request(host, rationale, requestCode, callback, perms);
    }

    public static boolean hasPermissions(Context context, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRationale(Fragment host, String[] perms) {
        for (String perm : perms) {
            if (host.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void startRequest(Fragment host, int requestCode, PermissionCallback callback, String[] perms) {
        if (!host.isAdded()) {
            return;
        }
        FragmentManager fm = host.getChildFragmentManager();
        RequestFragment request = new RequestFragment();
        request.callback = callback;
        fm.beginTransaction().add(request, TAG + requestCode).commitNowAllowingStateLoss();
        request.requestPermissions(perms, requestCode);
    }

    /**
     * Holds the callback while the system dialog is up and removes itself once answered. A
     * fragment recreated by the system has no callback, and its answer is dropped.
     */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionCallback cb = callback;
            callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                cb.onPermissionGranted(requestCode, permissions);
                return;
            }
            boolean permanentlyDenied = false;
            for (String perm : denied) {
                if (!shouldShowRequestPermissionRationale(perm)) {
                    permanentlyDenied = true;
                    break;
                }
            }
            cb.onPermissionDenied(requestCode, permissions, permanentlyDenied);
        }
    }
}
