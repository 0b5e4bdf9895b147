/*
 * Names a visible range for a group. In edit mode OK sends the trimmed name with the range's
 * unique id to VisibleRangeViewModel, and RangeSelectCallback handles the reply. Otherwise the
 * screen just finishes with the trimmed name under "result_name". group supplies the subtitle, and
 * in edit mode range supplies the starting text.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.model.VisibleRangeRepository;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.viewmodel.VisibleRangeViewModel;

@lib.router.annotation.route.FragmentRoute(name = "vtnf")
public class VisibleTagNameFragment extends BaseFragment implements View.OnClickListener {

    ContentEditText nameEdit;

    AGroup group;
    ARange range;
    boolean editMode;

    final Intent buildResultIntent(String str) {
        Intent intent = new Intent();
        intent.putExtra("result_name", str);
        return intent;
    }

    /**
     * Needs range set. The progress stays up for RangeSelectCallback, and withServerMessage is set
     * before observing starts.
     */
    private void submitRange() {
        showProgressRes(R.string.submitting_data, false);
        String name = nameEdit.getText().toString().trim();
        LiveData liveData = getViewModel(VisibleRangeViewModel.class).updateRange(name, range.getUniqueId()).getLiveData();
        ResponseObserver<VisibleRangeRepository.LoadResult> responseObserver = new RangeSelectCallback(this);
        responseObserver.withServerMessage();
        liveData.observe(this, responseObserver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // group must be set before this runs, since its name is read for the subtitle.
        getTitleBar().setBackVisible(true).setTitle(R.string.visible_range_select_person_can_read).setSubtitle(group.getName()).setSubtitleVisible(true).setRightButton(getString(R.string.ok), this);
        nameEdit.setHint(R.string.visible_range_name_hint);
        if (editMode && range != null) {
            nameEdit.setText(range.getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_bar_right_btn == v.getId()) {
            String name = nameEdit.getText().toString().trim();
            if (editMode) {
                submitRange();
            } else {
                finishWithResult(buildResultIntent(name));
            }
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_visible_tag_name;
    }
}
