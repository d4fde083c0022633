// Stand-in for emojicon's com.rockerhieu.emojicon.emoji.Emojicon: one emoji character.
package com.rockerhieu.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
