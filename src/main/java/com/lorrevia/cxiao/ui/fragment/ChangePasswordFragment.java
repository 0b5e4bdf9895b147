/*
 * Checks and submits a password change from three text fields. Setup in onActivityCreated adds a
 * confirm button to the title bar and routes its clicks to onClick. onClick checks the trimmed
 * input in a fixed order and stops at the first failure with a toast. When every check passes, it
 * shows a progress dialog and sends the old, new and confirm values through SubmitViewModel.
 * SubmitResultObserver2 handles the result. The view fields must be assigned before
 * onActivityCreated runs, because it dereferences each of them.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ProcessLine;
import com.lorrevia.cxiao.ui.viewmodel.SubmitViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

/**
 * 修改首次登陆密码
 */
@lib.router.annotation.route.FragmentRoute(name = "flmppf")
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    TextView titleText;
    TextView subtitleText;
    EditText oldPwdInput;
    EditText newPwdInput;
    EditText confirmPwdInput;
    ProcessLine progressLine;
    ViewGroup contentContainer;

    boolean hideProgress;           // 隐藏进度显示

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resize mode shrinks the window when the soft keyboard opens, so the input fields stay
        // reachable instead of being covered.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Passing this as the listener is what sends the confirm button's clicks to onClick below.
        getTitleBar().setRightButtonVisible(true).setRightButton(getString(R.string.ok), this);

        titleText.setText(getString(R.string.login_first_mine));
        subtitleText.setText(getString(R.string.personal_pwd));
        progressLine.setVisibility(hideProgress ? View.GONE : View.VISIBLE);
        progressLine.setRatio(1.0f);
        // Touching the content area outside an input hides the soft keyboard.
        UiUtils.setHideKeyboardOnTouch(contentContainer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_bar_right_btn == id) {
            // All three inputs are trimmed before checking, so "  abc " and "abc" count as the
            // same password, and input of only spaces counts as blank.
            String oldPwd = oldPwdInput.getText().toString().trim();
            if (StringUtils.isBlank(oldPwd)) {
                showShortToastRes(R.string.please_input_old_pwd_again);
                return;
            }

            String newPwd = newPwdInput.getText().toString().trim();
            String confirmPwd = confirmPwdInput.getText().toString().trim();
            if (StringUtils.isBlank(newPwd)) {
                showShortToastRes(R.string.please_input_new_pwd);
                return;
            }

            if (StringUtils.isBlank(confirmPwd)) {
                showShortToastRes(R.string.please_input_new_pwd_again);
                return;
            }

            // Comparison is exact and case-sensitive after trimming: "Abc" and "abc" are rejected
            // as different.
            if (!newPwd.equals(confirmPwd)) {
                showShortToastRes(R.string.new_pws_is_no_same);
                return;
            }

            showProgressRes(R.string.please_wait, false);
            SubmitViewModel viewModel = getViewModel(SubmitViewModel.class);
            // Each click that passes validation starts a new submit and registers a new observer.
            // The observer is bound to this fragment's lifecycle.
            viewModel.submit(oldPwd, newPwd, confirmPwd).getLiveData().observe(this, new SubmitResultObserver2(this, viewModel));
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_first_login_mine_personal_pwd;
    }

    @Override
    protected int getTitleBarMode() {
        return 2;
    }
}
