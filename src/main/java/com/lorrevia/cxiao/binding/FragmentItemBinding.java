/*
 * Abstract data-binding base for a layout bound to a SurveyFragment.AnswerItem, held in viewModel
 * for the generated subclass.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.fragment.SurveyFragment;

public abstract class FragmentItemBinding extends ViewDataBinding {
  protected SurveyFragment.AnswerItem viewModel;

  protected FragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
