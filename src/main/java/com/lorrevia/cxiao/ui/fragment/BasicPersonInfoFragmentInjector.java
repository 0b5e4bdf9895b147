/*
 * Wires BasePersonInfoFragment's views from the root passed to bindViews. These are the main info
 * card and its list, eleven ViewStub placeholders, the avatar, the cover image, the scroll view,
 * the title text and a FlexibleLayout. No arguments are read, so bindArguments is empty.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class BasicPersonInfoFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object instance) {
    }

    @Override
    public void bindViews(Object object, Object view) {
        final BasePersonInfoFragment instance = (BasePersonInfoFragment) object;
        final View container = (View) view;
        instance.infoCard = (androidx.cardview.widget.CardView) container.findViewById(R.id.main_info_card);
        instance.infoList = (android.widget.LinearLayout) container.findViewById(R.id.main_info_list);
        // The stub fields are offset from their ids by two: cardStub0 holds card_info_2_stub and
        // cardStub10 holds card_info_12_stub, so a new card needs both sequences extended in step.
        // Once a ViewStub inflates it is replaced in the hierarchy, so these fields keep pointing
        // at the stub, not at the inflated card.
        instance.cardStub0 = (android.view.ViewStub) container.findViewById(R.id.card_info_2_stub);
        instance.cardStub1 = (android.view.ViewStub) container.findViewById(R.id.card_info_3_stub);
        instance.cardStub2 = (android.view.ViewStub) container.findViewById(R.id.card_info_4_stub);
        instance.cardStub3 = (android.view.ViewStub) container.findViewById(R.id.card_info_5_stub);
        instance.cardStub4 = (android.view.ViewStub) container.findViewById(R.id.card_info_6_stub);
        instance.cardStub5 = (android.view.ViewStub) container.findViewById(R.id.card_info_7_stub);
        instance.cardStub6 = (android.view.ViewStub) container.findViewById(R.id.card_info_8_stub);
        instance.cardStub7 = (android.view.ViewStub) container.findViewById(R.id.card_info_9_stub);
        instance.cardStub8 = (android.view.ViewStub) container.findViewById(R.id.card_info_10_stub);
        instance.cardStub9 = (android.view.ViewStub) container.findViewById(R.id.card_info_11_stub);
        instance.cardStub10 = (android.view.ViewStub) container.findViewById(R.id.card_info_12_stub);
        instance.avatar = (com.lorrevia.cxiao.ui.view.AvatarImageView) container.findViewById(R.id.avatar);
        // headerImage is the view with id cover.
        instance.headerImage = (android.widget.ImageView) container.findViewById(R.id.cover);
        instance.scrollView = (androidx.core.widget.NestedScrollView) container.findViewById(R.id.nested_scroll_view);
        instance.titleText = (android.widget.TextView) container.findViewById(R.id.person_title);
        instance.flexibleLayout = (com.gavin.view.flexible.FlexibleLayout) container.findViewById(R.id.flexible_layout);
    }
}
