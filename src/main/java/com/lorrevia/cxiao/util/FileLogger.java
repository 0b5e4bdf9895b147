/*
 * Writes the app's log lines to a text file in the app's log directory, as an implementation of
 * the Logger interface. The constructor opens a PrintWriter through initWriter. That step moves
 * the current file to log.1.txt once it exceeds the configured maximum, and it writes a
 * device-info header into any empty file. Every level method goes through writeLine, which formats
 * the line with the nested LogFormatter and does nothing if the writer could not be opened. The
 * static append helpers build the device and storage summaries that logDeviceInfo and
 * logMemoryInfo write, and other callers can reuse them with their own separator.
 */
package com.lorrevia.cxiao.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.model.AccountInfo;

import lib.log.core.api.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileLogger implements Logger {

    /**
     * Builds one log line. Its static state, including the process tag, is set up the first time
     * format is called.
     */
    private static class LogFormatter {
        /**
         * Shared by all threads, so format synchronizes on it, because SimpleDateFormat is not
         * safe for concurrent use.
         */
        private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        /**
         * Holds the process id, plus the name suffix after ':' for a secondary process, or is
         * empty when no match is found.
         */
        private static final String processTag;
        static {
            final Context context = CXApp.getInstance();
            final ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            String procName = context.getPackageName();
            String tag = null;
            // Finds this process by pid. For pid 1234, the main process (named exactly as the
            // package) gets "1234", and a process whose name ends in ":push" gets "1234push". Any
            // other name, or no matching pid or a null list, leaves the tag empty.
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        if (info.processName.equals(procName)) {
                            tag = String.valueOf(pid);
                        } else if (info.processName.indexOf(':') > 0) {
                            tag = String.valueOf(pid) + info.processName.substring(info.processName.indexOf(':') + 1);
                        }
                        break;
                    }
                }
            }

            processTag = tag == null ? "" : tag;
        }

        /**
         * Produces "MM-dd HH:mm:ss.SSS: [account id: ]L/processTag/tag: message", where L is D, I,
         * W or E and an unknown level prints as D. A throwable adds only its toString() on a new
         * tab-indented line, not its stack trace.
         */
        public static String format(int level, String tag, String message, Throwable error) {
            StringBuilder builder = new StringBuilder();
            synchronized (timeFormat) {
                builder.append(timeFormat.format(new Date())).append(": ");
            }
            // The account id segment is left out when getIdString returns null.
            String identity = AccountInfo.getInstance().getIdString();
            if (identity != null) {
                builder.append(identity).append(": ");
            }
            switch (level) {
                case FileLogger.INFO_:
                    builder.append("I");
                    break;
                case FileLogger.WARN_:
                    builder.append("W");
                    break;
                case FileLogger.ERROR_:
                    builder.append("E");
                    break;
                case FileLogger.DEBUG_:
                default:
                    builder.append("D");
                    break;
            }
            builder.append("/").append(processTag).append("/");
            builder.append(tag);
            builder.append(": ");
            builder.append(message);
            if (error != null)
            {
                builder.append("\n\t\t\t\t");
                builder.append(error.toString());
            }
            return builder.toString();
        }
    }

    /**
     * Level codes passed to writeLine and matched in LogFormatter's switch; any other value is
     * formatted as D.
     */
    private final static int DEBUG_ = 0;
    private final static int INFO_ = 1;
    private final static int WARN_ = 2;
    private final static int ERROR_ = 3;

    public FileLogger(Context context) {
        // Keeps the application context, so the logger does not keep the passed-in context alive.
        appContext = context.getApplicationContext();
        initWriter();
    }

    /**
     * Any failure here is only logged to logcat and leaves writer null, which turns every later
     * write into a no-op.
     */
    private void initWriter() {
        try {
            final File logFile = logFile(appContext, 0);
            final File logDir = logFile.getParentFile();
            // A mkdirs failure only warns; if opening the file below then throws, the catch leaves
            // writer null.
            if (!logDir.exists() && !logDir.mkdirs()) {
                Log.w("FileLogger", "initFileWriter mkdirs error");
            }

            // An over-size log.txt replaces log.1.txt, so at most one backup is kept. If deleting
            // the old backup or renaming fails, append becomes false and the FileWriter truncates
            // log.txt instead. Either way, writing starts on an empty file.
            boolean append = true;
            long maxSize = AppComponent.getInstance().getMaxLogFileSize();
            if (logFile.exists() && logFile.length() > maxSize) {
                append = false;
                File old = logFile(appContext, 1);
                boolean result = old.exists() ? old.delete() : true;
                if (result) {
                    result = logFile.renameTo(old);
                }

                if (result) {
                    append = true;
                }
            }

            // autoFlush makes each println flush, so lines reach the file without an explicit
            // close.
            writer = new PrintWriter(new FileWriter(logFile, append), true /* autoFlush */);
            // Length 0 means a new, rotated, truncated or empty file, so such a file starts with
            // the device-info header.
            if (logFile.length() < 1) {
                logDeviceInfo();
            }
            writer.flush();
        } catch (Exception e) {
            Log.e("FileLogger", "initFileWriter error", e);
        }
    }

    /**
     * Uses the "log" folder under the app's external files dir, and falls back to files/log in
     * internal storage when the external dir is unavailable. An idx below 1 maps to log.txt and
     * any other idx to log.<idx>.txt, so 1 gives log.1.txt.
     */
    public static File logFile(Context context, int idx) {
        File logDir = context.getExternalFilesDir("log");
        if (logDir == null) {
            logDir = new File(context.getFilesDir(), "log");
        }

        String filename;
        if (idx < 1) {
            filename = "log.txt";
        } else {
            filename = String.format("log.%d.txt", idx);
        }

        return new File(logDir, filename);
    }

    private final Context appContext;
    /**
     * Null when initWriter failed; each write method checks it and then does nothing.
     */
    private PrintWriter writer;

    /**
     * Writes one INFO line tagged MemoryInfo. Exceptions raised while gathering the data, such as
     * from StatFs, are caught and sent to logcat.
     */
    public void logMemoryInfo() {
        if (writer == null) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            appendStorageInfo(appContext, builder, ", ");
            writer.println(LogFormatter.format(INFO_, "MemoryInfo", builder.toString(), null));
        } catch (Exception e) {
            Log.e("FileLogger", "logMemoryInfo error", e);
        }
    }

    public void logDeviceInfo() {
        if (writer == null) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            appendDeviceInfo(appContext, builder, ", ");
            // Adds a trailing ", " after the display metrics, which end without a separator.
            writer.println(LogFormatter.format(INFO_, "DeviceInfo", builder.append(", ").toString(), null));
        } catch (Exception e) {
            Log.e("FileLogger", "logDeviceInfo error", e);
        }
    }

    public void logVersionInfo() {
        if (writer == null) {
            return;
        }
        try {
            // Logs versionName and the long version code joined with "_", such as "2.3.1_231"; a
            // failed package lookup only goes to logcat.
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            writer.println(LogFormatter.format(INFO_, "VersionInfo", StringUtils.join(
                new String[]{pi.versionName, String.valueOf(pi.getLongVersionCode())}, "_"), null));
        } catch (Exception e) {
            Log.e("FileLogger", "logVersionInfo error", e);
        }
    }

    private void writeLine(int level, String tag, String message, Throwable error) {
        // Reads the field once into a local, so the null check and the write use the same
        // reference.
        PrintWriter writer = this.writer;
        if (writer != null) {
            // RuntimeExceptions from formatting or printing are swallowed, so logging never throws
            // into the caller.
            try {
                writer.println(LogFormatter.format(level, tag, message, error));
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void debug(String tag, String message) {
        writeLine(DEBUG_, tag, message, null);
    }

    @Override
    public void info(String tag, String message) {
        writeLine(INFO_, tag, message, null);
    }

    @Override
    public void warn(String tag, String message) {
        writeLine(WARN_, tag, message, null);
    }

    @Override
    public void error(String tag, String message) {
        writeLine(ERROR_, tag, message, null);
    }

    @Override
    public void errorWithThrowable(String tag, String message, Throwable t) {
        writeLine(ERROR_, tag, message, t);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @SuppressLint("HardwareIds")
    public static void appendDeviceInfo(Context context, StringBuilder builder, String splitter) {
        builder.append("Id=").append(Build.ID).append(splitter);
        builder.append("Display=").append(Build.DISPLAY).append(splitter);
        builder.append("Product=").append(Build.PRODUCT).append(splitter);
        builder.append("Device=").append(Build.DEVICE).append(splitter);
        builder.append("Board=").append(Build.BOARD).append(splitter);
        builder.append("CpuAbi=").append(Build.CPU_ABI).append(splitter);
        builder.append("CpuAbi2=").append(Build.CPU_ABI2).append(splitter);
        builder.append("Manufacturer=").append(Build.MANUFACTURER).append(splitter);
        builder.append("Brand=").append(Build.BRAND).append(splitter);
        builder.append("Model=").append(Build.MODEL).append(splitter);
        builder.append("Hardware=").append(Build.HARDWARE).append(splitter);
        builder.append("Serial=").append(Build.SERIAL).append(splitter);
        builder.append("Type=").append(Build.TYPE).append(splitter);
        builder.append("Tags=").append(Build.TAGS).append(splitter);
        builder.append("FingerPrint=").append(Build.FINGERPRINT).append(splitter);
        builder.append("Version.Incremental=").append(Build.VERSION.INCREMENTAL).append(splitter);
        builder.append("Version.Release=").append(Build.VERSION.RELEASE).append(splitter);
        builder.append("SDKInt=").append(Build.VERSION.SDK_INT).append(splitter);
        builder.append("Version.CodeName=").append(Build.VERSION.CODENAME).append(splitter);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        builder.append("Density=").append(metrics.density).append(';');
        builder.append("Width=").append(metrics.widthPixels).append(';');
        builder.append("Height=").append(metrics.heightPixels).append(';');
        builder.append("ScaledDensity=").append(metrics.scaledDensity).append(';');
        builder.append("xdpi=").append(metrics.xdpi).append(';');
        builder.append("ydpi=").append(metrics.ydpi).append(';');
        builder.append("DensityDpi=").append(metrics.densityDpi);
    }

    @SuppressLint("SdCardPath")
    public static void appendStorageInfo(Context context, StringBuilder builder, String splitter) {
        builder.append("ESS=").append(Environment.getExternalStorageState()).append(';');
        builder.append("ESD=");
        try {
            builder.append(Environment.getExternalStorageDirectory().getCanonicalPath());
        } catch (Exception ignored) {
            builder.append("unknown");
        }
        builder.append(';');

        builder.append("ESSC=");
        try {
            builder.append(androidx.core.os.EnvironmentCompat.getStorageState(Environment.getExternalStorageDirectory()));
        } catch (Exception ignored) {
            builder.append("unknown");
        }
        builder.append(';');

        builder.append("EXIST=");
        try {
            builder.append(new File("/mnt/sdcard").exists());
        } catch (Exception ignored) {
            builder.append(false);
        }
        builder.append(',');

        try {
            builder.append(new File("/sdcard").exists());
        } catch (Exception ignored) {
            builder.append(false);
        }
        builder.append(',');

        try {
            builder.append(new File("/storage/sdcard0").exists());
        } catch (Exception ignored) {
            builder.append(false);
        }
        builder.append(',');

        try {
            builder.append(new File("/storage/sdcard1").exists());
        } catch (Exception ignored) {
            builder.append(false);
        }
        builder.append(',');

        try {
            builder.append(new File("/storage/emulated/0").exists());
        } catch (Exception ignored) {
            builder.append(false);
        }
        builder.append(',');

        try {
            builder.append(new File("/storage/emulated/1").exists());
        } catch (Exception ignored) {
            builder.append(false);
        }
        builder.append(',');

        try {
            builder.append(new File("/storage/emulated/legacy").exists());
        } catch (Exception ignored) {
            builder.append(false);
        }
        builder.append(splitter);

        // Each size is block count times block size, formatted by DisplayFormatter.formatFileSize;
        // 1000 free blocks of 4096 bytes gives 4096000 bytes, shown as "3.91M".
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = AppUtil.getBlockSize(stat);
        long availableBlocks = AppUtil.getAvailableBlocks(stat);
        builder.append("IMA=").append(DisplayFormatter.formatFileSize(availableBlocks * blockSize)).append(';');
        long totalBlocks = AppUtil.getBlockCount(stat);
        builder.append("IMT=").append(DisplayFormatter.formatFileSize(totalBlocks * blockSize)).append(';');

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            File path2 = Environment.getExternalStorageDirectory();
            StatFs stat2 = new StatFs(path2.getPath());
            long blockSize2 = AppUtil.getBlockSize(stat2);
            long availableBlocks2 = AppUtil.getAvailableBlocks(stat2);
            builder.append("EMA=").append(DisplayFormatter.formatFileSize(availableBlocks2 * blockSize2)).append(';');
            long totalBlocks2 = AppUtil.getBlockCount(stat2);
            builder.append("EMT=").append(DisplayFormatter.formatFileSize(totalBlocks2 * blockSize2));
        }
        builder.append(splitter);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        builder.append("AM.MEM=").append(DisplayFormatter.formatFileSize(memInfo.availMem)).append(',');
        // totalMem is read only on Jelly Bean and later; on older devices that field stays empty
        // between the two commas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.append(DisplayFormatter.formatFileSize(memInfo.totalMem));
        }
        builder.append(',');
        builder.append(DisplayFormatter.formatFileSize(memInfo.threshold)).append(',');
        builder.append(memInfo.lowMemory);
    }
}
