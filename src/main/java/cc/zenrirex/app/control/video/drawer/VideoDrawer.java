/*
 * Renders one timeline node's video frames onto the composed canvas. The constructor takes the
 * VideoClip from a video node and starts its decoder at the node's start time. It also picks up an
 * optional filter from the first child node and a fade sequence, then builds a placement matrix
 * from the clip's scale type and rotation. Each draw pulls the next decoded buffer, computes the
 * fade alpha, lets the filter process the buffer and supply a matrix, copies the pixels into a
 * reused bitmap and draws it. end stops decoding and frees the bitmap, so it belongs after the
 * last draw.
 */
package cc.zenrirex.app.control.video.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import cc.zenrirex.app.control.video.VideoClip;
import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.FilterGroup;
import cc.zenrirex.app.control.video.template.NodeType;
import cc.zenrirex.app.control.video.template.TimeLineNode;
import cc.zenrirex.app.model.video.TransformEntity;
import cc.zenrirex.core.common.utils.L;

import com.daasuu.library.drawer.BaseDrawer;

import java.nio.ByteBuffer;
import java.util.List;

public class VideoDrawer extends BaseDrawer {

	public VideoClip videoClip = null;
	public Matrix mMatrix;
	private Matrix mDrawMatrix = null;
	public RectF mTempSrc = new RectF();
	public RectF mTempDst = new RectF();
	private int width;
	private int height;
	private int startIndex;

	private Asset.ScaleType scaleType;
	private int rotation;
	private int videoWidth;
	private int videoHeight;
	public FilterGroup filter = null;
	private int alpha = 255;                //透明度
	public Bitmap curFrame = null;
	private long duration;
	public int mOverlapType = 0;

	public TimeLineNode timeLineNode;
	public TransformEntity.TransformSeq transformSeq;

	public VideoDrawer(TimeLineNode timeLineNode, int width, int height, int startIndex, int frameRate, float radio, long duration) {
		super(radio);
		this.duration = duration;
		this.timeLineNode = timeLineNode;
		this.width = width;
		this.height = height;
		this.startIndex = startIndex;
		if (timeLineNode.getNodeType() == NodeType.VIDEO_NODE) {
			videoClip = (VideoClip) timeLineNode.getNodeData();
			// Start position in seconds: startIndex 50 at 25 fps starts decoding at 2.0 s. Only
			// video nodes set videoClip, and draw dereferences it, so draw expects a video node.
			videoClip.startDecode((float) startIndex / frameRate);
			scaleType = videoClip.getAsset().getmScaleType();
			rotation = videoClip.getRotation();
			videoWidth = videoClip.getWidth();
			videoHeight = videoClip.getHeight();
		}
		List<TimeLineNode> childList = timeLineNode.getChildNodeList();
		if (childList != null && childList.size() > 0) {
			TimeLineNode filterNode = childList.get(0);
			// Only the first child is checked. A filter node's filter receives the node's
			// duration, the rotation and this drawer's output size.
			if (filterNode != null && filterNode.getNodeType() != null && filterNode.getNodeType() == NodeType.FILER_NODE) {
				if (filter != null && filter != filterNode.getNodeData()) {
					filter.close();
				}
				filter = (FilterGroup) filterNode.getNodeData();
				filter.setDuration(filterNode.getDuration());
				filter.setRoation(rotation);
				filter.setScreenHeight(height);
				filter.setScreenWidth(width);
			}
		}

		transformSeq = timeLineNode.getTransformSeq();

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		createMatrix();
		L.log("sleepTime onTick +VideoDrawer");
	}

