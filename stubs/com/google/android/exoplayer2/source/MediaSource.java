// Stand-in for ExoPlayer 2.9 (not served by the registry): the media source type.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
