/*
 * Lets the user choose one of three vote-result visibility options and returns the choice.
 * setupRecycler builds the list once, keeps it in visibilityOptions and hands the same list to the
 * adapter, so a click position indexes both. The tapped option is put into a result intent under
 * EXTRA_VOTE_RESULT, and the screen is finished with that result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.util.UiUtils;

import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name = "VRVF")
public class VoteResultVisibilityFragment extends RecyclerFragment2
        implements CXRecyclerView.ItemClickListener {

    /**
     * Stays null until setupRecycler runs in onActivityCreated. onItemClick3 depends on it being
     * set.
     */
    private List<VisibilityOption> visibilityOptions;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupToolbar();
        setupRecycler();
    }

    protected void setupToolbar() {
        getTitleBar().setTitle(R.string.vote_result).setBackVisible(true);
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnItemClickListener(this);
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);

        visibilityOptions = runVisibleCallbacks();
        VisibilityOptionAdapter adapter = new VisibilityOptionAdapter(R.layout.pref_key_arrow_item, visibilityOptions);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The order is fixed as after vote, all, none. Each option pairs a label from a string
     * resource with the value string that is sent back. Example: tapping position 1 returns
     * aroundVoteView.
     */
    protected List<VisibilityOption> runVisibleCallbacks() {
        List<VisibilityOption> visibilityOptions = new ArrayList<>();

        VisibilityOption option1 = new VisibilityOption(getString(R.string.vote_result_visibility_after_vote), "afterVoteView");
        VisibilityOption option2 = new VisibilityOption(getString(R.string.vote_result_visibility_all), "aroundVoteView");
        VisibilityOption option3 = new VisibilityOption(getString(R.string.vote_result_visibility_none), "forbiddenView");

        visibilityOptions.add(option1);
        visibilityOptions.add(option2);
        visibilityOptions.add(option3);
        return visibilityOptions;
    }

    /**
     * The whole option, label and value, goes into the result intent before finishWithResult
     * closes the screen.
     */
    protected void addVisibleCallback(VisibilityOption option) {
        Intent intent = new Intent();
        IntentExtras.putExtra(intent, "EXTRA_VOTE_RESULT", option);
        finishWithResult(intent);
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View itemView, int position) {
        // The recycler position matches this list because the adapter was given the same list
        // instance.
        VisibilityOption item = visibilityOptions.get(position);
        addVisibleCallback(item);
    }

    static class VisibilityOption {

        private String label;
        private String value;

        String getLabel() {
            return label;
        }

        String getValue() {
            return value;
        }

        VisibilityOption(String label, String value) {
            this.label = label;
            this.value = value;
        }

        /**
         * Leaves label and value null.
         */
        VisibilityOption() {
        }
    }

    private class VisibilityOptionAdapter extends CXBaseQuickAdapter<VisibilityOption, CXBaseViewHolder> {

        VisibilityOptionAdapter(int layoutResId, List<VisibilityOption> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, VisibilityOption item) {
            helper.setText(R.id.key, item.getLabel());
        }
    }
}
