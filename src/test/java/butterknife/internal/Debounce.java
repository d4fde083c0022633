package butterknife.internal;

/** Test helper: Robolectric drops a test's queued messages, so a click's re-enable can be lost; a test starts with clicks on. */
public final class Debounce {
    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
