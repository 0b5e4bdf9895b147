package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.TextItem;

class TextBindingCallback extends androidx.databinding.Observable.OnPropertyChangedCallback { final SurveyFragment.AnswerItem outer; final TextItem presenter; TextBindingCallback(SurveyFragment.AnswerItem answerItem, TextItem textItem) { super();
        outer = answerItem;
        presenter = textItem; }

    /**
     * Only senders of type ObservableField are handled, and their value is cast to String and copied into the
     * TextItem. propertyId is not checked, so any change notification copies the current value.
     */
    @Override
    public void onPropertyChanged(final androidx.databinding.Observable sender, final int propertyId) {
        if (sender instanceof androidx.databinding.ObservableField) {
            androidx.databinding.ObservableField text = (androidx.databinding.ObservableField) sender;
            presenter.setText((String) text.get());
        }
    }
}
