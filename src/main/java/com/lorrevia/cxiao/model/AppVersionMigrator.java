/*
 * Compares the version code saved in PrefsStore with the installed package's versionCode. It
 * clears stored data tied to older builds, then records the new code. Each threshold is checked on
 * its own against saved, so one upgrade that crosses several thresholds runs every matching
 * cleanup in order.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.prefs.PrefsStore;
import com.lorrevia.cxiao.util.FileUtil;
import com.lorrevia.cxiao.util.LogHelper;

import java.io.File;

public class AppVersionMigrator {
    public static void checkAndSetVersion(Context context) {
        long time = SystemClock.uptimeMillis();
        PrefsStore store = AppComponent.getInstance().getDataManager().getPrefs();

        int saved = store.getCurrVersionCode();
        // If the package lookup throws NameNotFoundException, current stays 0, so the saved code
        // is not raised at the end.
        int current = 0;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            current = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Upgrades from builds before 181121 clear the stored records
        if (saved > 0) {
            if (saved < 181121) {
                AppComponent.getInstance().getDataManager().getDatabase().cacheDao().deleteAll();
            }
        }

        // Unlike the other cleanups this step has no saved > 0 guard, so a saved code of 0 also
        // deletes both WebView databases.
        if (saved < 190318) {
            context.deleteDatabase("WebView.db");
            context.deleteDatabase("WebViewCache.db");
        }

        // Upgrades from builds before 190414 drop the image disk cache
        if (saved > 0 && saved < 190414) {
            File dir = context.getCacheDir();
            if (dir != null) {
                File imageDiskCache = new File(dir, "image_manager_disk_cache");
                if (imageDiskCache.exists()) {
                    LogHelper.getLogger().info("VersionCtrl", "image_manager_disk_cache found");
                    FileUtil.deleteRecursively(imageDiskCache);
                }
            }
        }

        // Only an increase is written. If current is 0 or not above saved, saved stays as it was,
        // and any cleanup whose threshold saved is still under runs again on the next call.
        if (current > saved) {
            store.setCurrVersionCode(current);

            // time was taken before the first read, so cost covers the package lookup and every
            // cleanup above.
            long cost = SystemClock.uptimeMillis() - time;
            LogHelper.getLogger().info("VersionCtrl", String.format("checkAndSetVersion from %d to %d cost %dms",
                    saved, current, cost));
        }
    }
}
