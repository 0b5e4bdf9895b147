/*
 * A Runnable that, when run, asks the held ContentEditText to lay itself out again.
 */
package com.lorrevia.cxiao.ui.view.feed;

class ContentEditTextRelayoutTask implements Runnable {
    final ContentEditText contentEditText;
    ContentEditTextRelayoutTask(ContentEditText contentEditText) {
        this.contentEditText = contentEditText;
    }

    @Override
    public void run() {
        contentEditText.requestLayout();
    }
}
