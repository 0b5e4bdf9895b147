/*
 * Adapts DemeanorPublishFragment to publishing about one student. A person picker is opened with
 * the current group, and its choice comes back as a local broadcast. SelectPersonReceiver turns
 * that broadcast into selectedMember, shows the name and fetches the member's info. The receiver
 * is registered in onActivityCreated and removed in onDestroyView. Requests are tagged
 * studentMien, and other clicks are blocked until a person is chosen.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;

@FragmentRoute(name = "stdntcf")
public class StudentDemeanorFragment extends DemeanorPublishFragment {

    private SelectPersonReceiver selectReceiver;

    @Override
    protected CXDialogInterface getPersonDialog() {
        CXDialogInterface dialog = super.getPersonDialog();
        dialog.setMessageRes(R.string.student_demeanor_tip_changer_person);
        return dialog;
    }

    @Override
    protected void openPersonPicker() {
        Intent intent = RouteActivity.createIntent(getContext(), StudentDemeanorSelectFragment.class);
        IntentExtras.put(intent, "a_group", this.groupInfo);
        // Started without a result; the choice returns through the action_select_person_data
        // broadcast instead.
        startActivity(intent);
    }

    protected void registerReceiver() {
        selectReceiver = new SelectPersonReceiver();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                selectReceiver,
                new IntentFilter("action_select_person_data")
        );
    }

    @Override
    protected MessageUserRequest buildRequestParams(AGroupMember person) {
        MessageUserRequest request = super.buildRequestParams(person);
        request.setMessageUserType("studentMien");
        return request;
    }

    @Override
    protected boolean checkPersonSelected(View view) {
        // Returns true, after a toast, only when no member is chosen and the view is not the
        // select-person row; that row always gets false.
        if (selectedMember == null && R.id.pref_selecte_person != view.getId()) {
            showShortToastRes(R.string.student_demeanor_selecte_person_first);
            return true;
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Hidden before the base setup runs.
        professionPref.setVisibility(View.GONE);
        super.onActivityCreated(savedInstanceState);
        // Registered after the base setup; each call makes a new receiver, which onDestroyView
        // unregisters.
        registerReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checking for null and then resetting to null keeps a second onDestroyView from
        // unregistering again.
        if (selectReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(selectReceiver);
            selectReceiver = null;
        }
    }

    class SelectPersonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra makes this null, which also clears any earlier selection.
            selectedMember = (AGroupMember) IntentExtras.get(intent, "a_group_member");
            if (selectedMember != null) {
                // The chosen name is shown on typePref.
                typePref.setValueText(selectedMember.getUserName());
                fetchSelectedMemberInfo(selectedMember);
            }
        }
    }
}
