package cc.zenrirex.app.enim;

import java.util.List;

import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.model.camera.CameraOptionItem;

/**
 * Mutable process-wide values. Any class can read or write them with no synchronization.
 */
public class Constant {
    public static int state = 0;
    /** "android" + release + "-" + maker + model, set by SplashActivity. */
    public static String deviceInfo;
    /** Screen size and density in pixels, set once a screen has measured them. */
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
    public static float density;
    /** The footprint the fly screen goes to next, null when none is known. */
    public static RelatedFootPrint nextFly;
    /** The OSType the login requests send. */
    public static final String APP_KEY = "android";
    /** Intent extras of the sign-in screens: login (1) or register (2) mode, and the new account's uid and token. */
    public static final String EXTRA_LOGIN_MODE = "login_mode";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_TOKEN = "token";
    /** The device's contacts as JSON, read by the contact friends screen before it asks the server. */
    public static String contactList;
    /** The stickers the camera screen last loaded (null before any), offered as marks by the picture modes. */
    public static List<CameraOptionItem> stickerOptions;
}
