package cc.zenrirex.app.control.video.template;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.video.MovieFrame;
import cc.zenrirex.video.SinglePlayer;

public class AudioAsset extends Asset {


    private int duration = 0;
    public SinglePlayer singlePlayer;


    public AudioAsset() {
        super();
        setAssetType(AssetType.AUDIO);
    }

    /**
     * Creates the player only once, from the uri's file (a picked content: uri's media store "_data",
     * as VideoAsset opens it), so the uri must already be set. Audio use is turned on only when the file has audio.
     */
    private void ensureDecode() {
        if (singlePlayer == null) {
            singlePlayer = new SinglePlayer(false);
            singlePlayer.setFileByPath(PictureUtils.getSelectImagePath(MainApp.getInstance(), getUri()));
            if (singlePlayer.haveAudio())
                singlePlayer.setUseAudio(true);
        }
    }

    public void closeDecode() {
        if (singlePlayer != null) {
            singlePlayer.closeDecode();
            singlePlayer = null;
        }
    }

    /**
     * Releases the decoder if closeDecode() was never called.
     */
    public void finalize() throws Throwable {
        super.finalize();
        closeDecode();
    }

    /**
     * While a player exists, its duration times the default frame rate is truncated to int. Before
     * that, the field is returned, which stays 0.
     */
    public int getDuration() {
        if (singlePlayer != null)
            return (int) (singlePlayer.getDuration() * MediaItemUtils.getDefaultFrameRate());
        else
            return duration;
    }


    /**
     * Returns null before decoding starts. The loop flag is passed on to the player.
     */
    public MovieFrame getNextAudioSamples() {
        if (singlePlayer != null)
            return singlePlayer.getNextAudioSamples(isLoop());
        return null;
    }

    public boolean isStartDecode() {
        if (singlePlayer == null)
            return false;
        return singlePlayer.isStartDecode();
    }

    public void seek(double timestemp) {
        if (singlePlayer != null)
            singlePlayer.Seek(timestemp);
    }

    public void startDecode() {

        ensureDecode();
        if (singlePlayer != null)
            singlePlayer.startDecode();
    }

    /**
     * The copy does not share the singlePlayer; it creates its own when startDecode() is called
     * on it. closeDecode() on one copy clears only that copy's field.
     */
    @Override
    public Asset clone(){
        AudioAsset o = (AudioAsset) super.clone();
        o.singlePlayer = null;
        return o;
    }

}