	private void createMatrix() {
		float scala = 0;
		int screenWidth = width;
		int screenHeight = height;
		// Width and height start swapped, so a 90 or 270 degree rotation is measured in its
		// displayed orientation. Rotations of 0 and 180 keep the decoded size.
		int width = videoHeight;
		int height = videoWidth;
		if (rotation == 0 || rotation == 180) {
			width = videoWidth;
			height = videoHeight;
		}
		if (scaleType != null) {
			if (scaleType == Asset.ScaleType.CENTERCROP) {
				mMatrix = new Matrix();
				// Cover scaling: a 1280x720 video on a 720x1280 screen compares 1280*1280 with
				// 720*720, and the first is larger. It scales by 1280/720 = 1.78 to 2276x1280,
				// filling the screen and cropping the sides.
				if (width * screenHeight > screenWidth * height) {
					scala = (float) screenHeight / (float) height;
				} else {
					scala = (float) screenWidth / (float) width;
				}
				// The translation uses the unswapped decoded size to centre the raw frame.
				// Rotation and then scaling follow, both about the screen centre.
				mMatrix.setTranslate((float) (screenWidth - videoWidth) / 2.0F, (float) (screenHeight - videoHeight) / 2.0F);
				mMatrix.postRotate(rotation, (float) screenWidth / 2.0F, (float) screenHeight / 2.0F);
				mMatrix.postScale(scala, scala, (float) screenWidth / 2.0F, (float) screenHeight / 2.0F);
			} else if (scaleType == Asset.ScaleType.FIXCENTER) {
				mMatrix = new Matrix();
				// Fit scaling uses the reverse test: the same 1280x720 video on 720x1280 scales by
				// 720/1280 = 0.5625 to 720x405. The whole frame stays visible, with empty bands
				// above and below.
				if (width * screenHeight < screenWidth * height) {
					scala = (float) screenHeight / (float) height;
				} else {
					scala = (float) screenWidth / (float) width;
				}
				mMatrix.setTranslate((float) (screenWidth - videoWidth) / 2.0F, (float) (screenHeight - videoHeight) / 2.0F);
				mMatrix.postRotate(rotation, (float) screenWidth / 2.0F, (float) screenHeight / 2.0F);
				mMatrix.postScale(scala, scala, (float) screenWidth / 2.0F, (float) screenHeight / 2.0F);
			} else if (scaleType == Asset.ScaleType.CENTER) {
				mMatrix = new Matrix();
				// No scaling: the frame is centred at its decoded pixel size and then rotated.
				mMatrix.setTranslate(Math.round((screenWidth - videoWidth) * 0.5F), Math.round((screenHeight - videoHeight) * 0.5F));
				mMatrix.postRotate(rotation, screenWidth * 0.5F, screenHeight * 0.5F);
			} else if (scaleType == Asset.ScaleType.FITXY) {
				mMatrix = new Matrix();
				float vScale = 0;
				float hScale = 0;
				mMatrix.setTranslate(Math.round((screenWidth - videoWidth) * 0.5F), Math.round((screenHeight - videoHeight) * 0.5F));
				mMatrix.postRotate(rotation, screenWidth * 0.5F, screenHeight * 0.5F);
				// Separate factors stretch each axis to the screen, ignoring aspect ratio. A null
				// or other scale type leaves mMatrix null.
				vScale = (float) screenWidth / (float) width;
				hScale = (float) screenHeight / (float) height;
				mMatrix.postScale(vScale, hScale, screenWidth * 0.5F, screenHeight * 0.5F);
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float canvasWidth, float canvasHeight, int outWidth, int outHeight, int frameIndex, boolean needRefreshViewBuffer) {
		// Asks for a refreshed buffer only once a frame bitmap exists, so the first call always
		// passes false.
		ByteBuffer buffer = videoClip.getNextBuffer(curFrame == null ? false : needRefreshViewBuffer);
		if (transformSeq != null) {
			// Fade-in over getDur frames when the clip is long enough: with getDur 10, frame 5
			// gives alpha 127. duration and getDur are compared with frameIndex, so they share its
			// units.
			if (duration >= transformSeq.getDur()) {
				if (frameIndex > transformSeq.getDur()) {
					alpha = 255;
				} else {
					alpha = (int) ((float) frameIndex / ((float) transformSeq.getDur()) * 255f);
				}
			}
			// Fade-out applies only when both fades fit: duration 100, getDur 10 and frame 95 give
			// progress 5 and alpha 127. Alpha persists in the field, so without a transform
			// sequence it stays at 255.
			if (duration >= transformSeq.getDur() * 2) {
				int progress = (int) (duration - frameIndex);
				if (progress < transformSeq.getDur()) {
					alpha = (int) ((float) progress / ((float) transformSeq.getDur()) * 255f);
				}
			}
		}
		L.log("alpha" + alpha);
		mPaint.setAlpha(alpha);
		// The filter works on the raw buffer before it is copied into the bitmap, and it may
		// supply its own draw matrix.
		if (filter != null) {
			filter.setFrameIndex(frameIndex);
			filter.setRect(videoWidth, videoHeight);
			filter.setMatrix(mMatrix);
			filter.applyEffect(buffer);
			mDrawMatrix = filter.getDrawMatrix();
		}
		if (buffer != null) {
			// The bitmap is reused across frames. It is reallocated only when it is missing,
			// recycled, or a different size from the video.
			if (curFrame == null || curFrame.isRecycled() || curFrame.getWidth() != videoWidth || curFrame.getHeight() != videoHeight) {
				if (curFrame != null && !curFrame.isRecycled()) {
					curFrame.recycle();
				}
				if (videoWidth > 0 && videoHeight > 0) {
					curFrame = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
				}
			}
			if (curFrame != null) {
				curFrame.copyPixelsFromBuffer(buffer);
				// copyPixelsFromBuffer advances the buffer position; rewinding to 0 lets the same
				// buffer be read again.
				buffer.position(0);
			}
		}
		// Without a filter matrix the placement matrix is used. Once set, mDrawMatrix keeps its
		// value until a filter replaces it.
		if (mDrawMatrix == null) {
			mDrawMatrix = mMatrix;
		}
		if (curFrame != null && !curFrame.isRecycled()) {
			// 叠加类型为 1 时以半透明绘制
			if (mOverlapType == 1) {
				// Alpha 80 out of 255 replaces the fade alpha for this draw only; the next draw
				// restores it from the alpha field.
				mPaint.setAlpha(80);
				canvas.drawBitmap(curFrame, mDrawMatrix, mPaint);
			} else {
				canvas.drawBitmap(curFrame, mDrawMatrix, mPaint);
			}
		}
	}

	@Override
	public void end() {
		// Stops the decoder, then frees the frame bitmap. curFrame is nulled so a repeated end
		// skips the recycle.
		if (videoClip != null) {
			videoClip.closeDecode();
		}
		if (curFrame != null && !curFrame.isRecycled()) {
			curFrame.recycle();
			curFrame = null;
		}
	}


	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public void setmOverlapType(int overlapType) {
		mOverlapType = overlapType;
	}
}
