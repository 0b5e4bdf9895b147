/*
 * Runs the screen that creates an approval post for one group: the user picks an approval type and
 * approvers, writes content, and publishes. The two pickers are separate screens, opened from
 * onClick with request codes 1001 (type) and 1002 (people). onActivityResult stores what they
 * return in typeMeta and personGroups. createFeedEntity checks those fields and the content, then
 * builds the FeedEntity for the inherited publish flow. The group field must be set before
 * onActivityCreated, because that method reads its name and range.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMeta;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.model.typeref.NestedRecordListToken;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "acf")
public class ApprovalCreateFragment extends PublishFeedFragment2 {
    PrefItemView personItem;
    PrefItemView typeItem;

    AGroup group;
    private AMeta typeMeta;
    /**
     * Selected approvers as a list of lists; null or empty means no one has been chosen yet.
     */
    private List<List<AGroupMember>> personGroups;

    @Override
    protected boolean hasUserInput() {
        // Reports user input when a type or at least one person group is chosen; only when neither
        // is set does the base content check decide.
        if (typeMeta == null) {
            if (personGroups == null || personGroups.isEmpty()) {
                return super.hasUserInput();
            }
        }
        return true;
    }

    @Override
    protected FeedEntity createFeedEntity(boolean saveDraft) {
        // Checks run in a fixed order (type, then people, then content), so the user sees the
        // first missing item; each failure returns null after showing a toast.
        if (typeMeta == null) {
            showShortToastRes(R.string.approval_selecte_type_tip);
            return null;
        }
        if (personGroups == null || personGroups.isEmpty()) {
            showShortToastRes(R.string.approval_selecte_person_tip);
            return null;
        }

        FeedEntity feed = new FeedEntity();
        // The content check fills the new feed and gets the tip shown when there is neither image
        // nor text.
        if (!validateContentFields(feed, true, null, null, getString(R.string.work_order_img_or_content_tips))) {
            return null;
        }

        // The post is addressed to exactly one group, the one this screen was opened for.
        List<AGroup> groups = new ArrayList<>();
        groups.add(group);
        feed.setGroups(groups);

        FeedJson json = new FeedJson();
        json.setApprovalCategoryUniqueId(typeMeta.getUniqueId());

        feed.setJsonObject(json);
        fillRangeFields(feed);

        // Flattens the nested selection in order, e.g. [[a, b], [c]] becomes [a, b, c].
        List<AGroupMember> members = new ArrayList<>();
        for (List<AGroupMember> personList : personGroups) {
            members.addAll(personList);
        }
        feed.setMembers(members);
        return feed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads group.getName(), so group must already be non-null here; the publish button
        // reports to this fragment's onClick, which hands it to super.
        getTitleBar().setTitle(R.string.approval_create_title_public)
                .setSubTitle(group.getName())
                .setSubTitleVisible(true)
                .setRightButton(getString(R.string.publish), this);

        personItem.setKeyText(R.string.approval_create_person)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);
        typeItem.setKeyText(R.string.approval_create_type)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);


        refreshRangeForGroup(group);
        initFooter();
        applyDividers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers leave the current selection unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (1001 == requestCode) {
            // The chosen type arrives as a serialized extra and replaces any earlier choice.
            typeMeta = (AMeta) IntentExtras.get(data, "set_result_data");
            typeItem.setValueText(typeMeta.getName());
        } else if (1002 == requestCode) {
            int count = data.getIntExtra("request_extra_peopel_count", 0);
            String groupsText = data.getStringExtra("request_extra_data");
            // The picker returns the nested groups as JSON plus a separate person count; both are
            // needed for the label below.
            personGroups = GsonProvider.getGson().fromJson(groupsText,
                    new NestedRecordListToken().getType());

            // A failed parse or a count of zero or less clears the selection, so hasUserInput and
            // createFeedEntity treat it as empty.
            if (personGroups == null || count <= 0) {
                personGroups = null;
                personItem.setValueText("");
            } else {
                // With one person the label is the first member of the first group, e.g. count 1
                // shows that user's name; with 3 it shows the formatted count string.
                String text = count == 1
                        ? personGroups.get(0).get(0).getUserName()
                        : getString(R.string.approval_person_count, count);
                personItem.setValueText(text);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.pref_approval_person == id) {
            Intent intent = RouteActivity.newIntent(getContext(), ApprovalListFragment.class);
            intent.putExtra("app_type", appType);
            IntentExtras.put(intent, "a_group", group);
            // Sends the current selection to the picker so it can start from it; the result comes
            // back under request code 1002.
            IntentExtras.put(intent, "save_data", personGroups);
            startActivityForResult(intent, 1002);
        } else if (R.id.pref_approval_type == id) {
            Intent intent = RouteActivity.newIntent(getContext(), ItemPickerFragment.class);
            intent.putExtra("title", getString(R.string.approval_create_type));
            intent.putExtra("app_type", appType);
            // The type list is scoped to the group's school and the app type; its result comes
            // back under 1001.
            intent.putExtra("school_id", group.getSchoolId());
            startActivityForResult(intent, 1001);
        } else {
            // Any other view, including the publish button, is handled by the base class.
            super.onClick(view);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_approval_create_layout;
    }
}
