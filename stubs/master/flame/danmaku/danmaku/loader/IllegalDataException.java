// Stand-in for DanmakuFlameMaster's IllegalDataException: a danmaku source that could not be read.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
