/*
 * Static JNI entry points for image, colour-lookup, YUV and 16-bit audio-sample processing,
 * implemented in the baseTools native library. Callers pass Java arrays along with explicit
 * widths, heights, channel counts, sample counts or start indices. Every method except
 * decodeYUV420SP returns void, so results can only come back through the arrays the caller
 * supplies. decodeYUV420SP returns a new int array instead.
 */
package cc.zenrirex.video;

public class BaseFunctionForAVLibrary{
	static {
		// The library loads once, when the class is initialised. If baseTools is absent, the first
		// use of the class fails with UnsatisfiedLinkError.
		System.loadLibrary("baseTools");
	}

	public static native void JustTest(byte[] nValRgba, int nWidth, int nHeight,byte[] nValMask);
	public static native void DivideRGB(byte[] nValRgba, int nWidth, int nHeight,byte[] nValRed,byte[] nValGreen,byte[] nValBlue);
	public static native void OpacityFilter(byte[] nValRgba, int nWidth, int nHeight,float alpha);
	public static native void BrightnessFilter(byte[] nValRgba, int nWidth, int nHeight,float brightness);
	public static native void LutFilter(byte[] nValRgba, int nWidth, int nHeight,float xAxis,byte[] mLutData);
	public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] argb);
	public static native void GaussNoise(byte[] nValRgba, int nWidth, int nHeight,float xAxis);
	public static native void LutFilterRgb(byte[] nValRgba, int nWidth, int nHeight,int nChannel,byte[] nLutRed,byte[] nLutGreen,byte[] nLutBlue);
	public static native void ShortAlpha(short[] nValInput1,float nAlpha1,float nAlpha2,float[]nValInput0,float nAlpha0,int nVersionNum,int nValNum,short[] nValOut);
	/**
	 * Each of the six inputs has its own start index and weight. A single nNum count is shared by
	 * all of them, and the output array has its own start index.
	 */
	public static native void ShortAlpha_6(short[] nInput0,int nIndex0,float nAlpha0,
										short[] nInput1,int nIndex1,float nAlpha1,
										short[] nInput2,int nIndex2,float nAlpha2,
										short[] nInput3,int nIndex3,float nAlpha3,
										short[] nInput4,int nIndex4,float nAlpha4,
										short[] nInput5,int nIndex5,float nAlpha5,
										int nNum,short[] nOutput,int nIndexOutput);
	public static native void byteToShort(byte[] nBuffer,int nStartPos ,int nValNum,short[] nValOut);

	public static native int[] decodeYUV420SP(byte[] yuv420sp, int width, int height);


}
