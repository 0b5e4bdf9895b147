/*
 * Selection screen built on BaseSearchSelectFragment for choosing which voter identities a vote
 * allows. It offers three fixed identities, teacher, parent and student, each keyed by its value
 * string, shows them with a checkbox row layout, and filters them by label text. The title bar OK
 * button returns the picked identities. It returns an intent with no list extra when every
 * identity is picked, and only shows a toast when none is picked.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "VVIF")
public class VoterIdentityFragment extends BaseSearchSelectFragment implements View.OnClickListener {

    List<VoterIdentity> identities;

    /**
     * Pairs a display label with the value string that identifies the identity; with the
     * no-argument constructor both stay null.
     */
    static class VoterIdentity {
        private String label;
        private String value;

        VoterIdentity() {

        }

        String getLabel() {
            return label;
        }

        String getValue() {
            return value;
        }

        VoterIdentity(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * The values "2", "3" and "4" become the selection keys through toKey.
     */
    private List<VoterIdentity> buildIdentityList() {
        List<VoterIdentity> list = new ArrayList<>();
        list.add(new VoterIdentity(getString(R.string.vote_voter_identity_teacher), "2"));
        list.add(new VoterIdentity(getString(R.string.vote_voter_identity_parent), "3"));
        list.add(new VoterIdentity(getString(R.string.vote_voter_identity_student), "4"));
        return list;
    }

    private void collectIds(List<VoterIdentity> total) {
        List<String> ids = new ArrayList<>();
        // When the field holds no identities, every value from total is used instead.
        if (identities == null || identities.isEmpty()) {
            for (VoterIdentity identity : total) {
                ids.add(identity.getValue());
            }
        } else {
            for (VoterIdentity identity : identities) {
                ids.add(identity.getValue());
            }
        }
        showResults(ids);
    }

    protected void submitSelection() {
        List items = getSelectedItems();
        if (items == null || items.isEmpty()) {
            showLongToastRes(R.string.vote_voter_identity_is_null);
            return;
        }
        Intent intent = new Intent();
        // When every item is checked, the returned intent has no EXTRA_VOTER_IDENTITY_LIST extra
        // at all.
        if (!isAllSelected()) {
            IntentExtras.putExtra(intent, "EXTRA_VOTER_IDENTITY_LIST", items);
        }
        finishWithResult(intent);
    }

    protected void initTitleBar() {
        getTitleBar()
                .setTitle(R.string.vote_voter_identity)
                .setRightVisible(true)
                .setRightText(getString(R.string.ok), this);
    }

    @Override
    protected void convertItem(CXBaseViewHolder holder, Object item) {
        VoterIdentity identity = (VoterIdentity) item;
        // The title view id comes from the io.rong.imkit R class, so the row layout is expected to
        // contain a view with that id.
        holder.setText(io.rong.imkit.R.id.title, identity.getLabel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_btn:
                submitSelection();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
    }

    @Override
    protected void onViewsReady() {
        // The same three-item list is registered with setItems and then shown.
        List<VoterIdentity> identities = buildIdentityList();
        setItems(identities);
        collectIds(identities);
        loadData(R.layout.select_checkbox_title_item, identities);
    }

    @Override
    protected Object toKey(Object item) {
        // Items are keyed by their value string, for example the parent identity by "3"; any other
        // object is its own key.
        if (item instanceof VoterIdentity) {
            return ((VoterIdentity) item).getValue();
        }
        super.toKey(item);
        return item;
    }

    @Override
    protected boolean matchItem(String queryText, Object item) {
        boolean match = false;
        if (item instanceof VoterIdentity) {
            // Matching is a case-sensitive substring test on the label, and items that are not a
            // VoterIdentity never match.
            match = ((VoterIdentity) item).getLabel().contains(queryText);
        }
        return match;
    }

    @Override
    protected void showResults(List list) {
        // Search results reuse the checkbox row layout of the full list.
        loadData(R.layout.select_checkbox_title_item, list);
    }
}
