package cc.zenrirex.app.manager.qrcode;

import android.graphics.Bitmap;

// TEMP (im): the members ResultsQrActivity calls, until the owner writes the QR encoder (missing class, also used by UserQrActivity).
public class Encoder {
    public int width;
    public int height;

    public Bitmap encode(String content) {
        return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }

    public static class Builder {
        private final Encoder encoder = new Encoder();

        public Builder setBackgroundColor(int color) {
            return this;
        }

        public Builder setCodeColor(int color) {
            return this;
        }

        public Builder setOutputBitmapPadding(int padding) {
            return this;
        }

        public Builder setOutputBitmapWidth(int width) {
            encoder.width = width;
            return this;
        }

        public Builder setOutputBitmapHeight(int height) {
            encoder.height = height;
            return this;
        }

        public Encoder build() {
            return encoder;
        }
    }
}
