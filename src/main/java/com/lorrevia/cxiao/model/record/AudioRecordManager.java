/*
 * Records microphone PCM into a timestamped file and then converts it to MP3, reporting progress
 * through one RecordCallback. Callers run init or initRecorder, then startRecording or
 * startRecordingInDir, then finishRecording or abortRecording; methods return 0 or a negative
 * error code. startRecording launches a computation-thread loop that copies AudioRecord buffers to
 * the PCM file while state is 2. finishRecording sets state 3 to end that loop and launches a
 * second computation-thread job that encodes the PCM to MP3, deletes the PCM and hands the MP3
 * path to the main thread. The state field, the file-name fields and the recorder are read by both
 * background jobs.
 */
package com.lorrevia.cxiao.model.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lorrevia.cxiao.mp3encoder.Mp3Encoder;
import com.lorrevia.cxiao.util.Cancellable;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.rx.DisposableCancelable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;

public class AudioRecordManager {

    /**
     * Capture-stage failures arrive through onError and MP3-stage failures through onWriteError,
     * both with the negative codes the public methods use; either may be called on a computation
     * thread.
     */
    public interface RecordCallback {

        void onStateChanged(int oldState, int newState);

        void onWriteError(int code, Throwable t);

        void onFileReady(String targetFile);

        void onError(int code, Throwable t);
    }

    private final int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Starts at 44100 and is replaced by each successful initRecorder.
     */
    private int sampleRate = 44100;
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;


    private RecordCallback callback;

    /**
     * Set by createAudioRecord even when initialization fails; the capture loop sizes its buffer
     * from it and rejects a value of 0 or less with -4.
     */
    private int bufferSize;
    private AudioRecord audioRecord;
    // 0: not initialized, 1: ready, 2: recording, 3: stopped
    private int state = 0;

    /**
     * With currentTimeMillis, a recording named for example audio_12345 is written and then
     * encoded to audio_12345_compress.mp3 in the same directory.
     */
    private final String pcmNameFormat = "audio_%s";
    private final String compressedNameFormat = "%s_compress.mp3";

    /**
     * Set by startRecording and read later by the MP3 job, which rebuilds the PCM path from them.
     */
    private String dirPath;
    private String fileName;

    private final String recordDirName = "record_audio_file";

    /**
     * encodeTask holds the PCM capture pipeline from startEncoding, and writeTask holds the MP3
     * pipeline from createWriteTask.
     */
    private Cancellable encodeTask;
    private Cancellable writeTask;
    /**
     * Passed to the encoder as the channel count; only initRecorder's channels argument changes
     * it, not channelConfig.
     */
    private int encodeChannels = 1;

    private static volatile AudioRecordManager instance;


    private AudioRecordManager() {

    }

