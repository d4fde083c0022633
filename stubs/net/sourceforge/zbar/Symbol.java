// Stand-in for the ZBar barcode reader's Java API: one code found in a picture.
package net.sourceforge.zbar;

public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
