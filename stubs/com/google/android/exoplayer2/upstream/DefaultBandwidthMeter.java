// Stand-in for ExoPlayer 2.9 (not served by the registry): a bandwidth meter, passed as a
// transfer listener.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements TransferListener {

    public DefaultBandwidthMeter() {
    }
}
