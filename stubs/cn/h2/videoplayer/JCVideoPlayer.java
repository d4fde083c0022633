// Stand-in for the h2 ad SDK's cn.h2.videoplayer.JCVideoPlayer: the video player; nothing plays on this stand-in.
package cn.h2.videoplayer;

public class JCVideoPlayer {
    public static void releaseAllVideos() {
    }
}
