package com.lorrevia.base.detectkeyboard;

/**
 * Told by a keyboard-aware layout when the soft keyboard opens or closes.
 */
public interface KeyboardListener {

    /** Whether the layout reports to this listener at all. */
    default boolean isEnabled() {
        return true;
    }

    /** Every change: shown or not, the keyboard's height, and the layout's new and old heights. */
    default void onKeyboardChanged(boolean shown, int keyboardHeight, int height, int oldHeight, int fullHeight) {
    }

    /** The keyboard opened; visibleHeight is what the layout keeps of its height. */
    default void onKeyboardShown(int visibleHeight) {
    }

    /** The back key closes the keyboard; true if the listener took the key. */
    default boolean onKeyboardHidden(int keyCode) {
        return false;
    }
}
