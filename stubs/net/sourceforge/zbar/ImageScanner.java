// Stand-in for the ZBar barcode reader's Java API: scans a greyscale picture by handing it on to zxing's readers.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class ImageScanner {
    private final List<Symbol> results = new ArrayList<>();

    /** The number of codes found; they are then in getResults. */
    public int scanImage(Image image) {
        results.clear();
        try {
            results.add(new Symbol(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(image.data, image.width, image.height, 0, 0, image.width, image.height, false))))
                    .getText()));
        } catch (ReaderException e) {
            // nothing found
        }
        return results.size();
    }

    public Iterable<Symbol> getResults() {
        return results;
    }
}
