// Stand-in for ExoPlayer 2.9 (not served by the registry): the track selector type.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
