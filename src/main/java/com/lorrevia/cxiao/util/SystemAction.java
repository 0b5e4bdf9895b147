/*
 * Starts system activities for dialing and for APK installation. When the start fails, for example
 * because no app handles the intent, it logs the error and returns false instead of throwing.
 */
package com.lorrevia.cxiao.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SystemAction {

    public static boolean dial(Context ctx, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Uri url = Uri.fromParts("tel", number, null);
        Intent i = new Intent(Intent.ACTION_DIAL, url);
        try {
            ctx.startActivity(i);
            return true;
        } catch (Exception ex) {
            LogHelper.getLogger().error("SystemAction", "toDial error", ex);
            return false;
        }
    }

    public static boolean installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileUtil.grantReadUriPermission(intent);
        intent.setDataAndType(FileUtil.fileUri(context, filePath), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            LogHelper.getLogger().error("SystemAction", "toInstall error", ex);
            return false;
        }
    }
}
