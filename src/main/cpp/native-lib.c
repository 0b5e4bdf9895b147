/*
 * native-lib: Mp3Encoder.encode over LAME. Reads 16-bit PCM (interleaved when two channels) from the
 * PCM file and writes the MP3 file. The ints come in the order AudioRecordManager passes them: input
 * sample rate, channels, output sample rate, bit rate (kbps), LAME mode, LAME quality.
 */
#include <jni.h>
#include <stdio.h>
#include <lame/lame.h>

#define PCM_SAMPLES 8192

JNIEXPORT void JNICALL Java_com_lorrevia_cxiao_mp3encoder_Mp3Encoder_encode(JNIEnv *env, jobject self,
        jstring pcmPath, jstring mp3Path, jint inSampleRate, jint channels, jint outSampleRate,
        jint bitRate, jint mode, jint quality) {
    const char *pcmName = (*env)->GetStringUTFChars(env, pcmPath, NULL);
    const char *mp3Name = (*env)->GetStringUTFChars(env, mp3Path, NULL);
    FILE *pcm = fopen(pcmName, "rb");
    FILE *mp3 = fopen(mp3Name, "wb");
    if (pcm != NULL && mp3 != NULL) {
        short pcmBuffer[PCM_SAMPLES * 2];
        unsigned char mp3Buffer[PCM_SAMPLES * 2 + 7200];
        int frameSize = channels == 2 ? 2 : 1;
        size_t read;
        int written;
        lame_t lame = lame_init();
        lame_set_in_samplerate(lame, inSampleRate);
        lame_set_num_channels(lame, frameSize);
        lame_set_out_samplerate(lame, outSampleRate);
        lame_set_brate(lame, bitRate);
        lame_set_mode(lame, (MPEG_mode) mode);
        lame_set_quality(lame, quality);
        lame_init_params(lame);
        while ((read = fread(pcmBuffer, sizeof(short) * frameSize, PCM_SAMPLES, pcm)) > 0) {
            written = frameSize == 2
                    ? lame_encode_buffer_interleaved(lame, pcmBuffer, (int) read, mp3Buffer, sizeof(mp3Buffer))
                    : lame_encode_buffer(lame, pcmBuffer, pcmBuffer, (int) read, mp3Buffer, sizeof(mp3Buffer));
            if (written > 0) {
                fwrite(mp3Buffer, 1, (size_t) written, mp3);
            }
        }
        written = lame_encode_flush(lame, mp3Buffer, sizeof(mp3Buffer));
        if (written > 0) {
            fwrite(mp3Buffer, 1, (size_t) written, mp3);
        }
        lame_close(lame);
    }
    if (pcm != NULL) {
        fclose(pcm);
    }
    if (mp3 != NULL) {
        fclose(mp3);
    }
    (*env)->ReleaseStringUTFChars(env, pcmPath, pcmName);
    (*env)->ReleaseStringUTFChars(env, mp3Path, mp3Name);
}
