// Stand-in for androidx.renderscript.Element: only the 8-bit RGBA element.
package androidx.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
