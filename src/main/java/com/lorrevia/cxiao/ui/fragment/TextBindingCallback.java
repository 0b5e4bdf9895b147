package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.TextItem;

class TextBindingCallback extends androidx.databinding.j_2.a_2 { final SurveyFragment.AnswerItem outer; final TextItem presenter; TextBindingCallback(SurveyFragment.AnswerItem answerItem, TextItem textItem) { super();
        outer = answerItem;
        presenter = textItem; }

    /**
     * Only senders of type m_2 are handled, and their value is cast to String and copied into the
     * TextItem. propertyId is not checked, so any change notification copies the current value.
     */
    @Override
    public void a(final androidx.databinding.j_2 sender, final int propertyId) {
        if (sender instanceof androidx.databinding.m_2) {
            androidx.databinding.m_2 text = (androidx.databinding.m_2) sender;
            presenter.setText((String) text.a());
        }
    }
}
