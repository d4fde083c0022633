package cc.zenrirex.video;

/**
 * Encoding presets of the recorder: setup picks one (0 low, 1 medium, 2 high) for the next
 * recording.
 */
public class RecorderParameters {
    private static final int[] VIDEO_BITRATES = {512 * 1024, 1024 * 1024, 2 * 1024 * 1024};
    private static final int[] AUDIO_BITRATES = {64000, 96000, 128000};

    public static int videoBitrate = VIDEO_BITRATES[1];
    public static int audioBitrate = AUDIO_BITRATES[1];
    public static int frameRate = 20;
    public static int audioSamplingRate = 44100;

    public static void setup(int level) {
        int i = Math.max(0, Math.min(VIDEO_BITRATES.length - 1, level));
        videoBitrate = VIDEO_BITRATES[i];
        audioBitrate = AUDIO_BITRATES[i];
    }
}
