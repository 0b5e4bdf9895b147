// Stand-in for ExoPlayer 2.9 (not served by the registry): the cache eviction policy type.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
