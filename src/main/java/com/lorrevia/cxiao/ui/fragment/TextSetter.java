package com.lorrevia.cxiao.ui.fragment;

import io.reactivex.functions.Consumer;

/**
 * Puts the received string into the owner's headerText as-is.
 */
class TextSetter implements Consumer<String> {
    final StudentEvaluationCreateFragment owner;

    TextSetter(StudentEvaluationCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String html) throws Exception {
        owner.headerText.setText(html);
    }
}
