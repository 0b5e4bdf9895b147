// Stand-in for ExoPlayer 2.9 (not served by the registry): the renderers factory type.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
