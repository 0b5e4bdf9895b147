// Stands in for io.rong.imkit.RongUserCacheListener of the RongCloud IM kit: the listener the kit
// gives its user info cache. The in-memory cache reports nothing to it.
package io.rong.imkit;

public class RongUserCacheListener {
}
