/*
 * Lists the groups of the current group's school so the user can pick one, then opens
 * StudentSearchFragment for it. Loading, binding and selection plug into hooks of
 * BaseSimpleItemFragment. createViewModel shows a progress dialog and requests groups with "1014"
 * and the school id, ListObserver handles the response, and bindItem shows each name with an
 * arrow. When the search screen returns RESULT_OK for REQ_PUBLISH, this screen finishes as well.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.ContentViewModel;

@lib.router.annotation.route.FragmentRoute(name = "stdntsgf")
public class StudentDemeanorSelectFragment extends BaseSimpleItemFragment {
    AGroup group;
    /**
     * Created on the first selection and reused after that. Its user type is set before every
     * launch.
     */
    private IdentityRole role;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.student_demeanor_select_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored and this screen stays open.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (REQ_PUBLISH == requestCode) {
            finishWithResult((Intent) null);
        }
    }

    @Override
    protected ResourceViewModel createViewModel() {
        showProgress("", false);
        ContentViewModel viewModel = getViewModel(ContentViewModel.class);
        // group must be set before the base class asks for the view model, since its school id is
        // read here.
        return viewModel.loadGroups("1014", group.getSchoolId());
    }

    @Override
    protected ResponseObserver createObserver() {
        return new ListObserver(this);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected void bindItem(CXBaseViewHolder helper, Object item) {
        AGroup group = (AGroup) item;
        // Item views are cast to PrefItemView, so the item layout's root must be that view.
        PrefItemView itemView = (PrefItemView) helper.itemView;
        itemView
                .setKeyText(group.getName())
                .setArrowVisible(true);
    }

    @Override
    protected void onItemSelected(Object data) {
        super.onItemSelected(data);
        AGroup group = (AGroup) data;
        Intent intent = RouteActivity.buildIntent(getContext(), StudentSearchFragment.class);
        if (role == null) {
            role = new IdentityRole();
        }
        role.setUserType("4");
        lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
        // The same role instance is passed on every launch, carrying the user type set just above.
        lib.args.extras.codec.IntentExtras.put(intent, "role", role);
        startActivityForResult(intent, REQ_PUBLISH);
    }

    /**
     * Request code used to start the search screen and matched in onActivityResult.
     */
    private final static int REQ_PUBLISH = 1001;
}
