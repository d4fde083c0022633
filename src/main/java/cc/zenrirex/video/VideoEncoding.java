/*
 * Wraps a native encoder that is addressed through the handle lH. A constructor creates the
 * handle; setEncodingParams configures it and sizes a direct pixel buffer, and createMediaFiles or
 * the three-argument constructor opens the output. Each encode call fills a direct buffer from
 * position zero, rewinds it and calls the native encode with the handle. endEncoding flushes both
 * streams, closes the file, frees the handle and sets lH to zero, after which encodeRGBFrame and
 * encodeAudioFrame return false.
 */
package cc.zenrirex.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoEncoding {
	/**
	 * Zero means no native encoder: none was created, or endEncoding has released it.
	 */
	public long lH = 0;
	public String m_videoPath = null;
	private ByteBuffer mByteBuffer;
	private ByteBuffer mAudioBuffer;
	/**
	 * Four bytes per source pixel; 320 by 240 gives 307200.
	 */
	public int m_bufferSize;
	/**
	 * Zero-length array used only as a monitor that serializes video, audio and final encoding.
	 */
	private final int[] mVideoEncodingLock = new int[0];//视频编码锁
	public int m_dstWidth = 640;
	public int m_dstHeight = 360;
	private float progress;

	//编码状态
	private boolean bEncoding = false;

	//视频合成开始
	public VideoEncoding(){
		m_videoPath = generateVideoPath();
		lH = createHandleForFFEncoding();
	}

	public VideoEncoding(String path){
		m_videoPath = path;
		lH = createHandleForFFEncoding();
	}

	/**
	 * Also opens the output file at once, so createMediaFiles is not needed afterwards.
	 */
	public VideoEncoding(String dstFile,boolean video,boolean audio){
		m_videoPath = dstFile;
		lH = createHandleForFFEncoding();
		CreateOutFile(lH,m_videoPath,video,audio);
	}

	private String generateVideoPath(){
		return "text";
	}

	private ByteBuffer videoBufInit(){
		Log.i("FFMPEGENCODER", "videoBufInit");
		if(mByteBuffer == null)
			mByteBuffer = ByteBuffer.allocateDirect(m_bufferSize);
		mByteBuffer.position(0);
		return mByteBuffer;
	}

	private ByteBuffer audioBufInit(){
		synchronized (this) {
			if (mAudioBuffer == null) {
				// Holds at most 4096 shorts; a longer sample array makes the put in
				// encodeAudioFrame throw BufferOverflowException.
				mAudioBuffer = ByteBuffer.allocateDirect(8 * 1024);
			}
			// The short view is made after this, so samples are written in platform byte order.
			mAudioBuffer.order(ByteOrder.nativeOrder());
			mAudioBuffer.position(0);
			return mAudioBuffer;
		}
	}

	public void setEncodingParams(int srcW,int srcH,int cropX,int cropY,int dstW,int dstH,int bitRate,int frameRate){
		// The bit rate is passed as the float param, and a fixed 2 goes in as maxDuration.
		setEncodingParam(lH, bitRate, srcW, srcH,cropX,cropY,dstW, dstH,
				frameRate, 2);
		m_bufferSize = srcW * srcH * 4;
		m_dstHeight = dstH;
		m_dstWidth = dstW;
		// Allocated only once; later calls keep the existing buffer.
		if(mByteBuffer == null)
			mByteBuffer = ByteBuffer.allocateDirect(m_bufferSize);
	}

	public boolean createMediaFiles(String dstFile,boolean video,boolean audio){
		m_videoPath = dstFile;
		return CreateOutFile(lH, m_videoPath,video,audio);
	}

	public boolean encodeRGBFrame(Bitmap bitmap) {
		synchronized (mVideoEncodingLock) {
			if(bitmap == null ||bitmap.getWidth() == 0|| lH == 0) {
				Log.i("FFMPEGENCODER", "lost");
				return false;
			}

			// Writes from the buffer's current position and throws if it has fewer bytes remaining
			// than the bitmap holds; the rewind below keeps the next frame starting at zero.
			bitmap.copyPixelsToBuffer(mByteBuffer);
			mByteBuffer.position(0);
			EncodeFrame(lH,false);
			bEncoding = false;
			return true;
		}
	}

	/**
	 * If the previous call's thread is still encoding, the frame is dropped and false is returned;
	 * otherwise w*h*3/2 bytes are copied (115200 for 320 by 240) and encoded on a new thread.
	 */
	public boolean encodeFrame(final byte[] video,int srcWidth,int srcHeight) {
		//简单实现,如果上次没有编码完成,则丢弃这帧
		if(bEncoding == false && mByteBuffer != null) {
			bEncoding = true;
			System.arraycopy(video, 0, mByteBuffer.array(),
			mByteBuffer.arrayOffset(), srcWidth*srcHeight*3/2);
			mByteBuffer.position(0);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EncodeFrame(lH,false);

						bEncoding = false;
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}).start();
			return true;
		}
		else {
			Log.i("FFMPEGENCODER", "lost");
			return false;
		}
	}

	public boolean encodeAudioFrame(short[] audio) {
		synchronized (mVideoEncodingLock) {
			audioBufInit();
			if (mAudioBuffer != null && lH != 0) {
				// The view starts at position zero because audioBufInit rewound the buffer.
				mAudioBuffer.asShortBuffer().put(audio);
				mAudioBuffer.position(0);
				EncodeAudioFrame(lH, false);
				return true;
			}
			return false;
		}
	}

	public boolean endEncoding(){
		//保证结束前没有其它编码在进行
		synchronized (mVideoEncodingLock) {
			// Finish flags flush both streams before the file is closed; zeroing lH makes later
			// calls no-ops.
			if(lH != 0){
				EncodeFrame(lH,true);
				EncodeAudioFrame(lH,true);

				CloseOutFile(lH);

				releaseHandleForFFEncoding(lH);

				lH = 0;
			}

			return true;
		}
	}

	public int getProgress() {
		return (int) (progress * 100);
	}

	public void setProgress(float duration, float maxDuration) {
		// Duration 5 of 10 gives 0.5, read back as 50; a max below 1 counts as 1, and the result
		// is capped at 1.
		progress = (float) Math.min(1, duration / Math.max(1, maxDuration));
	}

	private native void releaseHandleForFFEncoding(long nativeHandle);

	private native long createHandleForFFEncoding();

	private native boolean setEncodingParam(long nativeHandle, float param,
											int srcWidth, int srcHeight, int cropX,int cropY, int dstWidth, int dstHeight, float frameRate,
											float maxDuration);

	private native boolean CreateOutFile(long nativeHandle, String path,boolean video,boolean audio);

	private native boolean EncodeFrame(long nativeHandle, boolean finish);

	private native boolean EncodeAudioFrame(long nativeHandle, boolean finish);

	private native boolean CloseOutFile(long nativeHandle);

	static {
		NativeLibraryLoader.loadLibraries();
		System.loadLibrary("videoEncode");
	}

	/**
	 * Uses a single scale, the height ratio for portrait or square input and the width ratio
	 * otherwise, so the aspect ratio is kept: 400 by 800 to 200 by 200 scales by 0.25 to 100 by
	 * 200.
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = (float)w / width;
		float scaleHeight = (float)h / height;

		float scale = width <= height ? scaleHeight : scaleWidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
}
