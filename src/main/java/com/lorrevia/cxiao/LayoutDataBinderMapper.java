/*
 * Turns a layout resource id and an inflated root view into the binding object for that layout. It
 * does this in two steps through one static SparseIntArray, which is filled once when the class
 * loads. The array turns the resource id into a local number from 1 to 34, and getDataBinder
 * switches on that number. Each case checks that the root view's tag is exactly the string
 * expected for that layout, then builds that case's binding class from the component and the view.
 * Ids not in the table give null, and a listed layout with a missing or mismatched tag throws.
 * collectDependencies names one further mapper from the base-adapters library as a dependency.
 */
package com.lorrevia.cxiao;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrevia.cxiao.binding.MessageItemBinding;
import com.lorrevia.cxiao.binding.UserItemBinding;
import com.lorrevia.cxiao.binding.UserAvatarBinding;
import com.lorrevia.cxiao.binding.LeaveSchoolPersonBindingImpl;
import com.lorrevia.cxiao.binding.RoadTeamClassBindingImpl;
import com.lorrevia.cxiao.binding.PrefKeyArrowItemBindingImpl;
import com.lorrevia.cxiao.binding.GroupCheckItemBindingImpl;
import com.lorrevia.cxiao.binding.ContentEditBinding;
import com.lorrevia.cxiao.binding.VoteItemBinding;
import com.lorrevia.cxiao.binding.PrefItemBinding;
import com.lorrevia.cxiao.binding.FeedItemBinding;
import com.lorrevia.cxiao.binding.CheckItemBinding;
import com.lorrevia.cxiao.binding.TeamCardBinding;
import com.lorrevia.cxiao.binding.TeamSummaryBinding;
import com.lorrevia.cxiao.binding.StatsBinding;
import com.lorrevia.cxiao.binding.SimpleTextBinding;
import com.lorrevia.cxiao.binding.PostVoteBinding;
import com.lorrevia.cxiao.binding.PostContentBinding;
import com.lorrevia.cxiao.binding.FavorItemBinding;
import com.lorrevia.cxiao.binding.SectionItemBinding;
import com.lorrevia.cxiao.binding.PersonAvatarBinding;
import com.lorrevia.cxiao.binding.MessageItemBinding3;
import com.lorrevia.cxiao.binding.GroupItemBinding;
import com.lorrevia.cxiao.binding.UserAvatarBinding2;
import com.lorrevia.cxiao.binding.GroupMemberItemBinding;
import com.lorrevia.cxiao.binding.GroupMemberArrowItemBinding;
import com.lorrevia.cxiao.binding.GroupMemberListItemBinding;
import com.lorrevia.cxiao.binding.GroupMemberCheckItemBinding;
import com.lorrevia.cxiao.binding.TeamListItemBinding;
import com.lorrevia.cxiao.binding.GroupMemberDeleteItemBinding;
import com.lorrevia.cxiao.binding.CheckBoxItemBinding;
import com.lorrevia.cxiao.binding.PrefItemBinding2;
import com.lorrevia.cxiao.binding.SpaceRedPointBinding;
import com.lorrevia.cxiao.binding.CheckTextLinearBinding;
import com.lorrevia.cxiao.rel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A DataBinderMapper holding no instance state, so every call depends only on its arguments and
 * the static table, and one instance can answer any number of lookups.
 */
public class LayoutDataBinderMapper extends DataBinderMapper {

