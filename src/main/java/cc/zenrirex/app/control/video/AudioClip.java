/*
 * Wraps an AudioAsset as a timeline clip. Decoding is started once and positioned by the clip's
 * offset, and samples are then pulled from the asset. A separate routine averages several 16-bit
 * PCM byte streams into one.
 */
package cc.zenrirex.app.control.video;

import android.util.Log;

import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.AudioAsset;
import cc.zenrirex.app.control.video.template.MediaClip;
import cc.zenrirex.video.MovieFrame;

import java.nio.ShortBuffer;

public class AudioClip extends MediaClip {

    public AudioClip() {
        super();
    }

    public AudioClip(Asset asset) {
        super(asset);
    }

    @Override
    public AudioAsset getAsset() {
        return (AudioAsset) super.getAsset();
    }

    public byte[] mixAudio(byte[] backgroupAudio) {
        MovieFrame nextAudioSamples = getNextAudioSamples();

        ShortBuffer shortBuffer = nextAudioSamples.audioSamples;
        return null;
    }

    /**
     * Averages equal-length little-endian 16-bit PCM buffers sample by sample, writes the result
     * back into the first buffer and returns that buffer. A single buffer comes back untouched,
     * and null comes back for null, empty or mismatched lengths.
     */
    public byte[] mixRawAudioBytes(byte[][] bMulRoadAudioes) {

        if (bMulRoadAudioes == null || bMulRoadAudioes.length == 0)
            return null;

        byte[] bRet = null;

        int iMaxLen = bMulRoadAudioes[0].length;
        if (bMulRoadAudioes.length == 1)
            return bMulRoadAudioes[0];

        for (int i = 0; i < bMulRoadAudioes.length; i++) {
            if (bMulRoadAudioes[i].length != iMaxLen) {
                Log.e("app", "column of the road of audio + " + i
                        + " is diffrent.");

                return null;
            }
        }

        // 转换音频
        short[][] sMulRoadAudioes = new short[bMulRoadAudioes.length][iMaxLen / 2];

        // Builds each sample low byte first, so bytes 0x34, 0x12 become 0x1234; an odd trailing
        // byte is dropped because the length was halved.
        for (int i = 0; i < sMulRoadAudioes.length; i++) {
            for (int j = 0; j < sMulRoadAudioes[i].length; j++) {
                sMulRoadAudioes[i][j] = (short) ((bMulRoadAudioes[i][j * 2] & 0xff) | (bMulRoadAudioes[i][j * 2 + 1] & 0xff) << 8);
            }
        }

        // 合成混音
        short[] sMixAudio = new short[sMulRoadAudioes[0].length];
        int mixVal;
        int sr;
        for (int sampleIndex = 0, roadIndex; sampleIndex < sMixAudio.length; sampleIndex++) {
            mixVal = 0;
            sr = 0;
            for (roadIndex = 0; roadIndex < sMulRoadAudioes.length; roadIndex++) {
                sr++;
                mixVal += sMulRoadAudioes[roadIndex][sampleIndex];
            }

            // The sum is kept in an int so it cannot wrap before dividing; samples 30000 and 20000
            // give 50000 / 2 = 25000.
            sMixAudio[sampleIndex] = (short) (mixVal / sr);
        }

        // 合成all
        for (int sampleIndex = 0; sampleIndex < sMixAudio.length; sampleIndex++) {
            // Splits each mixed sample back into its low byte and then its high byte, overwriting
            // the caller's first array in place.
            bMulRoadAudioes[0][sampleIndex * 2] = (byte) (sMixAudio[sampleIndex] & 0x00FF);
            bMulRoadAudioes[0][sampleIndex * 2 + 1] = (byte) ((sMixAudio[sampleIndex] & 0xFF00) >> 8);
        }

        bRet = bMulRoadAudioes[0];

        return bRet;
    }

    public void closeDecode() {
        getAsset().closeDecode();
    }

    public MovieFrame getNextAudioSamples() {
        return getAsset().getNextAudioSamples();
    }

    /**
     * Skips the asset seek only when both time and offset are zero. Otherwise the offset is
     * divided by the default rate of 20, so offset 40 at time 1.5 seeks to 3.5.
     */
    public void seek(double time) {
        if (time == 0d && getOffset() == 0)
            return;
        getAsset().seek(time + (getOffset() / MediaItemUtils.getDefaultFrameRate()));
    }

    /**
     * Starts the asset decoder only if it is not already running and then seeks. Once decoding is
     * on, later calls do nothing, including the seek.
     */
    public void startDecode(double time) {
        if (!getAsset().isStartDecode()) {
            getAsset().startDecode();

            seek(time);
        }

    }
}
