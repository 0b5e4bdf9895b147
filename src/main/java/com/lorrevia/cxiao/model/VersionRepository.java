/*
 * Holds version update helpers: reading a download URL and file size from a VersionInfo, deciding
 * from the clock and the stored last check time whether a check is due, and choosing where the
 * downloaded package file goes. It also builds two version loaders that read this repository's
 * context.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.VersionInfo;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UrlUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VersionRepository extends BaseModel {

  Context context;
  public static final VersionInfo EMPTY_VERSION = new VersionInfo();

  public VersionRepository(Context context) {
    this.context = context;
  }

  public static String getApkUrl(VersionInfo versionInfo) {
    if (versionInfo == null) {
      return null;
    }

    // A non-blank URL takes priority over a file id, and when both are blank the result is null.
    String baseUrl = versionInfo.getUrl();
    if (!StringUtils.isBlank(baseUrl)) {
      return baseUrl;
    }

    String id = versionInfo.getFileId();
    if (!StringUtils.isBlank(id)) {
      return UrlUtils.resolveBasePath(id);
    }

    return null;
  }

  public static long parseFileSize(VersionInfo version) {
    String fileSize = version.getFileSize();
    if (!StringUtils.isBlank(fileSize)) {
      try {
        // A blank or unparsable size gives 0, and parse failures are logged rather than thrown.
        return Long.parseLong(fileSize);
      } catch (Exception e) {
        LogHelper.getLogger()
            .error("VersionRepository", "getFileSize error, fileSize: " + fileSize, e);
      }
    }
    return 0L;
  }

  public static boolean shouldCheckUpdate() {
    Calendar today = Calendar.getInstance();
    if (today.get(Calendar.HOUR_OF_DAY) < 6) {
      return false;
    }

    long checkTime = AppComponent.getInstance()
        .getPreferences()
        .getVersionPreferences()
        .getLastCheckTime();
    if (checkTime < 1L) {
      return true;
    }

    // compare calendar days as yyyyMMdd numbers
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    int todayDate = Integer.parseInt(formatter.format(today.getTime()));
    // today is reused here, so todayDate must be computed before it is overwritten.
    today.setTimeInMillis(checkTime);
    int lastCheckDate = Integer.parseInt(formatter.format(today.getTime()));
    // Packed yyyyMMdd numbers grow from one calendar day to any later one, even across a month or
    // year change. So a check at 23:59 followed by one at 06:00 the next day differs by at least 1
    // and returns true.
    return todayDate - lastCheckDate >= 1;
  }

  public ResourceViewModel<VersionInfo> getVersionInfo() {
    return new VersionInfoLoader2(this);
  }

  public ResourceViewModel<VersionInfo> fetchVersionInfo(boolean force) {
    ResourceViewModel<VersionInfo> resource = new VersionInfoLoader(this);
    // disableInvalidateOnError is called only when force is false.
    if (!force) {
      resource.disableInvalidateOnError();
    }
    return resource;
  }

  public static File getApkFile(Context context, String name) {
    // From API 23 the file goes in the app's own external "apk" directory, named version.apk by
    // default. Below that it goes in the external storage root, but only when that is mounted, and
    // otherwise null is returned.
    if (Build.VERSION.SDK_INT >= 23) {
      File filesPath = context.getExternalFilesDir("apk");
      return new File(filesPath, name == null ? "version.apk" : name);
    }
    if (isExternalStorageMounted()) {
      File externalDir = getExternalDir();
      return new File(externalDir,
          name == null ? String.format("lorrevia_cxiao_%s.apk", "release") : name);
    }
    return null;
  }

  private static File getExternalDir() {
    return Environment.getExternalStorageDirectory();
  }

  private static boolean isExternalStorageMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
}
