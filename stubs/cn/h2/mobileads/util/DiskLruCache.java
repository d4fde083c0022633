// Stand-in for the h2 ad SDK's cn.h2.mobileads.util.DiskLruCache: cached ad resources, one file a key in a directory (no size bound).
package cn.h2.mobileads.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DiskLruCache {
    public class Snapshot {
        private final File file;
        private final List<InputStream> opened = new ArrayList<>();

        Snapshot(File file) {
            this.file = file;
        }

        public InputStream getInputStream(int index) throws FileNotFoundException {
            InputStream in = new FileInputStream(file);
            opened.add(in);
            return in;
        }

        public void close() {
            for (InputStream in : opened) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private final File directory;

    DiskLruCache(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    public synchronized Snapshot get(String key) {
        File f = new File(directory, key);
        return f.isFile() ? new Snapshot(f) : null;
    }

    synchronized void put(String key, byte[] bytes) throws IOException {
        File tmp = new File(directory, key + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        }
        if (!tmp.renameTo(new File(directory, key))) throw new IOException("cannot store " + key);
    }
}
