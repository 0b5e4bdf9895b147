// Stand-in for ExoPlayer 2.9 (not served by the registry): the media cache type.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {

    void release();
}
