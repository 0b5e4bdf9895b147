/*
 * Offers two ways to pick recognition targets, by class or by person, for the group, app range and
 * app type held in the fields. After the activity is created, it sets the title bar with the group
 * name as subtitle, wires both items to this fragment and adds a divider. A click on either item
 * sends the same three extras to GroupMemberSelectFragment, plus a recognition_way value that
 * tells which item was tapped. group must be non-null before onActivityCreated, because the
 * subtitle reads group.getName().
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "rwf")
public class RecognitionPrefFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are never assigned in this class, so they must be set before onActivityCreated. All
     * three are copied unchanged into every selection intent.
     */
    AGroup group;
    String appRange;
    String appType;

    PrefItemView classItem;
    PrefItemView personItem;
    LinearLayout container;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_recognition_class_layout;
    }

    // Inserts a divider right after the class item.
    private void addDivider(LinearLayout container) {
        Resources res = getResources();
        int height = res.getDimensionPixelSize(R.dimen.divider_height);
        // The loop matches children by id. If no child has the class item's id, no divider is
        // added. count is read before any insert, and the break stops the loop right after the
        // single insertion.
        for (int i = 0, count = container.getChildCount(); i < count; ++i) {
            if (R.id.pref_recognition_class == container.getChildAt(i).getId()) {
                View divider = new View(getContext());
                divider.setBackgroundResource(R.drawable.list_item_divider_20);
                container.addView(divider, i + 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                break;
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setWindowBackground(getResources().getDrawable(R.drawable.bg_content));

        super.onActivityCreated(savedInstanceState);
        getTitleBar()
                .setTitle(R.string.recognition_select_person)
                .setSubtitle(group.getName())
                .setSubtitleVisible(true)
                .setBackVisible(true);

        classItem.setKeyText(R.string.recognition_class)
                .setArrowVisible(true)
                .setItemClickListener(this);
        personItem.setKeyText(R.string.recognition_person)
                .setArrowVisible(true)
                .setItemClickListener(this);
        addDivider(container);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = RouteActivity.b(getContext(), GroupMemberSelectFragment.class);
        RouteActivity.markRouted(intent);
        intent.putExtra("app_range", appRange);
        intent.putExtra("app_type", appType);
        IntentExtras.putExtra(intent, "a_group", group);
        // Any other view id still starts the screen, but without a recognition_way extra.
        if (R.id.pref_recognition_class == id) {
            intent.putExtra("recognition_way", "classes");
        } else if (R.id.pref_recognition_person == id) {
            intent.putExtra("recognition_way", "members");
        }
        startActivity(intent);
    }

}
