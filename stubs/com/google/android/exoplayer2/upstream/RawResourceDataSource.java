// Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.RawResourceDataSource: URIs naming raw resources.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class RawResourceDataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }
}
