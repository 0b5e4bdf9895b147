/*
 * Uploads one file as a multipart form part through the injected UploadApi and reports a success
 * or failure result to a callback on the main thread. One instance is created lazily and receives
 * its API and schedulers by injection. upload builds the request with uploadFile and adds progress
 * forwarding when the request holds a live listener. Results and errors both end in
 * callback.onResult. An upload counts as success only when the server returns a non-blank file
 * uuid. Callbacks and progress listeners tied to UI objects are meant to be held weakly.
 */
package com.lorrevia.cxiao.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.api.UploadApi;
import com.lorrevia.cxiao.model.http.ProgressRequestBody;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.FileResponse;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.util.Cancellable;
import com.lorrevia.cxiao.util.KeyedProgressListener;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.TransferListener;
import com.lorrevia.cxiao.util.rx.DisposableCancelable;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 文件上传器
 *
 */
public final class UploadManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads; only the application context is stored, not the caller's context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile UploadManager instance;

    private final Context appContext;
    /**
     * Both fields are filled by injection, through UploadManagerInjector; upload throws a
     * NullPointerException if either one is still null.
     */
    UploadApi api;
    Schedulers schedulers;

    private UploadManager(Context context) {
        appContext = context.getApplicationContext();
        // The constructor runs only for the first getInstance call, so injection happens once per
        // process.
        AppComponent.getInstance().getComponent().inject(this);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument. The second null check inside the lock stops two racing threads from both
     * creating an instance.
     */
    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it works with any UploadApi; upload passes the injected one. A null name falls
     * back to the file's own name. The compressed flag is sent as true or left null, never false.
     */
    static io.reactivex.Observable<ApiResponse<FileResponse>> uploadFile(
            UploadApi api,
            File file,
            String name,
            boolean compressed,
            TransferListener listener) {

        Boolean cm = null;
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file);
        if (compressed) {
            cm = true;
        }
        okhttp3.MultipartBody.Part requestPart = okhttp3.MultipartBody.Part.createFormData("file", name == null ? file.getName() : name, requestBody);
        // With a listener, the part is wrapped in ProgressRequestBody so transfer progress can be
        // reported. Without one, the bare part goes through the multipart uploadFile.
        if (listener != null) {
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addPart(requestPart);
            okhttp3.MultipartBody body = builder.build();
            return api.uploadFile(new ProgressRequestBody(body, listener), cm);
        }
        return api.uploadFile(requestPart, cm);
    }

    /**
     * 执行文件上传
     *
     * @param request: 上传请求
     * @param callback: 回调
     */
    public synchronized Cancellable upload(UploadRequest request, UploadCallback callback) {
        // Runs first, so a UI callback is rejected before any request starts.
        assertNotUiCallback(callback);
        UploadProgressForwarder forwarder = null;
        // getCallback reads a weak reference, so if the listener is already gone, no forwarder is
        // made and the upload runs without progress.
        if (request.getCallback() != null) {
            // 需要更新进度
            forwarder = new UploadProgressForwarder(request);
        }
        // The request runs on the IO scheduler, and both consumers run on the main thread, so
        // callback.onResult is always called there.
        io.reactivex.disposables.Disposable disposable = uploadFile(
                api, request.getFile(), request.getName(), request.isCompressed(), forwarder
        ).subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(
                        new UploadResultConsumer(request, callback),
                        new UploadErrorConsumer(request, callback)
                );
        // Cancelling disposes the subscription, after which neither consumer is called.
        return new DisposableCancelable(disposable);
    }

    /**
     * Only Activity, androidx Fragment and View instances are detected; any other object that
     * holds a UI component passes, and should be wrapped in WeakUploadCallback.
     */
    private void assertNotUiCallback(UploadCallback callback) {
        boolean isUiCallback = callback instanceof Activity ||
                callback instanceof androidx.fragment.app.Fragment ||
                callback instanceof View;
        if (isUiCallback) throw new RuntimeException("UI界面使用结果回调需使用WeakResultCallback");
    }

    /**
     * @brief 网络请求错误
     */
    private class UploadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

        private final UploadRequest request;
        private final UploadCallback callback;

        UploadErrorConsumer(UploadRequest request, UploadCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // Every error, whatever its type, becomes the same code-0 result without a response as
            // a reply that lacks a file uuid.
            callback.onResult(request, new UploadResult(0));
        }
    }

    /**
     * 上传结果处理
     */
    private class UploadResultConsumer implements io.reactivex.functions.Consumer<ApiResponse<FileResponse>> {

        private final UploadRequest request;
        private final UploadCallback callback;

        UploadResultConsumer(UploadRequest request, UploadCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void accept(ApiResponse<FileResponse> response) throws Exception {
            FileResponse fileResponse = response.getBody();
            if (fileResponse != null) {
                FileInfo fileInfo = fileResponse.getFile();
                // Success needs a body, a file entry and a non-blank uuid. If any of these is
                // missing, control falls through to the code-0 result below, even though the call
                // itself completed.
                if (fileInfo != null && !StringUtils.isBlank(fileInfo.getFileUuid())) {
                    callback.onResult(request, new UploadResult(1, fileResponse));
                    return;
                }
            }
            callback.onResult(request, new UploadResult(0));
        }
    }

    /**
     * 上传进度转发器，接收到进度变化时转发给仍然存在的回调
     */
    class UploadProgressForwarder implements TransferListener {

        private final UploadRequest request;

        private KeyedProgressListener<UploadRequest> listener;

        UploadProgressForwarder(UploadRequest request) {
            this.request = request;
        }

        @Override
        public void onTransfer(long total, int written, long length) {
            // Re-read on every event, so progress reports stop once the weakly held listener has
            // been collected, without ending the upload.
            listener = request.getCallback();
            if (listener != null) {
                listener.onEvent(request, total, written, length);
            }
        }

    }

    /**
     * @brief 上传文件请求封装
     */
    public static class UploadRequest {

        /**
         * 待上传的原始文件
         */
        private File file;

        /**
         * Optional form file name; null makes uploadFile use the file's own name.
         */
        private String name;

        /**
         * 携带有弱引用的更新回调，以避免更新回调的生命周期导致的内存泄漏问题
         */
        private WeakReference<KeyedProgressListener<UploadRequest>> callbackRef;

        /**
         * 是否请求压缩
         */
        private boolean compressed;

        public File getFile() {
            return file;
        }

        public String getName() {
            return name;
        }

        public KeyedProgressListener<UploadRequest> getCallback() {
            // Returns null when no callback was set or when the listener has been collected.
            return callbackRef != null ? callbackRef.get() : null;
        }

        public boolean isCompressed() {
            return compressed;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setCompressed(boolean compressed) {
            this.compressed = compressed;
        }

    }

    /**
     * @brief 上传结果
     */
    public class UploadResult {

        /**
         * 成功或失败
         */
        private final int code;

        /**
         * 上传后的文件信息
         */
        private FileResponse response;

        /**
         * Code 0 marks failure and 1 marks success; this form carries no file response, so getUrl
         * returns null.
         */
        public UploadResult(int code) {
            this.code = code;
        }

        public UploadResult(int code, FileResponse response) {
            this.code = code;
            this.response = response;
        }

        private FileInfo getFileInfo() {
            return response != null ? response.getFile() : null;
        }

        /**
         * @return 上传后的文件标识
         */
        public String getUrl() {
            FileInfo fileInfo = getFileInfo();
            return fileInfo != null ? fileInfo.getFileUuid() : null;
        }

        public boolean isSuccess() {
            // Only code 1 counts as success; UploadManager itself only produces 0 and 1.
            return code == 1;
        }

    }

    /**
     * 上传结果回调
     */
    public interface UploadCallback {

        /**
         * 通知上传结果收到了
         *
         * @param request: 上传请求
         * @param result: 上传结果
         */
        void onResult(UploadRequest request, UploadResult result);

    }

    /**
     * 弱链接的回调，以保证UI界面避免泄漏
     */
    public static class WeakUploadCallback implements UploadCallback {

        private final WeakReference<UploadCallback> callbackRef;

        /**
         * Holds the callback only weakly, so the caller must keep its own strong reference, such
         * as the Activity itself.
         */
        public WeakUploadCallback(UploadCallback callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onResult(UploadRequest request, UploadResult result) {
            // If the target has been collected, the result is dropped without notice.
            UploadCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onResult(request, result);
            }
        }
    }
}
