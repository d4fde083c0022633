// Stand-in for DanmakuFlameMaster's DanmakuLoaderFactory: a loader that reads a Bilibili XML source as text.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /** A loader for the tag (only TAG_BILI is known), or null. */
    public static ILoader create(String tag) {
        if (!TAG_BILI.equals(tag)) return null;
        return new ILoader() {
            private String text;

            @Override
            public void load(InputStream in) throws IllegalDataException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    text = out.toString("UTF-8");
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                }
            }

            @Override
            public IDataSource<String> getDataSource() {
                return () -> text;
            }
        };
    }
}
