package cc.zenrirex.app.util;

import java.util.ArrayList;

/** Splits text into tokens: runs of Latin text, single Chinese characters with their pinyin, and others. */
public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;
        public int type;
        /** The text as written. */
        public String source;
        /** The pinyin (upper case) for a PINYIN token, else the source. */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (char c : input.toCharArray()) {
            if (c < 128) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            String s = String.valueOf(c);
            String pinyin = PinYin.getPinYin(s);
            tokens.add(pinyin.equals(s) ? new Token(Token.UNKNOWN, s, s) : new Token(Token.PINYIN, s, pinyin.toUpperCase()));
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