    /**
     * Runs Mp3EncodeSubscriber on a computation thread and delivers its single path, blank on
     * failure, to TargetPathConsumer on the main thread.
     */
    private Cancellable createWriteTask() {
        io.reactivex.disposables.Disposable disposable = Observable.create(new Mp3EncodeSubscriber())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TargetPathConsumer(), new TargetFileErrorHandler());
        return new DisposableCancelable(disposable);
    }

    /**
     * AudioRecord reports STATE_INITIALIZED only when its native recorder was set up, and a
     * released recorder no longer does.
     */
    private boolean isRecorderReady() {
        return audioRecord != null
                && audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    /**
     * Any failure of stop, including a null recorder, is swallowed; setting state 1 also ends the
     * capture loop.
     */
    private void stopRecorderQuietly() {
        try {
            audioRecord.stop();
        } catch (Exception ignore) {
        }
        setState(1);
    }

    /**
     * Returns 0 once encoding is scheduled, or -10 with state 1 if stop throws, for instance when
     * init never ran; the MP3 path arrives later through onFileReady.
     */
    public int finishRecording() {
        try {
            audioRecord.stop();
        } catch (Exception e) {
            logError(e);
            LogHelper.getLogger().error("AudioRecordManager", "停止录音失败");
            setState(1);
            return -10;
        }
        // Leaving state 2 signals the capture loop to end before the encode job is launched; on
        // success state goes 2 to 3 here and TargetPathConsumer later moves it 3 to 1.
        setState(3);

        // An earlier encode job is disposed so only one MP3 job stays tracked.
        if (writeTask != null) {
            writeTask.cancel();
        }
        writeTask = createWriteTask();
        return 0;
    }

    /**
     * Null arguments fall back to microphone, 44100 Hz, mono, 16-bit PCM and the platform's
     * minimum buffer for those settings.
     */
    private AudioRecord createAudioRecord(Integer audioSource, Integer sampleRate,
                                          Integer channelConfig, Integer audioFormat,
                                          Integer bufferSize, Integer channels) {
        int finalAudioSource = audioSource == null ? MediaRecorder.AudioSource.MIC : audioSource;
        int finalSampleRate = sampleRate == null ? 44100 : sampleRate;
        int finalChannelConfig = channelConfig == null ? AudioFormat.CHANNEL_IN_MONO : channelConfig;
        int finalAudioFormat = audioFormat == null ? AudioFormat.ENCODING_PCM_16BIT : audioFormat;

        int finalBufferSize;
        if (bufferSize == null) {
            finalBufferSize = AudioRecord.getMinBufferSize(
                    finalSampleRate, finalChannelConfig, finalAudioFormat);
        } else {
            finalBufferSize = bufferSize;
        }
        this.bufferSize = finalBufferSize;

        if (channels != null) {
            this.encodeChannels = channels;
        }

        return new AudioRecord(finalAudioSource, finalSampleRate, finalChannelConfig,
                finalAudioFormat, finalBufferSize);
    }

    public static boolean isInstantiated() {
        return instance != null;
    }

    /**
     * Frees an existing instance's resources without creating one; the singleton itself stays set.
     */
    public static void releaseInstance() {
        if (isInstantiated()) {
            getInstance().release();
        }
    }

    /**
     * Stops capture, disposes both pipelines and frees the native recorder; the field is not
     * cleared, so a later startRecording fails its ready check with -4 until init runs again.
     */
    public void release() {
        stopRecorderQuietly();

        if (encodeTask != null) {
            encodeTask.cancel();
            encodeTask = null;
        }

        if (writeTask != null) {
            writeTask.cancel();
            writeTask = null;
        }

        if (audioRecord != null) {
            audioRecord.release();
        }
    }

    /**
     * Uses every default; returns 0 with state 1 on success, or -1 with state 0.
     */
    public int init() {
        return initRecorder(null, null, null, null, null, null);
    }

    /**
     * Unlike finishRecording this schedules no encoding; state returns to 1, which ends the
     * capture loop and leaves the PCM file on disk.
     */
    public void abortRecording() {
        try {
            audioRecord.stop();
        } catch (Exception e) {
            logError(e);
            LogHelper.getLogger().error("AudioRecordManager", "停止录音失败");
        }
        setState(1);
    }


    public static AudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    /**
     * getExternalFilesDir creates the per-group directory, for example record_audio_file/g1 under
     * the app's external files dir, and returns null when external storage is unavailable; a
     * failed canonical lookup also gives null.
     */
    private String getRecordFilePath(Context context, String flockId) {
        File file = context.getExternalFilesDir(recordDirName + File.separator + flockId);
        if (file == null) {
            return null;
        }

        String res = null;
        try {
            res = file.getCanonicalPath();
        } catch (Exception e) {
            logError(e);
        }
        return res;
    }

    /**
     * On failure the new recorder is discarded and the field keeps the previous one while state
     * drops to 0, so startRecording returns -2 until a later call succeeds.
     */
    public int initRecorder(Integer audioSource, Integer sampleRate,
                            Integer channelConfig, Integer audioFormat,
                            Integer bufferSize, Integer channels) {
        AudioRecord audioRecord = createAudioRecord(audioSource, sampleRate, channelConfig,
                audioFormat, bufferSize, channels);
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            LogHelper.getLogger().error("AudioRecordManager", "初始化AudioRecord失败");
            setState(0);
            return -1;
        }

        this.audioRecord = audioRecord;
        // The MP3 encoder takes the rate the PCM is recorded at.
        this.sampleRate = audioRecord.getSampleRate();
        setState(1);

        return 0;
    }

    /**
     * Returns -9 when no record directory can be resolved, otherwise startRecording's result.
     */
    public int startRecordingInDir(Context context, String flockId) {
        String dirPath = getRecordFilePath(context, flockId);
        if (StringUtils.isBlank(dirPath)) {
            LogHelper.getLogger()
                    .error("AudioRecordManager", "开始录音失败，生成默认路径失败");
            return -9;
        }

        return startRecording(dirPath);
    }

    /**
     * Checks run in the order state, directory, recorder, so a call while already recording
     * returns -2 whatever the path. State 2 is set before the capture job launches because its
     * loop exits as soon as it sees any other state.
     */
    public int startRecording(String dirPath) {
        if (state != 1) {
            LogHelper.getLogger()
                    .error("AudioRecordManager", "开始录音失败，状态错误，当前状态:" + state);
            return -2;
        }

        if (StringUtils.isBlank(dirPath)) {
            LogHelper.getLogger()
                    .error("AudioRecordManager", "开始录音失败，传入参数有误");
            return -3;
        }

        if (!isRecorderReady()) {
            LogHelper.getLogger()
                    .error("AudioRecordManager", "开始录音失败，内部参数错误");
            return -4;
        }

        String fileName = String.format(pcmNameFormat, System.currentTimeMillis());

        this.fileName = fileName;
        this.dirPath = dirPath;

        audioRecord.startRecording();
        setState(2);

        // Disposes any earlier capture job before replacing the handle.
        if (encodeTask != null) {
            encodeTask.cancel();
        }
        encodeTask = startEncoding(dirPath, fileName);
        return 0;
    }

    /**
     * Runs PcmWriteFunction on a computation thread; NoopStringConsumer drops its returned path,
     * and exceptions escaping it go to OtherErrorConsumer.
     */
    private Cancellable startEncoding(String dirPath, String fileName) {
        io.reactivex.disposables.Disposable disposable = Observable.just(new String[]{dirPath, fileName})
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(new PcmWriteFunction())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoopStringConsumer(), new OtherErrorConsumer());

        return new DisposableCancelable(disposable);
    }


    /**
     * Each failure reports through reportError, which also stops the recorder and sets state 1,
     * and then returns a blank path; callbacks from here run on the computation thread.
     */
    private class PcmWriteFunction implements io.reactivex.functions.Function<String[], String> {

        @Override
        public String apply(String[] strings) throws Exception {
            if (strings == null || strings.length < 2) {
                reportError("写入音频数据失败，传入参数有误", -3, null);
                return "";
            }

            String dirPath = strings[0];
            String fileName = strings[1];
            if (StringUtils.isBlank(dirPath)
                    || StringUtils.isBlank(fileName)) {
                reportError("写入音频数据失败，传入参数有误", -3, null);
                return "";
            }

            if (bufferSize <= 0) {
                reportError("写入音频数据失败，内部参数有误", -4, null);
                return "";
            }

            String targetFile = "";
            FileOutputStream os = null;
            File pcmFile = null;
            try {
                File dir = new File(dirPath);
                if (!dir.exists() && !dir.mkdirs()) {
                    reportError("写入音频数据失败，创建保存路径失败", -5, null);
                    return "";
                }

                pcmFile = new File(dir, fileName);
                // An existing file with the same name is refused with -6 rather than overwritten.
                if (pcmFile.exists()) {
                    reportError("写入音频数据失败，录音文件已存在:" + fileName, -6, null);
                    return "";
                }

                if (!pcmFile.createNewFile()) {
                    reportError("写入音频数据失败，创建录音文件失败:" + fileName, -7, null);
                    return "";
                }

                os = new FileOutputStream(pcmFile);
                byte[] buffer = new byte[bufferSize];
                int dataCount;
                // Runs until another thread moves state off 2; negative read results, which are
                // AudioRecord error codes, are skipped rather than written.
                while (state == 2) {
                    dataCount = audioRecord.read(buffer, 0, bufferSize);
                    if (dataCount >= 0) {
                        os.write(buffer, 0, dataCount);
                    }
                }
                os.close();
                targetFile = pcmFile.getCanonicalPath();
            } catch (Exception t) {
                logError(t);
                reportError("写入音频数据失败，写入过程出出错", -10, t);
                if (pcmFile != null) {
                    pcmFile.delete();
                }
            } finally {
                // Closes the stream on early exits and exceptions too; closing an already closed
                // FileOutputStream has no effect.
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception t) {
                    logError(t);
                    LogHelper.getLogger().error("AudioRecordManager", "写入音频数据关闭流失败");
                }
            }

            return targetFile;
        }
    }

    /**
     * Handles errors thrown out of the capture pipeline, reporting -10 through onError and
     * stopping the recorder.
     */
    private class OtherErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            logError(throwable);
            reportError("其他错误", -10, throwable);
        }
    }

    private class NoopStringConsumer implements io.reactivex.functions.Consumer<String> {

        @Override
        public void accept(String s) throws Exception {

        }
    }

    /**
     * Handles only errors the MP3 job does not catch itself; setState(1) and then the abort inside
     * reportErrorAndCleanup give the callback a second change with both states 1.
     */
    private class TargetFileErrorHandler implements io.reactivex.functions.Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            logError(throwable);
            setState(1);

            reportErrorAndCleanup("生成目标文件失败", -10, throwable, null, null);
        }
    }

    /**
     * Runs on the main thread for each MP3 job result; only a non-blank path reaches onFileReady,
     * and state returns to 1 either way, ready for the next startRecording.
     */
    private class TargetPathConsumer implements io.reactivex.functions.Consumer<String> {

        @Override
        public void accept(String path) throws Exception {
            if (!StringUtils.isBlank(path)) {
                if (LogHelper.getLogger().isEnabled()) {
                    LogHelper.getLogger().log("AudioRecordManager", "目标文件路径:" + path);
                }

                if (callback != null) {
                    callback.onFileReady(path);
                }
            }

            setState(1);
        }
    }

    /**
     * Every failure it catches becomes a blank value after onWriteError, instead of an error
     * signal. Cleanup differs by case: a missing directory or PCM file deletes nothing, an
     * existing MP3 or a failed create deletes only the PCM, and an exception deletes the PCM and
     * the MP3.
     */
    private class Mp3EncodeSubscriber implements ObservableOnSubscribe<String> {

        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            File dir;
            File pcmFile = null;
            File mp3File = null;
            if (!StringUtils.isBlank(dirPath) && !StringUtils.isBlank(fileName)) {
                try {
                    dir = new File(dirPath);
                    if (!dir.exists() && !dir.mkdirs()) {
                        reportErrorAndCleanup("创建目标文件失败，创建保存路径失败",
                                -5, null, null, null);
                        emitter.onNext("");
                        return;
                    }

                    pcmFile = new File(dir, fileName);
                    if (!pcmFile.exists()) {
                        reportErrorAndCleanup("创建目标文件失败，PCM文件不存在",
                                -8, null, null, null);
                        emitter.onNext("");
                        return;
                    }

                    String mp3FileName = String.format(compressedNameFormat, fileName);
                    mp3File = new File(dir, mp3FileName);
                    if (mp3File.exists()) {
                        reportErrorAndCleanup("创建目标文件失败，目标文件已存在",
                                -6, null, pcmFile, null);
                        emitter.onNext("");
                        return;
                    }

                    if (!mp3File.createNewFile()) {
                        reportErrorAndCleanup("创建目标文件失败，创建录音文件失败:" + mp3FileName,
                                -7, null, pcmFile, null);
                        emitter.onNext("");
                        return;
                    }

                    if (LogHelper.getLogger().isEnabled()) {
                        LogHelper.getLogger().log("AudioRecordManager", "开始编码成MP3");
                    }

                    // 开始编码
                    Mp3Encoder encoder = new Mp3Encoder();
                    // Passes the recorder's sample rate as both rates. 128, 3 and 7 go through
                    // unchanged.
                    encoder.encode(pcmFile.getCanonicalPath(),
                            mp3File.getCanonicalPath(), sampleRate, encodeChannels,
                            sampleRate, 128, 3, 7);

                    if (LogHelper.getLogger().isEnabled()) {
                        LogHelper.getLogger().log("AudioRecordManager", "编码完成");
                    }

                    // The PCM is deleted only after encoding returns without throwing, leaving
                    // just the MP3.
                    pcmFile.delete();
                    emitter.onNext(mp3File.getCanonicalPath());
                } catch (Exception t) {
                    logError(t);
                    reportErrorAndCleanup("生成目标文件失败", -10, t, pcmFile, mp3File);
                    emitter.onNext("");
                }
            } else {
                reportErrorAndCleanup("创建目标文件失败，内部参数错误",
                        -4, null, null, null);
                emitter.onNext("");
            }
        }
    }

    private void logError(Throwable t) {
    }

    /**
     * The callback runs synchronously on the calling thread, which may be a computation thread,
     * and old and new state can be equal.
     */
    private void setState(int s) {
        if (callback != null) {
            int oldState = state;
            state = s;
            callback.onStateChanged(oldState, s);
        } else {
            state = s;
        }
    }

    /**
     * Capture-stage error path: notifies onError, then abortRecording stops the recorder and sets
     * state 1.
     */
    private void reportError(String msg, int code, Throwable tr) {
        LogHelper.getLogger().error("AudioRecordManager", msg);
        if (callback != null) {
            callback.onError(code, tr);
        }

        abortRecording();
    }

    /**
     * MP3-stage error path: notifies onWriteError, deletes whichever of the two files are given,
     * then aborts like reportError.
     */
    private void reportErrorAndCleanup(String msg, int code,
                                       Throwable t, File file1, File file2) {
        LogHelper.getLogger().error("AudioRecordManager", msg);
        if (callback != null) {
            callback.onWriteError(code, t);
        }

        if (file1 != null) {
            file1.delete();
        }

        if (file2 != null) {
            file2.delete();
        }

        abortRecording();
    }

    /**
     * Holds one callback; running jobs read the field when they report, so a replacement also
     * receives their later events.
     */
    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }
}
