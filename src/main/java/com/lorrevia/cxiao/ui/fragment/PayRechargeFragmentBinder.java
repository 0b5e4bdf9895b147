/*
 * Reads a PayRechargeFragment's payType from the "EXTRA_PERSON_USER_UNIUE_ID" argument, and binds
 * its amount input and confirm button from the root view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.style.CXButton;

import inject.args.binder.api.ArgumentBinder;

public final class PayRechargeFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PayRechargeFragment target = (PayRechargeFragment) fragment;
        Bundle args = target.getArguments();
        target.payType = args.getString("EXTRA_PERSON_USER_UNIUE_ID");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        PayRechargeFragment target = (PayRechargeFragment) fragment;
        View view = (View) root;
        target.amountEdit = view.findViewById(R.id.recharge_amount_edit);
        target.confirmButton = view.findViewById(R.id.confirm_btn);
        // inputEdit is looked up with the same recharge_amount_edit id as amountEdit, so both
        // fields refer to the same view.
        target.inputEdit = view.findViewById(R.id.recharge_amount_edit);
    }

}
