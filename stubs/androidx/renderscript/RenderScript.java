// Stand-in for androidx.renderscript.RenderScript (not served as a jar): a context for the pure-Java blur stand-in.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
