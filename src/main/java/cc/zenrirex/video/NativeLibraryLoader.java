/*
 * Loads gnustl_shared, ffmpeg and videoEdit in that order, at most once.
 */
package cc.zenrirex.video;

public class NativeLibraryLoader {

	public static boolean loaded;

	public static void loadLibraries() {
		if (loaded) {
			return;
		}
		// The flag is set before any load, so a failed load is never retried on later calls.
		loaded = true;
		System.loadLibrary("gnustl_shared");

		System.loadLibrary("ffmpeg");

		System.loadLibrary("videoEdit");
	}

}
