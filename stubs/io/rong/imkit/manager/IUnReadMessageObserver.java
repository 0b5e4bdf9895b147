// Stands in for io.rong.imkit.manager.IUnReadMessageObserver of the RongCloud IM kit: told the
// connected user's unread message count in the conversation types it was added for.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
