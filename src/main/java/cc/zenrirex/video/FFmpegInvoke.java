/*
 * Passes a caller's argument array to native code, along with the full path of libvideokit.so
 * inside the app's native library directory.
 */
package cc.zenrirex.video;

import android.content.Context;

public class FFmpegInvoke {
	public static boolean call_ffmpegWrapper(Context context, String[] para) {
		return FFmpegInvoke(context.getApplicationInfo().nativeLibraryDir + "/libvideokit.so", para);
	}

	public static native boolean FFmpegInvoke(String cmdline, String[] para);

	static {
		System.loadLibrary("ffmpegInvoke");
	}
}
