package cc.zenrirex.app.manager.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a string as a QR code bitmap of the configured size, colours and quiet-zone padding.
 */
public class Encoder {
    private int backgroundColor;
    private int codeColor;
    private int padding;
    private int width;
    private int height;

    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, padding);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? codeColor : backgroundColor;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public static class Builder {
        private final Encoder encoder = new Encoder();

        public Builder setBackgroundColor(int color) {
            encoder.backgroundColor = color;
            return this;
        }

        public Builder setCodeColor(int color) {
            encoder.codeColor = color;
            return this;
        }

        public Builder setOutputBitmapPadding(int padding) {
            encoder.padding = padding;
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
