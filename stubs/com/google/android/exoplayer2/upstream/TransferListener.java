// Stand-in for ExoPlayer 2.9 (not served by the registry): the transfer listener type.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
