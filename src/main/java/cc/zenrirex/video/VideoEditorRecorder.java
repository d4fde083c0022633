/*
 * Collects bitmap frames in a queue and encodes them on a background thread through VideoEncoding,
 * while audio samples are encoded at once on the caller's thread. startRecording must come first:
 * it calls initRecorder to build the queue, encoder and worker thread, opens the output file, then
 * starts the thread. addFrame queues each frame, and the worker polls, encodes and recycles it,
 * and reports progress through the handler. stopRecording clears recording, joins the worker, then
 * releaseEncoder finishes the encoder and drops the queue. Audio and video calls share the
 * encoder's lock, so they never encode at the same time.
 */
package cc.zenrirex.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import cc.zenrirex.core.common.utils.L;

import java.util.concurrent.LinkedBlockingQueue;

public class VideoEditorRecorder {

	private static final String TAG = "VideoRecorder";
	public int imageWidth = 320;
	public int imageHeight = 240;

	public int outputWidth = 640;
	public int outputHeight = 640;
	/**
	 * Shared with the record thread; releaseEncoder sets it to null after endEncoding.
	 */
	public volatile VideoEncoding encoder;

	public Handler handler;
	/**
	 * Denominator of the progress percentage; if it is zero the float division gives infinity and
	 * the int cast yields Integer.MAX_VALUE.
	 */
	public int totalFrames = 0;
	public int frameCount = 0;
	/**
	 * Advanced only by addFrame and only logged, never passed to the encoder.
	 */
	public long videoTimeMs = 0L;
	public long audioTimeMs = 0L;
	public boolean audioFinish = false;
	public int progress;

	public LinkedBlockingQueue<Bitmap> frameQueue;

	public Thread recordThread;
	public volatile boolean running = true;
	/**
	 * While true the worker stops draining the queue, and the loop exits as soon as recording is
	 * cleared.
	 */
	public boolean paused = false;
	public long startTime;
	
	public int getFps() {
		return 20;
	}
	public Runnable recorderRunnable;
	public boolean recording;
	public String filePath;

	/**
	 * Builds a fresh queue, encoder and thread but does not start the thread. Source and
	 * destination sizes are both imageWidth and imageHeight, so setImageSize must run before this,
	 * and the output size only reaches the logs.
	 */
	public final void initRecorder(String path) {

		Log.w(TAG, "init recorder");
		
		L.log("image"+imageWidth+imageHeight);
		L.log("output"+outputWidth+outputHeight);

		frameQueue = new LinkedBlockingQueue<>();

		RecorderParameters.setup(1);
		this.filePath = path;
		encoder = new VideoEncoding(this.filePath);
		L.log("recorder"+outputWidth+"outputHeight"+outputHeight);
		encoder.setEncodingParams(imageWidth, imageHeight, 0, 0, imageWidth, imageHeight, 1*1024*1024,20);

		Log.i(TAG, "recorder initialize success");

		recorderRunnable = new RecorderRunnable();
		recordThread = new Thread(recorderRunnable);

		running = true;
	}

	public void addFrame(Bitmap bitmap, long timeStamp) {
		if (bitmap == null)
			return;
		try {
				Bitmap frameCopy = Bitmap.createBitmap(bitmap);
				// Fixed step of 50 per frame; the caller's timeStamp is only logged.
				videoTimeMs += 50L;
				L.log("timebase"+(timeStamp));
				// Before initRecorder and after releaseEncoder the queue is null, so this throws
				// and the catch below swallows it.
				frameQueue.add(frameCopy);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void recordSamples(short[] samples) {
		if (samples == null || samples.length == 0)
			return;
		try {

			// Runs on the caller's thread; encodeAudioFrame waits on the same lock as
			// encodeRGBFrame.
			boolean encoded = encoder.encodeAudioFrame(samples);
			audioTimeMs += 23L;
			Log.i("tiaewe", "recordSamples: video "+videoTimeMs / 1000+"audio "+audioTimeMs / 1000);
			L.log("recordSamples bool"+encoded);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}
	public void setOutputSize(int width, int height) {
		outputWidth = width;
		outputHeight = height;
	}

	/**
	 * Returns false only if the try block throws; an exception from initRecorder propagates to the
	 * caller.
	 */
	public boolean startRecording(String path, int total, Handler h) {

		initRecorder(path);

		try {
			handler = h;
			totalFrames = total;
			frameCount = 0;

			encoder.createMediaFiles(filePath,true,true);

			startTime = System.currentTimeMillis();

			paused = false;
			// Must be true before start, or the worker sees an empty queue with recording false
			// and exits at once.
			recording = true;
			recordThread.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Passing true stops draining, so queued frames are left unencoded, and drops the handler so
	 * no more progress messages go out. Passing false lets the worker encode every queued frame
	 * before join returns.
	 */
	public void stopRecording(boolean Temp) {
		paused = Temp;
		if (paused)
			handler = null;

		// A repeat call returns here without releasing the encoder again.
		if (!recording)
			return;

		recording = false;
		try {
			
			// Joining first lets the worker finish its current frame before the encoder is
			// finished and set to null.
			if (recordThread != null && recordThread.isAlive())
				recordThread.join();
			handler = null;
			recordThread = null;

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		
		releaseEncoder();

		handler = null;
	}
	
	public final void releaseEncoder(){
		if (encoder != null) {
			Log.v(TAG, "Finishing recording, calling stop and release on recorder");
			try {
				encoder.endEncoding();
			} catch (Exception e) {
				e.printStackTrace();
			}
			frameQueue = null;
			encoder = null;
		}
	}



	public void setAudioFinish(boolean finish) {
		audioFinish = finish;
	}

	public class RecorderRunnable implements Runnable {

		@Override
		public void run() {
			// Minus one is slightly above the default priority of zero.
			android.os.Process.setThreadPriority(-1);

			// The loop ends once recording is cleared and, unless paused, the queue is drained, or
			// when releaseEncoder nulls the queue.
			while (frameQueue  != null && (recording || (!paused && frameQueue.size() > 0))) {

				try {

					while (!paused && frameQueue  != null && frameQueue.size() > 0) {
						Bitmap frame = frameQueue.poll();
						if (frame != null) {
							encoder.encodeRGBFrame(frame);
							++frameCount;

							Handler h = handler;
							if (h != null) {
								// Counts the frame just encoded plus one: with 100 total frames,
								// frameCount 9 gives 10, and the final frame gives 101.
								progress = (int) ((float) (frameCount + 1) / (float) (totalFrames) * 100);
								h.sendEmptyMessage(14);
							}

							// Recycled after encodeRGBFrame has copied its pixels into the
							// encoder's buffer.
							frame.recycle();
						}
					}
					// wait briefly for new frames while still recording
					if (!paused && recording)
						SystemClock.sleep(5);

				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}
	}


	/**
	 * Returns the live queue, which is null before initRecorder and after releaseEncoder.
	 */
	public LinkedBlockingQueue<Bitmap> getmRecordedFrameQueue(){
		return frameQueue;
	}


	public boolean getAudioFinish() {
		return audioFinish;
	}
	public String getFilePath() {
		return filePath;
	}
	public int getProgress() {
		return progress;
	}
	public long getStartTime() {
		return startTime;
	}

}
