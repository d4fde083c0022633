// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer: the player handed to prepared listeners.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void start();

    void setVolume(float leftVolume, float rightVolume);
}
