/*
 * Collects static helpers for the app: phone-number input filtering, user-type and group-cover
 * lookup, clipboard copy, StatFs readings across API levels, decimal validation, and Gson-based
 * JSON persistence. The JSON save and load methods first resolve a directory under the app's
 * external files or cache area. They return false or null when that area is unavailable, and
 * otherwise hand off to one shared private writer or reader. Writes go to a temporary file that is
 * renamed onto the target only after the JSON has been flushed and closed. Reads return null for a
 * missing file or for any parse or I/O error.
 */
package com.lorrevia.cxiao.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.StatFs;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtil {

  /**
   * Accepts an insertion only when the whole inserted text is digits; returning an empty string
   * drops it entirely, so pasting "12a" inserts nothing rather than "12".
   */
  private static class DigitsOnlyFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      if (!Pattern.matches("[0-9]*", source.toString())) {
        return "";
      }
      return source;
    }
  }

  /**
   * 设定输入框只允许输入数字，最多11位
   */
  public static void applyPhoneInputFilter(EditText editText) {
    DigitsOnlyFilter digitsFilter = new DigitsOnlyFilter();
    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
    // setFilters replaces any filters already on the field; the digit check runs first, then the
    // 11-character cap trims whatever would push the text past that length.
    editText.setFilters(new InputFilter[]{digitsFilter, lengthFilter});
  }

  /**
   * Returns null when external storage is unavailable, because getExternalFilesDir then gives
   * null; path may name subdirectories, which are not created here.
   */
  public static File getFilesDirFile(Context context, String path) {
    File parent = context.getExternalFilesDir("file");
    if (parent == null) {
      return null;
    }
    return new File(parent, path);
  }

  /**
   * Maps the codes "2", "3" and "4" to localized names; any other value, including null, yields an
   * empty string.
   */
  public static String getUserTypeName(Context context, String ut) {
    if ("2".equals(ut)) {
      return context.getString(R.string.user_type_name_teacher);
    } else if ("3".equals(ut)) {
      return context.getString(R.string.user_type_name_parent);
    } else if ("4".equals(ut)) {
      return context.getString(R.string.user_type_name_student);
    }
    return "";
  }

  /**
   * Sets plain text with an empty label as the primary clip, replacing whatever the clipboard held
   * before.
   */
  public static void copyToClipboard(Context context, CharSequence text) {
    ClipboardManager clipboardManager =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboardManager.setPrimaryClip(ClipData.newPlainText("", text));
  }

  /**
   * API 18 and later use the long-returning getter, and older releases fall back to the deprecated
   * int version; the two block methods below use the same split.
   */
  public static long getBlockSize(StatFs stat) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      return stat.getBlockSizeLong();
    } else {
      // noinspection deprecation
      return stat.getBlockSize();
    }
  }

  public static long getBlockCount(StatFs stat) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      return stat.getBlockCountLong();
    } else {
      // noinspection deprecation
      return stat.getBlockCount();
    }
  }

  public static long getAvailableBlocks(StatFs stat) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      return stat.getAvailableBlocksLong();
    } else {
      // noinspection deprecation
      return stat.getAvailableBlocks();
    }
  }

  /**
   * Returns false if the external files area is missing; otherwise it returns the shared writer's
   * result.
   */
  public static boolean saveDataToFilesInJson(Context context, String fileDir,
                                              String fileName, Object data) {
    File dirFile = getFilesDirFile(context, fileDir);
    if (dirFile == null) {
      LogHelper.getLogger().warn("Util", String.format("saveDataToFilesInJson dir lost, %s", fileName));
      return false;
    }
    return writeJsonToFile(dirFile, fileName, data);
  }

  /**
   * fileName may include subfolders, so the data file's parent is created when absent. JSON is
   * written to fileName plus ".tmp" and renamed onto the real name only after flush and close
   * succeed, so the existing data file is left as it was until the rename. Any exception is logged
   * and yields false.
   */
  private static boolean writeJsonToFile(File fileDir, String fileName, Object data) {
    File dataFile = new File(fileDir, fileName);
    File tempDataFile = new File(fileDir, fileName + ".tmp");
    File dir = dataFile.getParentFile();
    if (!dir.exists()) {
      if (!dir.mkdirs()) {
        LogHelper.getLogger().warn("Util", String.format("saveDataInJson mkdirs failed, %s", fileName));
        return false;
      }
    }

    BufferedWriter writer = null;
    try {
      writer = new BufferedWriter(new FileWriter(tempDataFile, false));
      GsonProvider.getGson().toJson(data, writer);
      if (LogHelper.getLogger().isDebugEnabled()) {
        LogHelper.getLogger().debug("Util", String.format("saveDataInJson %s ok", fileName));
      }
      // Closing before renameTo puts all buffered JSON on disk under the temporary name; the later
      // close in finally then has nothing left to do.
      writer.flush();
      writer.close();

      if (!tempDataFile.renameTo(dataFile)) {
        LogHelper.getLogger().warn("Util", String.format("saveDataInJson renameTo failed, %s", fileName));
        return false;
      }
      return true;
    } catch (Exception e) {
      LogHelper.getLogger().error("Util", String.format("saveDataInJson error, %s", fileName), e);
    } finally {
      FileUtil.closeQuietly(writer);
    }
    return false;
  }

  /**
   * Deserializes into a plain class; use the Type variant below for generic targets such as lists,
   * which a Class object cannot describe.
   */
  public static <T> T getDataFromFilesInJson(Context context,
                                             String fileDir,
                                             String fileName,
                                             Class<T> clazz) {
    File dirFile = getFilesDirFile(context, fileDir);
    if (dirFile == null) {
      LogHelper.getLogger().warn("Util", String.format("getDataFromFilesInJson dir lost, %s", fileName));
      return null;
    }
    return readJsonFromFile(dirFile, fileName, clazz, null);
  }

  public static <T> T getDataFromFilesAsType(Context context,
                                             String fileDir,
                                             String fileName,
                                             Type t) {
    File dirFile = getFilesDirFile(context, fileDir);
    if (dirFile == null) {
      LogHelper.getLogger().warn("Util", String.format("getDataFromFilesInJson dir lost, %s", fileName));
      return null;
    }
    return readJsonFromFile(dirFile, fileName, null, t);
  }

  /**
   * Cache-area counterpart of getFilesDirFile; it is null when getExternalCacheDir is unavailable.
   */
  public static File getCacheDirFile(Context context, String path) {
    File parent = context.getExternalCacheDir();
    if (parent == null) {
      return null;
    }
    return new File(parent, path);
  }

  public static boolean saveDataToCacheInJson(Context context, String fileDir,
                                              String fileName, Object data) {
    File dirFile = getCacheDirFile(context, fileDir);
    if (dirFile == null) {
      LogHelper.getLogger().warn("Util", String.format("saveDataToCacheInJson dir lost, %s", fileName));
      return false;
    }
    return writeJsonToFile(dirFile, fileName, data);
  }

  public static <T> T getDataFromCacheInJson(Context context,
                                             String fileDir,
                                             String fileName,
                                             Class<T> clazz) {
    File dirFile = getCacheDirFile(context, fileDir);
    if (dirFile == null) {
      LogHelper.getLogger().warn("Util", String.format("getDataFromCacheInJson dir lost, %s", fileName));
      return null;
    }
    return readJsonFromFile(dirFile, fileName, clazz, null);
  }

  public static <T> T getDataFromCacheAsType(Context context,
                                             String fileDir,
                                             String fileName,
                                             Type t) {
    File dirFile = getCacheDirFile(context, fileDir);
    if (dirFile == null) {
      LogHelper.getLogger().warn("Util", String.format("getDataFromCacheInJson dir lost, %s", fileName));
      return null;
    }
    return readJsonFromFile(dirFile, fileName, null, t);
  }

  /**
   * Accepts a positive number with no leading zeros and at most two decimals: "12.5" and "0.01"
   * pass, "0" and "0.00" fail the positive check, and "012" and "1.234" fail the pattern.
   */
  public static boolean isValidDecimal(String decimal) {
    if (StringUtils.isBlank(decimal)) {
      return false;
    }
    Pattern p = Pattern.compile("^(([1-9][0-9]*)|([0]))(\\.[0-9]{1,2})?$");
    Matcher m = p.matcher(decimal);
    return m.matches() && Float.parseFloat(decimal) > 0;
  }

  /**
   * One of clazz and t is expected to be set, and t wins when it is non-null. A missing file
   * returns null without logging, and a read or parse exception is logged and also returns null,
   * so callers cannot tell the two cases apart.
   */
  private static <T> T readJsonFromFile(File fileDir, String fileName, Class<T> clazz, Type t) {
    File dataFile = new File(fileDir, fileName);
    if (!dataFile.exists()) {
      return null;
    }
    if (LogHelper.getLogger().isDebugEnabled()) {
      LogHelper.getLogger().debug("Util", String.format("getDataInJson %s", fileName));
    }

    FileInputStream fis = null;
    BufferedReader reader = null;

    try {
      fis = new FileInputStream(dataFile);
      reader = new BufferedReader(new InputStreamReader(fis));
      Gson gson = AppComponent.getInstance().getGson();
      return t != null ? gson.<T>fromJson(reader, t) : gson.<T>fromJson(reader, clazz);
    } catch (Exception e) {
      LogHelper.getLogger().error("Util", String.format("getDataInJson error, %s", fileName), e);
    } finally {
      // Closing the reader also closes the wrapped stream; the separate close of fis covers the
      // case where the reader was never built.
      FileUtil.closeQuietly(reader);
      FileUtil.closeQuietly(fis);
    }
    return null;
  }


  /**
   * 获取map的第一个元素
   */
  public static <K, V> Map.Entry<K, V> firstEntry(LinkedHashMap<K, V> map) {
    // Returns the entry that was inserted first; an empty map makes next() throw
    // NoSuchElementException.
    return map.entrySet().iterator().next();
  }

  /**
   * Type "3" picks the school cover, "2" the class cover and "10" the team avatar; a null group or
   * any other type keeps the default group cover.
   */
  public static Drawable getGroupCover(AGroup group) {
    int resId = R.drawable.cover_group;
    if (group != null) {
      String groupType = group.getType();
      if ("3".equals(groupType)) {
        resId = R.drawable.cover_school;
      } else if ("2".equals(groupType)) {
        resId = R.drawable.cover_class;
      } else if ("10".equals(groupType)) {
        resId = R.drawable.team_round_def_avatar;
      }
    }
    return CXApp.getInstance().getResources().getDrawable(resId);
  }
}
