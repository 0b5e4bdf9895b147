/*
 * Downloads a URL into a local file and reports an integer status to a callback, using an injected
 * FileDownloadApi and Schedulers. download runs createRequest, which normalizes the task's raw
 * URL, fetches on the io scheduler and maps the response body through doDownload on a new thread;
 * unless async is set, results are then delivered on the main thread. Before subscribing, download
 * stores a Cancellable on the task, and doDownload polls it between chunks. doDownload writes into
 * the file from prepareFile, reports progress to the task's weakly held listener and renames temp
 * to target on success. One process-wide instance holds the application context.
 */
package com.lorrevia.cxiao.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.api.FileDownloadApi;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.util.Cancellable;
import com.lorrevia.cxiao.util.FileUtil;
import com.lorrevia.cxiao.util.KeyedProgressListener;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UrlUtils;
import com.lorrevia.cxiao.util.rx.DisposableCancelable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class DownloadManager {

    /**
     * Taken from getApplicationContext in the constructor, so the static singleton holds the
     * application context rather than the Context passed to getInstance.
     */
    private final Context appContext;

    /**
     * Filled by the injection call in the constructor; createRequest needs it before any download
     * starts.
     */
    FileDownloadApi service;

    /**
     * Also injected; supplies the io, newThread and mainThread schedulers used by createRequest
     * and download.
     */
    Schedulers dataSource;

    public interface BaseCallback {
    }

    public interface ProgressCallback extends BaseCallback {
        /**
         * status is one of doDownload's codes (1, 0, -1, -2, -3); ErrorConsumer also reports 0
         * when the stream fails.
         */
        void onProgress(DownloadTask request, int status);
    }

    /**
     * Forwards events only while the wrapped callback is still reachable; after it is collected,
     * events are silently dropped. Activity, Fragment and View callbacks are rejected by
     * checkCallbackType, so they must be wrapped like this.
     */
    public static class WeakProgressCallback implements ProgressCallback {
        private final WeakReference<ProgressCallback> mRef;

        public WeakProgressCallback(ProgressCallback callback) {
            mRef = new WeakReference<>(callback);
        }

        @Override
        public void onProgress(DownloadTask request, int progress) {
            ProgressCallback callback = mRef.get();
            if (callback != null) {
                callback.onProgress(request, progress);
            }
        }
    }

    /**
     * Double-checked locking: volatile makes a fully constructed instance visible to threads that
     * skip the synchronized block.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DownloadManager instance;

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }

        return instance;
    }

    private DownloadManager(Context context) {
        appContext = context.getApplicationContext();

        // Injection fills service and dataSource; it must run before createRequest dereferences
        // them.
        AppComponent.getInstance().getComponent().inject(this);
    }

    /**
     * status uses doDownload's codes; file is set only on the success path (status 1).
     */
    static class DownloadResult {
        public final int status;
        public File file;

        DownloadResult(int status) {
            this.status = status;
        }

        DownloadResult(int status, File file) {
            this.status = status;
            this.file = file;
        }
    }

    /**
     * 返回值:
     * Success 1
     * 取消 -2
     * 长度不一致 -3
     * IO错误 -1
     * 发生错误 0
     *
     * @param body   body
     * @param task   任务
     * @param append 追加
     * @return int
     */
    @SuppressWarnings("ConstantConditions")
    private static int doDownload(okhttp3.ResponseBody body, DownloadTask task, boolean append) {
        String filePath;

        String url = task.getUrl();
        long start = SystemClock.uptimeMillis();

        Cancellable disposable;

        InputStream inputStream = null;
        // A totalLength below 1 means unknown; realLen then falls back to body.contentLength() below.
        long realLen = task.getTotalLength();

        FileOutputStream out = null;
        File file = null;

        try {
            inputStream = body.byteStream();
            // Records the body's declared length, not the bytes written; OkHttp reports -1 when
            // the length is unknown.
            task.setDownloadedLength(body.contentLength());
            disposable = task.getDisposable();

            // Checked before prepareFile runs, so a task cancelled before the response arrives
            // creates no file.
            if (disposable != null && disposable.isCancelled()) {
                LogHelper.getLogger().warn("DownloadMgr", String.format("cancelled, url: %s", url));
                return -2;
            }

            DownloadResult fileResult = prepareFile(task);
            if (fileResult.status != 1) {
                return fileResult.status;
            }

            file = fileResult.file;
            filePath = file.getPath();

            // Example: totalLength 0 and contentLength 5000 give realLen 5000. If both are unknown
            // (-1), realLen stays -1 and the length check after the loop is skipped.
            if (realLen < 1) {
                realLen = body.contentLength();
            }

            long downloaded = 0;
            // When resuming, bytes already on disk count toward both progress and the expected
            // total. Example: 2000 bytes on disk and realLen 3000 give realLen 5000, and the
            // listener first sees 2000.
            if (append) {
                if (!file.exists()) {
                    append = false;
                } else {
                    downloaded = file.length();
                    realLen += downloaded;
                    LogHelper.getLogger().info("DownloadMgr", String.format("append file: %s, downloaded: %d, url: %s", filePath, downloaded, url));
                    KeyedProgressListener<DownloadTask> progressListener = task.getListener();
                    if (progressListener != null && (disposable == null || !disposable.isCancelled())) {
                        progressListener.onEvent(task, downloaded, 0, realLen);
                    }

                }
            }

            // append false truncates any file that prepareFile found already present; true keeps
            // its contents and writes after them.
            out = new FileOutputStream(file, append);

            byte[] buf = new byte[8192];
            int len;
            // Loops until read returns -1 at end of stream; a 0-byte read just goes round again.
            while ((len = inputStream.read(buf)) > -1) {

                // Checked before each write, so no more bytes reach disk after cancellation; the
                // partial file is left as written.
                if (disposable != null && disposable.isCancelled()) {
                    LogHelper.getLogger().warn("DownloadMgr", String.format(
                            "Cancelled, url: %s, filePath: %s, downloaded: %d",
                            url, filePath, file.exists() ? file.length() : 0));
                    return -2;
                }

                out.write(buf, 0, len);

                downloaded += len;
                if (LogHelper.getLogger().isDebugEnabled()) {
                    LogHelper.getLogger().debug("DownloadMgr", String.format("downloaded: %d/%d  [%s]", downloaded, realLen, filePath));
                }

                KeyedProgressListener<DownloadTask> progressListener = task.getListener();
                if (progressListener != null) {
                    if (disposable == null || !disposable.isCancelled()) {
                        // The listener receives cumulative bytes, this chunk's size and the
                        // expected total, which is -1 when unknown.
                        progressListener.onEvent(task, downloaded, len, realLen);
                    }
                }
            }

            // A cancellation that lands after the last chunk still returns -2, before any length
            // check or rename.
            if (disposable != null && disposable.isCancelled()) {
                LogHelper.getLogger().warn(
                        "DownloadMgr", String.format("Cancelled, url: %s, filePath: %s, downloaded: %d",
                        url, filePath, file.exists() ? file.length() : 0)
                );
                return -2;
            }

            out.flush();

            // Example: expected 5000, received 4800 → -3, and the temp file is not renamed.
            if (realLen > 0 && realLen != downloaded) {
                LogHelper.getLogger().warn(
                        "DownloadMgr",
                        String.format("length not equals, downloaded: %d, expected: %d, url: %s", downloaded, realLen, url)
                );
                return -3;
            }

            String tempPath = task.getTempPath();

            String targetPath = task.getTargetPath();
            // Renames only when both paths are set and differ. With only a target path,
            // prepareFile already chose the target as the write location, so there is nothing to
            // move.
            if (!StringUtils.isBlank(tempPath) && !StringUtils.isBlank(targetPath)) {
                if (!targetPath.equals(tempPath) && !file.renameTo(new File(targetPath))) {
                    LogHelper.getLogger().warn("DownloadMgr", String.format("renameTo failed, url: %s, filePath: %s", url, targetPath));
                    return -1;
                }
            }

            LogHelper.getLogger().info(
                    "DownloadMgr",
                    String.format(
                            "save ok. url: %s, filePath: %s, size: %d, cost %dms",
                            url, targetPath, downloaded, SystemClock.uptimeMillis() - start
                    )
            );

            return 1;
        } catch (IOException e) {
            LogHelper.getLogger().error("DownloadMgr", String.format("writeResponseBodyToDisk error, url: %s", url), e);
            return -1;
        } catch (RuntimeException e) {
            LogHelper.getLogger().error("DownloadMgr", String.format("writeResponseBodyToDisk error, url: %s", url), e);
            return 0;
        } finally {
            // Either stream may still be null when an early return happened before it was opened.
            FileUtil.closeQuietly(out);
            FileUtil.closeQuietly(inputStream);
        }
    }

    /**
     * Adapts doDownload to Observable.map; it runs on the newThread scheduler set in createRequest
     * and always passes append as false.
     */
    private class DownloadFunction implements io.reactivex.functions.Function<okhttp3.ResponseBody, Integer> {

        private final DownloadTask task;

        DownloadFunction(DownloadTask task) {
            this.task = task;
        }

        @Override
        public Integer apply(okhttp3.ResponseBody body) throws Exception {
            return doDownload(body, task, false);
        }
    }

    /**
     * Attached with doOnComplete in download; its run body does nothing.
     */
    private class EmptyAction implements io.reactivex.functions.Action {
        private DownloadTask request;

        EmptyAction(DownloadTask request) {
            this.request = request;
        }

        @Override
        public void run() {

        }
    }

    /**
     * Passes doDownload's status code unchanged to the callback, on the thread chosen in download.
     */
    private class ResultConsumer implements io.reactivex.functions.Consumer<Integer> {
        private final DownloadTask task;
        private final ProgressCallback callback;

        ResultConsumer(DownloadTask task, ProgressCallback callback) {
            this.task = task;
            this.callback = callback;
        }

        @Override
        public void accept(Integer result) throws Exception {
            callback.onProgress(task, result);
        }
    }

    /**
     * Turns any stream error, such as a network failure before a body arrives, into status 0. The
     * no-argument form still gives RxJava an error handler when there is no callback, so errors
     * don't go to RxJava's global handler.
     */
    private class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

        private DownloadTask request;
        private ProgressCallback callback;

        ErrorConsumer() {
        }

        ErrorConsumer(DownloadTask request, ProgressCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            if (callback != null) {
                callback.onProgress(request, 0);
            }
        }
    }

    /**
     * Writes the normalized URL back into the payload first, so doDownload's getUrl and its logs
     * see the normalized form. The network call runs on io, and file writing runs on a new thread.
     */
    io.reactivex.Observable<Integer> createRequest(DownloadTask payload) {
        String url = UrlUtils.normalizeUrl(payload.getRawUrl());
        payload.setUrl(url);

        return service.downloadFile(url)
                .subscribeOn(dataSource.io())
                .observeOn(dataSource.newThread())
                .map(new DownloadFunction(payload))
                ;


    }

    /**
     * A null callback passes this check.
     */
    private void checkCallbackType(ProgressCallback callback) {
        if (callback instanceof Activity || callback instanceof androidx.fragment.app.Fragment || callback instanceof View) {
            throw new RuntimeException("UI界面使用结果回调需使用WeakResultCallback");
        }
    }

    /**
     * Defaults async to false, so the callback runs on the main thread.
     */
    public synchronized Cancellable download(DownloadTask payload, ProgressCallback callback) {
        return download(payload, callback, false);
    }

    /**
     * The order matters. The SerialDisposable and its Cancellable are attached to the payload
     * before subscribe, so doDownload can already see them once the stream starts. The
     * subscription itself is placed into serial afterwards.
     */
    public synchronized Cancellable download(DownloadTask payload, ProgressCallback callback, boolean async) {
        checkCallbackType(callback);

        io.reactivex.Observable<Integer> obs = createRequest(payload)
                .doOnComplete(new EmptyAction(payload));
        // With async true, results stay on the new thread that ran doDownload.
        if (!async) {
            obs = obs.observeOn(dataSource.mainThread());
        }

        io.reactivex.disposables.SerialDisposable serial = new io.reactivex.disposables.SerialDisposable();
        Cancellable cancelable = new DisposableCancelable(serial);
        payload.setDisposable(cancelable);

        io.reactivex.disposables.Disposable disposable;
        if (callback == null) {
            disposable = obs.subscribe(
                    io.reactivex.internal.functions.Functions.emptyConsumer(), new ErrorConsumer()
            );
        } else {
            disposable = obs.subscribe(
                    new ResultConsumer(payload, callback),
                    new ErrorConsumer(payload, callback)
            );
        }

        // The returned Cancellable wraps serial, which now holds this subscription.
        serial.set(disposable);
        return cancelable;
    }

    /**
     * Chooses tempPath, or else targetPath, and returns 0 when both are blank. It returns -1 when
     * the parent exists but is not a directory, when mkdirs fails, or when the file cannot be
     * created. An existing file is left untouched here.
     */
    private static DownloadResult prepareFile(DownloadTask task) throws IOException {
        String filePath = task.getTempPath();
        if (StringUtils.isBlank(filePath)) {
            filePath = task.getTargetPath();
            if (StringUtils.isBlank(filePath)) {
                LogHelper.getLogger().warn("DownloadMgr", String.format("filePath can't be null, url: %s", task.getUrl()));
                return new DownloadResult(0);
            }
        }

        File file = new File(filePath);
        File parentFile = file.getParentFile();

        if (parentFile.exists() && !parentFile.isDirectory()) {
            LogHelper.getLogger().warn(
                    "DownloadMgr",
                    String.format("parentFile existed but not dir, url: %s, path: %s", task.getUrl(), parentFile.getPath())
            );
            return new DownloadResult(-1);
        }

        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                LogHelper.getLogger().warn("DownloadMgr", String.format("mkdirs error, url: %s, path: %s", task.getUrl(), parentFile.getPath()));
                return new DownloadResult(-1);
            }
        }

        if (!file.exists() && !file.createNewFile()) {
            LogHelper.getLogger().warn("DownloadMgr", String.format("createNewFile error, url: %s, path: %s", task.getUrl(), file.getPath()));
            return new DownloadResult(-1);
        }

        return new DownloadResult(1, file);
    }

    /**
     * Carries one download's inputs and runtime state. The caller sets rawUrl, the paths,
     * totalLength and the listener; createRequest fills url and download fills disposable.
     */
    public static class DownloadTask {
        private String rawUrl;
        private String url;
        private String targetPath;
        private String tempPath;
        /**
         * Held weakly, so the caller must keep the listener strongly referenced elsewhere or
         * progress events stop.
         */
        private WeakReference<KeyedProgressListener<DownloadTask>> listener;

        private Cancellable disposable;

        private long totalLength;
        private long downloadedLength;

        void setUrl(String url) {
            this.url = url;
        }

        public void setRawUrl(String rawUrl) {
            this.rawUrl = rawUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getRawUrl() {
            return rawUrl;
        }

        public String getTargetPath() {
            return targetPath;
        }

        public String getTempPath() {
            return tempPath;
        }

        public void setTargetPath(String targetPath) {
            this.targetPath = targetPath;
        }

        public long getTotalLength() {
            return totalLength;
        }

        public void setTotalLength(long totalLength) {
            this.totalLength = totalLength;
        }

        public void setListener(KeyedProgressListener<DownloadTask> listener) {
            this.listener = new WeakReference<>(listener);
        }

        public KeyedProgressListener<DownloadTask> getListener() {
            return listener != null ? listener.get() : null;
        }

        Cancellable getDisposable() {
            return disposable;
        }

        void setDownloadedLength(long downloadedLength) {
            this.downloadedLength = downloadedLength;
        }

        void setDisposable(Cancellable disposable) {
            this.disposable = disposable;
        }
    }
}
