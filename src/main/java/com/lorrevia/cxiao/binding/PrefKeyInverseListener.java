/*
 * Inverse half of a two-way text binding: when contentEdit's text changes, the text is copied into
 * the AnswerItem's answerText field. Nothing happens if the view model or that field is null.
 */
package com.lorrevia.cxiao.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.ui.fragment.SurveyFragment;

class PrefKeyInverseListener implements InverseBindingListener {
	final ContentEditBinding binding;
	 PrefKeyInverseListener(ContentEditBinding binding){
		 this.binding = binding;
	 }
	@Override
	public void onChange() {
		java.lang.String temp = TextViewBindingAdapter.getTextString(binding.contentEdit);

		SurveyFragment.AnswerItem viewModel = binding.viewModel;
		if (viewModel != null) {
			ObservableField<java.lang.String> viewModelContent = viewModel.getAnswerText();
			if (viewModelContent != null) {
				viewModelContent.set(temp);
			}
		}
	}
}
