// Stand-in for ExoPlayer 2.9 (not served by the registry): a cache bound to one folder. It makes
// the folder and holds it until release(); a second instance on a held folder is refused.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.HashSet;

public final class SimpleCache implements Cache {

    private static final HashSet<File> lockedFolders = new HashSet<>();

    private final File cacheDir;
    private final CacheEvictor evictor;
    private boolean released;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        File folder = cacheDir.getAbsoluteFile();
        synchronized (SimpleCache.class) {
            if (!lockedFolders.add(folder)) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        this.cacheDir = folder;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    @Override
    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        synchronized (SimpleCache.class) {
            lockedFolders.remove(cacheDir);
        }
    }
}
