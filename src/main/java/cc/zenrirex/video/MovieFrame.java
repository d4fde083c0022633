/*
 * Mutable holder for one frame. Video frames carry pixel bytes in buffer, and audio frames carry
 * samples in audioSamples together with sampleCount.
 */
package cc.zenrirex.video;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class MovieFrame {
	public enum FrameType {
		videoType,audioType,picType,bgmAudioType,recordAudioType,
	}

	public float opacity=0.5f;
	public float position;
	public FrameType frameType;
	public float duration;
	public int sampleCount;
	public ShortBuffer audioSamples;
	public ByteBuffer buffer;
	public float width;
	public float height;
	public long timestamp;
}