    /**
     * Translates R.layout ids into the switch labels used by getDataBinder. SparseIntArray.get
     * returns 0 for an absent key, which is why the local numbers start at 1: a result of 0 means
     * the layout is not one of this mapper's.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_IDS;
    static {
        // The capacity of 34 equals the number of put calls below, so the array is filled without
        // growing.
        INTERNAL_LAYOUT_IDS = new SparseIntArray(34);
        // The keys are the constants of the R class imported from com.lorrevia.cxiao.rel, so the
        // table matches only layouts inflated through that R. The local values 1 to 34 follow the
        // alphabetical order of the layout names.
        INTERNAL_LAYOUT_IDS.put(R.layout.agree_message_list_item, 1);
        INTERNAL_LAYOUT_IDS.put(R.layout.approval_add_member_item, 2);
        INTERNAL_LAYOUT_IDS.put(R.layout.children_icon_item, 3);
        INTERNAL_LAYOUT_IDS.put(R.layout.feed_interactive_favor_list_item, 4);
        INTERNAL_LAYOUT_IDS.put(R.layout.group_info_manager_item, 5);
        INTERNAL_LAYOUT_IDS.put(R.layout.group_list_item, 6);
        INTERNAL_LAYOUT_IDS.put(R.layout.group_member_list_item_1, 7);
        INTERNAL_LAYOUT_IDS.put(R.layout.group_member_list_item_1_with_divider, 8);
        INTERNAL_LAYOUT_IDS.put(R.layout.group_team_list_item_with_divider, 9);
        INTERNAL_LAYOUT_IDS.put(R.layout.img_check_layout, 10);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_binding_pref_key_arrow_item, 11);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_binding_red_point_text, 12);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_binding_select_checkbox_title, 13);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_leave_school_student, 14);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_road_team_class, 15);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_select_reserve_place, 16);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_selectable_team, 17);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_survey_answer, 18);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_survey_choice_option, 19);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_survey_rating, 20);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_survey_title, 21);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_teacher_demeanor_screen_conten, 22);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_team_select, 23);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_team_with_parent, 24);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_trade_record, 25);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_trade_title, 26);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_vote_option, 27);
        INTERNAL_LAYOUT_IDS.put(R.layout.item_vote_title, 28);
        INTERNAL_LAYOUT_IDS.put(R.layout.list_section_item, 29);
        INTERNAL_LAYOUT_IDS.put(R.layout.messages_list_item, 30);
        INTERNAL_LAYOUT_IDS.put(R.layout.persons_avatar_bar_item, 31);
        INTERNAL_LAYOUT_IDS.put(R.layout.student_attendance_item, 32);
        INTERNAL_LAYOUT_IDS.put(R.layout.student_evaluation_group_member_list_item, 33);
        // The highest local value, 34, must stay equal to the last case label in getDataBinder.
        // Adding a layout means adding a key here and a matching case there; otherwise the lookup
        // falls through the switch and returns null.
        INTERNAL_LAYOUT_IDS.put(R.layout.student_evaluation_selecte_item, 34);
    }

    /**
     * Resolves the binding for a single root view. The resource id picks the case, the view's tag
     * is checked against that case's expected string, and only on a match is the binding built.
     * For example, R.layout.group_list_item gives 6; a view tagged "layout/group_list_item_0" then
     * yields a GroupItemBinding, while any other tag throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown id yields 0 here rather than an exception, because SparseIntArray.get falls
        // back to 0.
        int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
        // Ids outside the table skip both the tag check and the switch, so a view without a tag
        // never causes an exception for a layout this mapper does not own.
        if (localizedLayoutId > 0) {
            // The tag is read only after the id is known to belong to this mapper, because the tag
            // is what confirms the view really is that layout.
            final Object tag = view.getTag();
            // A missing tag throws RuntimeException rather than IllegalArgumentException, so
            // callers see two different exception types for "no tag" and "wrong tag".
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The local number picks both the expected tag string and the binding class. The class
            // names do not follow the layout names (item_survey_rating builds a PrefItemBinding,
            // for one), so a change to one layout's binding must be made in its own case.
            switch (localizedLayoutId) {
                // Each case compares with "literal".equals(tag), so any non-null tag of any type
                // is handled without a cast. Anything other than an equal String falls through to
                // the throw.
                case 1: {
                    if ("layout/agree_message_list_item_0".equals(tag)) {
                        return new MessageItemBinding(component, view);
                    }
                    // Every case ends in a throw when the tag does not match, so control never
                    // leaves a listed case without either a binding or an exception.
                    throw new IllegalArgumentException("The tag for agree_message_list_item is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/approval_add_member_item_0".equals(tag)) {
                        return new UserItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for approval_add_member_item is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/children_icon_item_0".equals(tag)) {
                        return new UserAvatarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for children_icon_item is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/feed_interactive_favor_list_item_0".equals(tag)) {
                        return new FavorItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feed_interactive_favor_list_item is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/group_info_manager_item_0".equals(tag)) {
                        return new PersonAvatarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for group_info_manager_item is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/group_list_item_0".equals(tag)) {
                        return new GroupItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for group_list_item is invalid. Received: " + tag);
                }
                // Cases 7 and 8 have layout names with a shared prefix. Because the match is exact
                // equality, a view tagged "layout/group_member_list_item_1_0" passes only here and
                // fails case 8's check for the "_with_divider_0" tag.
                case 7: {
                    if ("layout/group_member_list_item_1_0".equals(tag)) {
                        return new GroupMemberItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for group_member_list_item_1 is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/group_member_list_item_1_with_divider_0".equals(tag)) {
                        return new GroupMemberListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for group_member_list_item_1_with_divider is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/group_team_list_item_with_divider_0".equals(tag)) {
                        return new TeamListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for group_team_list_item_with_divider is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/img_check_layout_0".equals(tag)) {
                        return new CheckBoxItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for img_check_layout is invalid. Received: " + tag);
                }
                // The "pref_key_arrow" layout builds PrefItemBinding2, while
                // PrefKeyArrowItemBindingImpl belongs to case 16, item_select_reserve_place. The
                // switch, not the class names, decides which class goes with which layout.
                case 11: {
                    if ("layout/item_binding_pref_key_arrow_item_0".equals(tag)) {
                        return new PrefItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_binding_pref_key_arrow_item is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/item_binding_red_point_text_0".equals(tag)) {
                        return new SpaceRedPointBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_binding_red_point_text is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/item_binding_select_checkbox_title_0".equals(tag)) {
                        return new CheckTextLinearBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_binding_select_checkbox_title is invalid. Received: " + tag);
                }
                // Cases 14 to 17 build the classes whose names end in Impl; they are called with
                // the same two arguments as every other case.
                case 14: {
                    if ("layout/item_leave_school_student_0".equals(tag)) {
                        return new LeaveSchoolPersonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_leave_school_student is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/item_road_team_class_0".equals(tag)) {
                        return new RoadTeamClassBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_road_team_class is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/item_select_reserve_place_0".equals(tag)) {
                        return new PrefKeyArrowItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_select_reserve_place is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/item_selectable_team_0".equals(tag)) {
                        return new GroupCheckItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_selectable_team is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/item_survey_answer_0".equals(tag)) {
                        return new ContentEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_survey_answer is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/item_survey_choice_option_0".equals(tag)) {
                        return new VoteItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_survey_choice_option is invalid. Received: " + tag);
                }
                // Survey and vote layouts are spread over cases 18 to 21 and 27 to 28, and each
                // one builds a different class; editing one case does not affect the others.
                case 20: {
                    if ("layout/item_survey_rating_0".equals(tag)) {
                        return new PrefItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_survey_rating is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/item_survey_title_0".equals(tag)) {
                        return new FeedItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_survey_title is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/item_teacher_demeanor_screen_conten_0".equals(tag)) {
                        return new CheckItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_teacher_demeanor_screen_conten is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/item_team_select_0".equals(tag)) {
                        return new TeamCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_team_select is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/item_team_with_parent_0".equals(tag)) {
                        return new TeamSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_team_with_parent is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/item_trade_record_0".equals(tag)) {
                        return new StatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_trade_record is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/item_trade_title_0".equals(tag)) {
                        return new SimpleTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_trade_title is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/item_vote_option_0".equals(tag)) {
                        return new PostVoteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_vote_option is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/item_vote_title_0".equals(tag)) {
                        return new PostContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_vote_title is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/list_section_item_0".equals(tag)) {
                        return new SectionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_section_item is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/messages_list_item_0".equals(tag)) {
                        return new MessageItemBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messages_list_item is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/persons_avatar_bar_item_0".equals(tag)) {
                        return new UserAvatarBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for persons_avatar_bar_item is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/student_attendance_item_0".equals(tag)) {
                        return new GroupMemberArrowItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for student_attendance_item is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/student_evaluation_group_member_list_item_0".equals(tag)) {
                        return new GroupMemberCheckItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for student_evaluation_group_member_list_item is invalid. Received: " + tag);
                }
                // The last case, 34, matches the highest value placed in the table; a value above
                // 34 from the table would reach no case and end in the null return.
                case 34: {
                    if ("layout/student_evaluation_selecte_item_0".equals(tag)) {
                        return new GroupMemberDeleteItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for student_evaluation_selecte_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from the table (local number 0). Null tells the caller this
        // mapper has no binding for that id, as opposed to a listed layout with a bad tag, which
        // throws.
        return null;
    }

    /**
     * The multi-root overload validates the input but builds nothing. For a listed layout it
     * requires a tag on the first view and then returns null, as it does for every other input,
     * because no case here constructs a binding from several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Check for a null array reference and if the array has zero length.
        if (views == null || views.length == 0) {
            return null;
        }
        // The same table lookup as the single-view overload, so both methods agree on which ids
        // this mapper recognises.
        int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read; the tags of views[1] onward are not examined. The
            // empty-array check above is what keeps this index in range.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here with null, whether or not the id was found in
        // the table.
        return null;
    }

    /**
     * Lists the mapper instances this one depends on; the list holds one fresh
     * DataBinderMapperImpl from the base-adapters package. Its layouts are looked up by that
     * mapper, not through the table above.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for exactly the single element added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        // A new list and a new mapper are created on every call, so callers receive no list or
        // mapper instance shared with an earlier call.
        return result;
    }
}
