package com.lorrevia.cxiao.util;

/**
 * A screen with edits that leaving would lose.
 */
public interface EditCancelListener {

    /**
     * True when there are unsaved edits; the implementation then asks the user before leaving.
     */
    boolean hasUnsavedChanges();
}
