package cc.zenrirex.app.lrc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC lyrics: "[ti:...]" and "[ar:...]" tags, "[offset:ms]", and lines with one or more
 * "[mm:ss.xx]" time tags before their text.
 */
public class LRCParser {
    private static final Pattern TAG = Pattern.compile("\\[([^\\]]*)\\]");
    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d+)(?:[.:](\\d+))?");

    /**
     * Parses the file as UTF-8; null when it cannot be read. A time tag that is not mm:ss[.xx]
     * throws LRCFormatException.
     */
    public static LRC parse(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        List<long[]> entries = new ArrayList<long[]>();
        List<String> texts = new ArrayList<String>();
        LRC lrc = new LRC();
        long shift = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                List<Long> times = new ArrayList<Long>();
                int end = 0;
                Matcher m = TAG.matcher(line);
                while (m.find() && m.start() == end) {
                    end = m.end();
                    String tag = m.group(1).trim();
                    int colon = tag.indexOf(':');
                    String key = colon < 0 ? "" : tag.substring(0, colon).trim().toLowerCase();
                    String value = colon < 0 ? "" : tag.substring(colon + 1).trim();
                    if (key.equals("ti")) {
                        lrc.setTitle(value);
                    } else if (key.equals("ar")) {
                        lrc.setArtist(value);
                    } else if (key.equals("offset")) {
                        try {
                            shift = Long.parseLong(value);
                        } catch (NumberFormatException e) {
                            throw new LRCFormatException("bad offset: " + tag, e);
                        }
                    } else if (!key.isEmpty() && Character.isDigit(key.charAt(0))) {
                        times.add(parseTime(tag));
                    }
                }
                String text = line.substring(end).trim();
                for (Long t : times) {
                    entries.add(new long[]{t, texts.size()});
                    texts.add(text);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Stable sort by time, so lines with the same time keep their file order.
        Collections.sort(entries, (a, b) -> Long.compare(a[0], b[0]));
        for (long[] e : entries) {
            // A positive offset tag makes the lyrics show earlier.
            lrc.getOffsets().add(new LRC.Offset(Math.max(0, e[0] - shift)));
            lrc.getLyrics().add(texts.get((int) e[1]));
        }
        return lrc;
    }

    /** "mm:ss", "mm:ss.x", "mm:ss.xx" or "mm:ss.xxx" to milliseconds. */
    private static long parseTime(String tag) {
        Matcher m = TIME.matcher(tag);
        if (!m.matches()) {
            throw new LRCFormatException("bad time tag: " + tag);
        }
        long ms = (Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000;
        String frac = m.group(3);
        if (frac != null) {
            ms += Math.round(Long.parseLong(frac) * Math.pow(10, 3 - frac.length()));
        }
        return ms;
    }
}
