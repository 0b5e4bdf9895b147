// Stand-in for ExoPlayer 2.9 (not served by the registry): the load control type.
package com.google.android.exoplayer2;

public interface LoadControl {
}
