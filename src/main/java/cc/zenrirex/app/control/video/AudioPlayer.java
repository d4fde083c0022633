/*
 * Streams raw PCM to an Android AudioTrack. startPlayer must succeed before any play call, because
 * it builds the track at the platform's minimum buffer size and sets the started flag that every
 * play method checks. stopPlayer stops and releases the track and clears the flag, so the player
 * can be started again. The defaults are 44100 Hz, mono, 16-bit, on the music stream in streaming
 * mode.
 */
package cc.zenrirex.app.control.video;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import cc.zenrirex.core.common.utils.L;

public class AudioPlayer {

	@SuppressWarnings("unused")
	private static final String TAG = "AudioPlayer";
	private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
	private static final int DEFAULT_SAMPLE_RATE = 44100;
	private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
	private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	private static final int DEFAULT_PLAY_MODE = AudioTrack.MODE_STREAM;
	private AudioTrack mAudioTrack;
	/**
	 * Set by startPlayer from AudioTrack.getMinBufferSize; it serves both as the track's buffer
	 * size and as the smallest chunk play accepts.
	 */
	private int mMinBufferSize = 0;
	private boolean mIsPlayStarted = false;

	public int getMinBufferSize() {
		return mMinBufferSize;
	}
	public AudioPlayer() {

	}
	/**
	 * Refuses chunks shorter than the minimum, such as a 1000-byte chunk against a 4096-byte
	 * minimum. A short write is only logged and still returns true.
	 */
	public boolean play(byte[] audioBuffer, int offsetInBytes, int sizeInBytes) {

		if (!mIsPlayStarted) {
			Log.e(TAG, "Player not started !");
			return false;
		}
		L.a("audioRunnable.MinBufferSize" + mMinBufferSize);
		L.a("audioRunnable.sizeInBytes" + sizeInBytes);
		if (sizeInBytes < mMinBufferSize){
			Log.e(TAG, "audio data is not enough !");
			return false;
		}

		int ret = mAudioTrack.write(audioBuffer, offsetInBytes, sizeInBytes);
		if (ret != sizeInBytes) {
			Log.e(TAG, "Could not write all the samples to the audio device !");
		}

		Log.d(TAG, "OK, Played " + sizeInBytes + " bytes !");
		return true;
	}
    /**
     * Same as play but without the minimum-size check, so a chunk of any length is written.
     */
    public boolean play2(byte[] audioBuffer, int offsetInBytes, int sizeInBytes) {

        if (!mIsPlayStarted) {
            Log.e(TAG, "Player not started !");
            return false;
        }
        L.a("audioRunnable.MinBufferSize" + mMinBufferSize);
        L.a("audioRunnable.sizeInBytes" + sizeInBytes);

        int ret = mAudioTrack.write(audioBuffer, offsetInBytes, sizeInBytes);
        if (ret != sizeInBytes) {
            Log.e(TAG, "Could not write all the samples to the audio device !");
        }

        Log.d(TAG, "OK, Played " + sizeInBytes + " bytes !");
        return true;
    }
    /**
     * Uses the short[] overload of AudioTrack.write, where the offset and size count shorts rather
     * than bytes.
     */
    public boolean play3(short[] audioBuffer, int offsetInBytes, int sizeInBytes) {

        if (!mIsPlayStarted) {
            Log.e(TAG, "Player not started !");
            return false;
        }
        L.a("audioRunnable.MinBufferSize" + mMinBufferSize);
        L.a("audioRunnable.sizeInBytes" + sizeInBytes);

        int ret = mAudioTrack.write(audioBuffer, offsetInBytes, sizeInBytes);
        if (ret != sizeInBytes) {
            Log.e(TAG, "Could not write all the samples to the audio device !");
        }

        Log.d(TAG, "OK, Played " + sizeInBytes + " bytes !");
        return true;
    }
	public boolean startPlayer() {
		return startPlayer(DEFAULT_STREAM_TYPE, DEFAULT_SAMPLE_RATE,DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT);
	}

	/**
	 * Does nothing while stopped. A released track cannot be reused, so the next startPlayer
	 * builds a new one.
	 */
	public void stopPlayer() {
		if (!mIsPlayStarted) {
			return;
		}

		mIsPlayStarted = false;
		if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			mAudioTrack.stop();
		}

		mAudioTrack.release();
		mIsPlayStarted = false;
		Log.d(TAG, "Stop audio player success !");
	}

	public boolean startPlayer(int streamType, int sampleRateInHz,int channelConfig, int audioFormat) {
		if (mIsPlayStarted) {
			Log.e(TAG, "Player already started !");
			return false;
		}

		// An unsupported rate or format yields ERROR_BAD_VALUE here and aborts before any track is
		// created.
		mMinBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,channelConfig, audioFormat);
		if (mMinBufferSize == AudioTrack.ERROR_BAD_VALUE) {
			Log.e(TAG, "Invalid parameter !");
			return false;
		}
		Log.d(TAG, "getMinBufferSize = " + mMinBufferSize + " bytes !");

		mAudioTrack = new AudioTrack(streamType, sampleRateInHz,
				channelConfig, audioFormat, mMinBufferSize, DEFAULT_PLAY_MODE);
		// A track that fails to initialize is released and the flag stays false, so the play
		// methods keep refusing.
		if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
			Log.e(TAG, "AudioTrack initialize fail !");
			mAudioTrack.release();
			return false;
		}

		mIsPlayStarted = true;
		mAudioTrack.play();
		Log.d(TAG, "Start audio player success !");
		
		return true;
	}
}
