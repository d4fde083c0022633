package cc.zenrirex.app.util.audio;

import java.io.File;

/** What RxAudioPlayer plays: an audio file. */
public class PlayConfig {
    final File audioFile;

    private PlayConfig(Builder builder) {
        this.audioFile = builder.file;
    }

    public static Builder file(File file) {
        return new Builder(file);
    }

    public static class Builder {
        private final File file;

        Builder(File file) {
            this.file = file;
        }

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}
