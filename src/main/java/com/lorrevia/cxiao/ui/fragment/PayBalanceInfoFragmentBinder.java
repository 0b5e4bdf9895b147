/*
 * Gives a PayBalanceInfoFragment its title and personUniqueId from the "EXTRA_PERSON_NAME" and
 * "EXTRA_PERSON_USER_UNIQUE_ID" arguments. It also finds the balance, date, total consumption and
 * total recharge text views in the root view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class PayBalanceInfoFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PayBalanceInfoFragment target = (PayBalanceInfoFragment) fragment;
        Bundle args = target.getArguments();
        // title holds the person-name argument, and both strings are null if their keys are
        // missing.
        target.title = args.getString("EXTRA_PERSON_NAME");
        target.personUniqueId = args.getString("EXTRA_PERSON_USER_UNIQUE_ID");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        PayBalanceInfoFragment target = (PayBalanceInfoFragment) fragment;
        // root must be the inflated View, or this cast throws.
        View view = (View) root;
        target.balanceText = view.findViewById(R.id.balance_text);
        target.dateText = view.findViewById(R.id.date_text);
        target.consumptionText = view.findViewById(R.id.total_consumption_text);
        target.rechargeText = view.findViewById(R.id.total_recharge_text);
    }

}
