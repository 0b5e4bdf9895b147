package com.lorrevia.cxiao.mp3encoder;

/**
 * The static block loads native-lib when the class is first used. If the library is missing, that
 * first use throws UnsatisfiedLinkError.
 */
public class Mp3Encoder {

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * PCM编码mp3
     *
     * @param pcmFilePath 源文件地址
     * @param mp3FilePath 目标文件的地址文件名
     * @param numChannels 声道数目
     * @param bitRate 比特
     * @param sampleRate 采样率
     * @param mode 单声道 or 立体声(LAME File Encoder 使用)
     * @param qulity 音质
     * @param otherMode 其他模式
     */
    public native void encode(String pcmFilePath, String mp3FilePath, int numChannels, int bitRate, int sampleRate, int mode, int qulity, int otherMode);

}
