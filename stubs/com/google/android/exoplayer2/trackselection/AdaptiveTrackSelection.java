// Stand-in for ExoPlayer 2.9 (not served by the registry): the adaptive selection; its Factory
// is handed to DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        public Factory() {
        }
    }

    private AdaptiveTrackSelection() {
    }
}
