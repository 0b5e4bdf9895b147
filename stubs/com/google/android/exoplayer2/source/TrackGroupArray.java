// Stand-in for ExoPlayer 2.9 (not served by the registry): the track groups of onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();
}
