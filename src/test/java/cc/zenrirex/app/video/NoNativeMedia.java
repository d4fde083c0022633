package cc.zenrirex.app.video;

import cc.zenrirex.video.NativeLibraryLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media libraries (FFmpeg decoder/encoder .so files) are not on this host: loading them does nothing, and
 * the native methods of the instrumented cc.zenrirex.video classes answer their default (no handle, no frame).
 */
@Implements(NativeLibraryLoader.class)
public class NoNativeMedia {
    @Implementation
    protected static void loadLibraries() {
    }
}
