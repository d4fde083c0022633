package cc.zenrirex.app.manager.qrcode.decode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import java.util.EnumMap;
import java.util.Map;

/** Reads a code from a whole picture with either decoder; null when none is found. 10003 is the picture mode. */
public class DecodeUtils {
    private final int dataMode;

    public DecodeUtils(int dataMode) {
        this.dataMode = dataMode;
    }

    public String decodeWithZxing(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (dataMode == 10003) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    public String decodeWithZbar(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] grey = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        Image image = new Image(width, height, "Y800");
        image.setData(grey);
        ImageScanner scanner = new ImageScanner();
        if (scanner.scanImage(image) != 0) {
            for (Symbol symbol : scanner.getResults()) {
                return symbol.getData();
            }
        }
        return null;
    }
}
