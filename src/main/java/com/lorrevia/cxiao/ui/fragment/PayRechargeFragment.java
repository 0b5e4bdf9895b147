/*
 * Recharge screen where the user enters an amount and confirms it. On activity creation it sets
 * the title, attaches a throttled click listener to the confirm button and an amount input filter
 * to the input field. A confirm click reads the amount text and stops with a toast if it is blank
 * or not a valid decimal. Otherwise it sends the amount and the pay type through UploadViewModel
 * and watches the result with PayResultObserver.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.style.CXButton;
import com.lorrevia.cxiao.ui.viewmodel.UploadViewModel;
import com.lorrevia.cxiao.util.AmountInputFilter;
import com.lorrevia.cxiao.util.AppUtil;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

@lib.router.annotation.route.FragmentRoute(name = "parf")
public class PayRechargeFragment extends BaseFragment implements View.OnClickListener {
    CXButton confirmButton;
    ContentEditText amountEdit;
    String payType;
    ContentEditText inputEdit;

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_pay_recharge;
    }

    private void setConfirmClick() {
        // The listener goes through UiUtils' throttled wrapper, so rapid repeated taps do not each
        // reach onClick.
        UiUtils.setThrottledClickListener(confirmButton, this);
    }

    private void setAmountFilter() {
        // The filter is built with the fragment's context. It replaces any filters already set on
        // the field.
        InputFilter[] filters = new InputFilter[] {new AmountInputFilter(getContext())};
        inputEdit.setFilters(filters);
    }

    private void initTitle() {
        getTitleBar().setTitle(R.string.pay_recharge).setBackEnabled(true);
    }

    private void initViews() {
        initTitle();
        setConfirmClick();
        setAmountFilter();
    }

    private void submitRecharge() {
        String amount = amountEdit.getText().toString();
        // Blankness is checked first, so an empty field gets its own message instead of the
        // illegal-amount one.
        if (StringUtils.isBlank(amount)) {
            showShortToastRes(R.string.pay_amount_is_null);
            return;
        }
        // Only text that passes AppUtil.isValidDecimal is submitted. Anything else shows the
        // illegal-amount toast and sends nothing.
        if (!AppUtil.isValidDecimal(amount)) {
            showShortToastRes(R.string.pay_amount_illegal);
            return;
        }
        UploadViewModel viewModel = getViewModel(UploadViewModel.class);
        viewModel.uploadFile(amount, payType, requireActivity())
                .getLiveData().observe(this, new PayResultObserver(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button leads to a submit. Clicks from any other view routed here are
        // ignored.
        if (view.getId() == R.id.confirm_btn) {
            submitRecharge();
        }
    }
}
