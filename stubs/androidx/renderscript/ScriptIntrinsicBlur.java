// Stand-in for androidx.renderscript.ScriptIntrinsicBlur: blurs in Java with three box-blur passes each way, which
// approximates the Gaussian of the given radius.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = Math.max(0f, Math.min(25f, radius));
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.type.width, h = input.type.height;
        int[] a = input.pixels.clone(), b = new int[a.length];
        int r = Math.max(1, Math.round(radius / 2f));
        for (int pass = 0; pass < 3; pass++) {
            box(a, b, w, h, r, 1, w);
            box(b, a, h, w, r, w, 1);
        }
        System.arraycopy(a, 0, output.pixels, 0, a.length);
    }

    /** One box pass along lines: len pixels a line, step between pixels, stride between lines. */
    private static void box(int[] src, int[] dst, int lines, int len, int r, int stride, int step) {
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < len; i++) {
                int sa = 0, sr = 0, sg = 0, sb = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = src[base + k * step];
                    sa += c >>> 24;
                    sr += (c >> 16) & 0xff;
                    sg += (c >> 8) & 0xff;
                    sb += c & 0xff;
                    n++;
                }
                dst[base + i * step] = (sa / n) << 24 | (sr / n) << 16 | (sg / n) << 8 | sb / n;
            }
        }
    }

    public void destroy() {
    }
}
