// Stand-in for ExoPlayer 2.9 (not served by the registry): the track selection type and its factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
