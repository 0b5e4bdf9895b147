/*
 * Lists evaluations so the user can pick one. It loads them through the notice view model using
 * the query field and hands each page to EvaluationObserver2, which calls showEvaluations. Tapping
 * an item child returns that evaluation to the caller as the activity result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.NoticeViewModel;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "cersif")
public class EvaluationListFragment extends EvaluationFragment {
  String query;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The right title-bar action is hidden, and its text is emptied with no listener attached.
    getTitleBar()
        .setTitle(R.string.class_evaluation_remarks_item)
        .setBackEnabled(true)
        .setRightVisible(false)
        .setRightText("", null);
  }

  @Override
  protected void loadEvaluations() {
    getViewModel(NoticeViewModel.class).queryNoticeDetail(query).getLiveData()
        .observe(this, new EvaluationObserver2(this));
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
    AEvaluation evaluation = (AEvaluation) a.getItem(position);
    Intent intent = new Intent();
    // The chosen item is stored under "request_extra_data" so the caller can read it back from the
    // result intent.
    IntentExtras.putExtra(intent, "request_extra_data", evaluation);
    finishWithResult(intent);
  }
}
