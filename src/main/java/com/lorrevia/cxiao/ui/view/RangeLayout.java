/*
 * A preference row that lets the user pick who can see a group post, by opening
 * VisibleRangeFragment3 from a host fragment and reading the choice back. setupForGroup must run
 * first: it gives the view the id that onClick checks, stores the group and the initial visibility
 * type, and decides whether the row is shown. onClick sends the request with code 1005. The host
 * must forward its onActivityResult here, which stores the scope, chosen members and ranges, maps
 * the scope to a visibility type and updates the value text.
 */
package com.lorrevia.cxiao.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.VisibleRangeFragment3;
import com.lorrevia.cxiao.util.StringUtils;

import lib.args.extras.codec.IntentExtras;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class RangeLayout extends PrefItemView implements View.OnClickListener {

    /**
     * 外层页面的弱引用，用来发送{@link Activity#startActivityForResult(Intent, int)}请求
     */
    protected WeakReference<Fragment> host;

    /** 群组信息 */
    private AGroup group;

    /**
     * Range entries from the last result, passed back as "save_data" on the next open.
     */
    private List<String> rangeList;

    private List<AGroupMember> userList;

    private String scope;

    /**
     * "1" is public, "2" private and "0" some people; onClick does nothing while it is blank.
     */
    private String visibleType;

    private String rangeTitle;

    public RangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }


   public RangeLayout setRangeTitle(String title) {
        this.rangeTitle = title;
        return this;
   }

    public List<AGroupMember> getResultForVisibleUser() {
        return userList;
    }

    public String getScope() {
        return scope;
    }

    @Override
    public void onClick(View v) {
        // Only reacts once setupForGroup has given the view this id.
        if (v.getId() != R.id.visible_range_view) {
            return;
        }

        if (host == null) {
            return;
        }

        // The reference is weak, so the fragment may already be gone; then the click is ignored.
        Fragment act = host.get();
        if (act == null || group == null) {
            return;
        }

        if (StringUtils.isBlank(visibleType)) {
            return;
        }

        Intent intent = VisibleRangeFragment3.createIntent(getContext(), group.getName(), rangeTitle, group, visibleType);
        if (null != rangeList && !rangeList.isEmpty()) {
            IntentExtras.put(intent, "save_data", rangeList);
        }
        // 1005 must match the request code checked in onActivityResult.
        act.startActivityForResult(intent, 1005);
    }

    public RangeLayout setHost(Fragment host) {
        this.host = new WeakReference<>(host);
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (1005 == requestCode) {
            scope = data.getStringExtra("result_scope_data");
            // Unchecked casts: whatever the picker stored under these keys is taken as is.
            userList = (List<AGroupMember>) IntentExtras.get(data, "result_user_list_data");
            rangeList = (List<String>) IntentExtras.get(data, "result_range_list_data");
            // An unknown scope leaves visibleType unchanged and clears the value text.
            String textValue = "";
            if ("private".equals(scope)) {
                visibleType = "2";
                textValue = getResources().getString(R.string.visible_range_private);
            } else if ("public".equals(scope)) {
                visibleType = "1";
                textValue = getResources().getString(R.string.visible_range_public);
            } else if ("associated_person".equals(scope)) {
                visibleType = "0";
                textValue = getResources().getString(R.string.visible_range_some_person_can_read);
            }

            setValueText(textValue);
        }
    }


    public boolean setupForGroup(String visibleType, AGroup group) {
        // Hidden by default, and only "1" and "2" make it visible. Returns false only for a
        // non-blank type other than those on a group whose type is not "3". In that case the id is
        // already set but group and visibleType are not stored, so clicks do nothing.
        setVisibility(GONE);

        if (StringUtils.isBlank(visibleType) || group == null) {
            return true;
        }

        if ("3".equals(group.getType())) {
            return true;
        }

        setId(R.id.visible_range_view);
        if ("1".equals(visibleType)) {
            this.group = group;
            this.visibleType = visibleType;
            setKeyText(R.string.visible_range)
                    .setValueText(getResources().getString(R.string.visible_range_public))
                    .setValueHint(getResources().getString(R.string.hint_optional))
                    .setArrowVisible(true);
            setVisibility(VISIBLE);
            return true;
        } else if ("2".equals(visibleType)) {
            this.group = group;
            this.visibleType = visibleType;
            setKeyText(R.string.visible_range)
                    .setValueText(getResources().getString(R.string.visible_range_private))
                    .setValueHint(getResources().getString(R.string.hint_optional))
                    .setArrowVisible(true);
            setVisibility(VISIBLE);
            return true;
        }

        return false;
     }
}
