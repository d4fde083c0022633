/*
 * Wraps a native decoder handle (lH) to pull decoded video frames and audio samples from one media
 * file. setFileByPath creates the handle, opens the file and reads its size. startDecode then
 * caches whether audio and video streams exist. The getNext methods call DecodeFrame repeatedly
 * until frameType reads 1 (video) or 2 (audio); the Java code only ever clears this field back to
 * 0. AddFrame, invoked from native code, copies the decoded pixels into the shared movieFrame or
 * queues an audio frame. Clean and closeDecode release the handle.
 */
package cc.zenrirex.video;

import android.graphics.Bitmap;
import android.util.Log;

import cc.zenrirex.core.common.utils.L;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class SinglePlayer {
	public MovieFrame.FrameType MediaType = MovieFrame.FrameType.videoType;
	/**
	 * nIndex counts video frames added, and counts audio frames only when the file has no video.
	 */
	private int nIndex = 0, nReIndex = 0;
	private double fPosition = 0;
	private Bitmap mBitmap;
	private float mPosition;
	private float mDuration;
	private Queue<MovieFrame> ArrayVideoFrame = new LinkedList<MovieFrame>();
	/**
	 * Filled by AddFrame and drained by getNextAudioSamples, always under synAudio.
	 */
	public Queue<MovieFrame> ArrayAudioFrame = new LinkedList<MovieFrame>();
	private String strFilePath;

	public boolean bPassed = false;
	public boolean isCopyed = true;
	/**
	 * A single reused frame: each video AddFrame overwrites its fields and replaces its buffer.
	 */
	public MovieFrame movieFrame = new MovieFrame();
	private boolean isVideo = true;
	private Object synVideo = new Object();
	private Object synAudio = new Object();
	private boolean m_UseVideo = false;
	private boolean m_UseAudio = false;
	/**
	 * Cleared when opening fails, or when a video player gets a zero size. Most public methods
	 * then return early with null, 0 or false.
	 */
	private boolean isUrlEnable = true;
	private float nSrcWidth, nSrcHeight;
	/**
	 * Truncated from the native float size. These values fix the pixel buffer size and the bitmap
	 * size.
	 */
	private int dstWidth, dstHeight;
	private ByteBuffer mByteBuffer = null;
	private ByteBuffer mAudioBuffer;
	private int mAudioChannel;
	private int mAudioBufferSize;
	/**
	 * Milliseconds, advanced by each frame's duration.
	 */
	private long timestamp;
	public long lH;
	private int addFrame = 0;
	private boolean startDecode = false,isEnd = false;
	private boolean isHaveAudio = false,isHaveVideo = false;
	private float time;
	private int decode = 0;
	private int frameType;
	public double seekTime;

	public SinglePlayer() {
		this.isVideo = true;
	}

	/**
	 * isVideo decides which kind of frame AddFrame accepts: video frames when true, audio frames
	 * when false.
	 */
	public SinglePlayer(boolean isVideo) {
		this.isVideo = isVideo;
		if (this.isVideo) {
			MediaType = MovieFrame.FrameType.videoType;
		} else {
			MediaType = MovieFrame.FrameType.audioType;
		}
	}

	/**
	 * Leaves isVideo true, so AddFrame ignores audio frames for this player.
	 */
	public SinglePlayer(String filePath) {
		setFileByPath(filePath);
	}

	// Called by the native decoder once a frame has been decoded.
	private void AddFrame() {
		if (!isUrlEnable)
			return;
		// Position advances by mDuration per frame. For example, with timestamp 1000 and mDuration
		// 0.04, the next frame gets 1040.
		if (frameType == 1 && isVideo) {
			synchronized (synVideo) {
				L.a("Frame AddFrame addFrame"+addFrame++);
				movieFrame.width = dstWidth;
				movieFrame.height = dstHeight;
				movieFrame.position = mPosition;
				movieFrame.duration = mDuration;
				mPosition += mDuration;
				movieFrame.timestamp = timestamp;
				timestamp = (long) (timestamp + mDuration * 1000);
				nIndex += 1;
				byte[] data = mByteBuffer.array();
				int offset = mByteBuffer.arrayOffset();
				// Copies the bytes into a new heap array so that movieFrame.buffer does not share
				// storage with mByteBuffer.
				byte[] newData = new byte[data.length - offset];
				System.arraycopy(data, offset, newData, 0, newData.length);
				movieFrame.buffer = ByteBuffer.wrap(newData);
				movieFrame.frameType = MovieFrame.FrameType.videoType;
			}
		}
		if (frameType == 2 && !isVideo) {
			synchronized (synAudio) {
				movieFrame.duration = mDuration;
				movieFrame.position = mPosition;
				// With no video stream, nIndex counts audio frames instead.
				if (!haveVideo()) {
					nIndex += 1;
				}
				// A fixed 1024 shorts (2048 bytes) is read from the 3000-byte audio buffer,
				// whatever its fill level.
				mAudioBufferSize = 1024;
				MovieFrame m = new MovieFrame();
				short[] data = new short[mAudioBufferSize];
				// Copies into a heap array so the queued frame keeps its samples after
				// mAudioBuffer is reused.
				mAudioBuffer.asShortBuffer().get(data);
				m.audioSamples = ShortBuffer.wrap(data);
				((Buffer) mAudioBuffer).position(0);
				m.frameType = MovieFrame.FrameType.audioType;
				m.sampleCount = mAudioBufferSize;
				ArrayAudioFrame.add(m);
			}
		}
	}

	private ByteBuffer audioBufInit() {
		synchronized (this) {
			// Native byte order makes the 16-bit samples read back with the platform's endianness.
			mAudioBuffer = ByteBuffer.allocateDirect(3000);
			mAudioBuffer.order(ByteOrder.nativeOrder());
			return mAudioBuffer;
		}
	}

	private ByteBuffer videoBufInit() {
		synchronized (this) {
			// Four bytes per pixel, matching ARGB_8888. For example, 640×480 gives 1,228,800
			// bytes.
			mByteBuffer = ByteBuffer.allocateDirect(dstWidth * dstHeight * 4);
			return mByteBuffer;
		}
	}

	public void Clean() {
		// Releases the decoder, then clears both queues and drops the bitmap and buffers under the
		// instance lock.
		closeDecode();
		synchronized (this) {
			ArrayVideoFrame.clear();
			ArrayAudioFrame.clear();
			mBitmap = null;
			mByteBuffer = null;
			mAudioBuffer = null;
			releaseHandleForFFDecoder(lH);
		}
	}

	public int GetArrayVideoCount() {
		int nCount = 0;
		synchronized (ArrayVideoFrame) {
			nCount = ArrayVideoFrame.size();
		}
		return nCount;
	}

	public void Reset() {
		closeDecode();
		fPosition = 0;
	}

	public void Seek(double offsetSeconds) {
		L.a("lHDecode seek"+offsetSeconds);
		if (!isUrlEnable)
			return;
		// Exceptions from the native seek are only logged. The Java position and the timestamp are
		// updated regardless: 2.5 s gives timestamp 2500.
		seekTime = offsetSeconds;
		try {
			synchronized (this) {
				SeekTime(lH, offsetSeconds);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fPosition = offsetSeconds;
		mPosition = (float) offsetSeconds;
		timestamp = (long) (offsetSeconds * 1000);
		Log.i("SinglePlayer", "ReSet" + mPosition + "timestamp" + timestamp);
	}

	public void closeDecode() {
		L.a("lHDecode closeDecode"+lH);
		releaseHandleForFFDecoder(lH);
		startDecode = false;
		// Recycling forces getNextFrame to create a fresh bitmap the next time it runs.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mAudioBuffer = null;
		mByteBuffer = null;
	}

	public float getDuration() {
		if (!isUrlEnable)
			return 0;
		return getDuration(lH);
	}

	public boolean getEndOfDecode() {
		if (!isUrlEnable)
			return false;
		if (GetEndOfDecode(lH)) {
			return true;
		}
		return false;
	}

	public int getHeight() {
		return dstHeight;
	}

	public MovieFrame getNextAudioSamples() {
		return getNextAudioSamples(false);
	}
	
	public ByteBuffer getNextBuffer(boolean next) {
		if (!startDecode) {
			return null;
		}
		if (!isHaveVideo) {
			return null;
		}
		if (getEndOfDecode()) {
			return null;
		}
		// When next is true, setSkip is applied to the handle before decoding.
		if (next) {
			setSkip(lH);
		}
		try {
			synchronized (this) {
				if (DecodeFrame(lH) != 0) {
					return null;
				}
				// Any nonzero DecodeFrame result, or the end of the stream, ends the loop with
				// null. Clearing frameType afterwards makes the next call wait for a new frame.
				while (frameType != 1) {
					if (getEndOfDecode()) {
						return null;
					}
					if (DecodeFrame(lH) != 0) {
						return null;
					}
				}
				frameType = 0;
				// Returns the shared movieFrame.buffer, which the next video frame replaces.
				return movieFrame.buffer;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Bitmap getNextFrame() {
		if (!startDecode) {
			return null;
		}
		if (!isHaveVideo) {
			return null;
		}
		if (getEndOfDecode()) {
			return null;
		}
		// Same decode loop as getNextBuffer, but without the instance lock.
		if (DecodeFrame(lH) != 0) {
			return null;
		}
		while (frameType != 1) {
			if (getEndOfDecode()) {
				return null;
			}
			if (DecodeFrame(lH) != 0) {
				return null;
			}
		}
		frameType = 0;
		L.a("Frame AddFrame decode"+decode++);
		try {
			// The bitmap is created lazily at the destination size and then reused, so every call
			// returns the same Bitmap object.
			if (mBitmap == null) {
				if(dstWidth>0&&dstHeight>0){
				mBitmap = Bitmap.createBitmap(dstWidth, dstHeight,
						Bitmap.Config.ARGB_8888);
				}
			}
			if (mBitmap != null) {
				mBitmap.copyPixelsFromBuffer(movieFrame.buffer);
				((Buffer) movieFrame.buffer).position(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	public double getPosition() {
		return fPosition;
	}

	public int getRotation() {
		return (int) getRotation(lH);
	}

	public float getSrcHeight() {
		return nSrcHeight;
	}

	public float getSrcWidth() {
		return nSrcWidth;
	}

	public int getWidth() {
		return dstWidth;
	}

	public boolean haveAudio() {
		return haveAudio(lH);
	}

	public boolean haveVideo() {
		// A picture-type player always reports that it has video.
		if (MediaType == MovieFrame.FrameType.picType)
			return true;
		return haveVideo(lH);
	}

	public void init() {
	}
	
	public boolean isStartDecode() {
		return startDecode;
	}

	public boolean setFileByPath(String path) {
		strFilePath = path;
		nIndex = 0;
		// Each call creates a new handle and stores it in lH. An audio player stays enabled even
		// when the width or height is zero.
		lH = createHandleForFFDecoder();
		if (openMediaFile(lH, path)) {

			nSrcWidth = getWidth(lH);
			nSrcHeight = getHeight(lH);
			dstHeight = (int) nSrcHeight;
			dstWidth = (int) nSrcWidth;
			if (isVideo && (nSrcWidth == 0 || nSrcHeight == 0)) {
				isUrlEnable = false;
				return false;
			}
			isUrlEnable = true;
			return true;
		}
		isUrlEnable = false;
		return false;
	}

	public void setStartDecode(boolean startDecode) {
		this.startDecode = startDecode;
	}
	
	public void setUseAudio(boolean useaudio) {
		m_UseAudio = useaudio;
		setUseAudio(lH, useaudio);
	}

	public void setUseVideo(boolean useVideo) {
		m_UseVideo = useVideo;
		setUseVideo(lH, useVideo);
	}

	public void startDecode() {
		startDecode = true;
		if(!isUrlEnable){
			isHaveAudio = false;
			isHaveVideo = false;
		}else{
			// Cached here. The getNext methods check these flags, not the native handle.
			isHaveAudio = haveAudio();
			isHaveVideo = haveVideo();
		}
		L.a("lHDecode startDecode"+lH);
	}

	public MovieFrame getNextAudioSamples(boolean next) {
		if (!startDecode) {
			return null;
		}
		if (!isHaveAudio) {
			return null;
		}
		synchronized (synAudio) {
			// Already-queued frames are served first, without decoding.
			if (!ArrayAudioFrame.isEmpty()) {
				return ArrayAudioFrame.poll();
			}
		}
		if(getEndOfDecode()) {
			// At the end of the stream the decoder seeks back to 0, so the audio loops.
			Seek(0);
		}
		try {
			synchronized (this) {
				if (DecodeFrame(lH) != 0) {
					return null;
				}
				while (frameType != 2) {
					if(getEndOfDecode()) {
						return null;
					}
					if (DecodeFrame(lH) != 0) {
						return null;
					}
				}
				frameType = 0;
				// The lock order here is this, then synAudio.
				synchronized (synAudio) {
					if (!ArrayAudioFrame.isEmpty()) {
						return ArrayAudioFrame.poll();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private native long createHandleForFFDecoder();

	private native boolean openMediaFile(long handle, String filepath);

	private native int DecodeFrame(long handle);

	private native boolean GetEndOfDecode(long handle);

	private native boolean SeekTime(long handle, double offsetSeconds);

	private native float getWidth(long handle);

	private native int getChannel(long handle);

	private native boolean haveAudio(long handle);

	private native boolean haveVideo(long handle);

	private native void setUseAudio(long handle, boolean flag);

	private native void setUseVideo(long handle, boolean flag);

	private native void releaseHandleForFFDecoder(long handle);

	private native float getDuration(long handle);

	private native float getRotation(long handle);

	private native float getHeight(long handle);

	private native float getPosition(long handle);

	private native boolean setEditFrameDuration(long handle, float time);

	private native void setSkip(long handle);

	public native String avcodecinfo();

	static {
		NativeLibraryLoader.loadLibraries();
	}

	private boolean GetMediaInfo() {

		return false;
	}
}
