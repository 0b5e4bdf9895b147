/*
 * Builds the shared screen for a person's profile: a stretchable header above a stack of up to
 * eleven info cards that are inflated only when first needed, each holding a vertical list of
 * rows. Subclasses get a card through getCard or obtainInfoList and append rows with the add*
 * helpers, which take views from a ViewRecycler pool and insert dividers. They then call
 * applyCardBackgrounds to shape the first and last rows. hideCardsFrom and removeItemsFrom empty
 * cards and return their rows to the pool. The other methods build web-page URLs and Intents that
 * open related screens for a given member. Card stubs are collected in onActivityCreated and the
 * recycler exists from onCreate to onDestroy, so the card and row helpers only work between those
 * calls.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.gavin.view.flexible.FlexibleLayout;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.SubjectInfo;
import com.lorrevia.cxiao.model.UserRepository.UserNameLists;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.UrlUtils;
import com.lorrevia.cxiao.util.ViewRecycler;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

/**
 * Abstract base for person-info screens; subclasses decide which cards and rows to show using the
 * helpers below.
 */
@FragmentRoute(name = "bpi")
public abstract class BasePersonInfoFragment extends BaseFragment {

  /**
   * These views must be bound before onActivityCreated runs, because it uses flexibleLayout and
   * headerImage without a null check; applyTitleBarStyle tolerates a null headerImage or infoCard.
   */
  protected FlexibleLayout flexibleLayout;
  protected NestedScrollView scrollView;
  protected ImageView headerImage;
  protected TextView titleText;
  protected TextView subtitleText;
  protected AvatarImageView avatar;
  protected CardView infoCard;
  protected LinearLayout infoList;

  /**
   * The eleven stubs are copied in this order into cardStubs, so the stub number equals the order
   * argument of getCard.
   */
  ViewStub cardStub0;
  ViewStub cardStub1;
  ViewStub cardStub2;
  ViewStub cardStub3;
  ViewStub cardStub4;
  ViewStub cardStub5;
  ViewStub cardStub6;
  ViewStub cardStub7;
  ViewStub cardStub8;
  ViewStub cardStub9;
  ViewStub cardStub10;

  /**
   * Filled lazily by getCard; the index of each card in this list is its order, and hidden cards
   * stay in it so they can be reused.
   */
  private ArrayList<CardView> cardViews;
  private ArrayList<ViewStub> cardStubs;

  /**
   * Pool of row views: created in onCreate, emptied in onDestroyView, released in onDestroy.
   */
  private ViewRecycler cardInflater;

  @Override
  protected boolean applyTitleBarStyle(View headerView, int minHeight, int titleTopMargin) {
    // The extra space is added only when the base class reports that it changed the title bar for
    // this fragment; then the header image grows and the info card moves down by the same
    // minHeight, e.g. an image 200px tall with minHeight 56 becomes 256px.
    final boolean changeForThisFragment = super.applyTitleBarStyle(headerView, minHeight, titleTopMargin);
    if (changeForThisFragment) {
      if (headerImage != null) {
        final ViewGroup.LayoutParams imageLp = headerImage.getLayoutParams();
        imageLp.height += minHeight;
        headerImage.setLayoutParams(imageLp);
      }
      if (infoCard != null) {
        final ViewGroup.MarginLayoutParams cardLp = (ViewGroup.MarginLayoutParams) infoCard.getLayoutParams();
        cardLp.topMargin += minHeight;
        infoCard.setLayoutParams(cardLp);
      }
    }
    return changeForThisFragment;
  }

  /**
   * With clear set, the card is made visible and all of its rows are recycled; without it, the
   * list comes back as it is, including a card that hideCardsFrom left GONE.
   */
  protected LinearLayout obtainInfoList(int order, boolean clear) {
    final CardView card = getCard(order);
    final LinearLayout infoList = findInfoList(card);
    if (clear) {
      card.setVisibility(View.VISIBLE);
      removeItemsFrom(infoList, 0);
    }
    return infoList;
  }

  protected void applyCardBackgrounds(LinearLayout infoList) {
    // Positions count every child, including name bars, prop bars and dividers, which keep their
    // own backgrounds. For example, with a name bar at 0 and rows at 1 and 2, row 1 gets the
    // middle background bg_item and row 2 the bottom one; the top shape only applies when index 0
    // is itself a plain row.
    final int count = infoList.getChildCount();
    if (count < 1) return;

    for (int i = 0; i < count; i++) {
      final View child = infoList.getChildAt(i);
      if (child.getId() != R.id.person_info_card_name_bar &&
          child.getId() != R.id.person_info_card_prop_bar &&
          child.getId() != R.id.divider) {
        if (count == 1) {
          UiUtils.setBackgroundKeepPadding(child, R.drawable.bg_person_info_card_item_single);
        } else if (i == 0) {
          UiUtils.setBackgroundKeepPadding(child, R.drawable.bg_person_info_card_item_top);
        } else if (i == count - 1) {
          UiUtils.setBackgroundKeepPadding(child, R.drawable.bg_person_info_card_item_bottom);
        } else {
          UiUtils.setBackgroundKeepPadding(child, R.drawable.bg_item);
        }
      }
    }
  }

  protected String buildClassScheduleUrl(AGroupMember person) {
    // The path is relative; joinWithAltDir prefixes it. The member's ids go into the param* query
    // fields.
    final String url = String.format("%s?clientId=%s&paramUserUniqueId=%s&paramUserType=%s",
        "h5EnCoding/class-schedule/#/",
        CXApp.getClientId(),
        person.getUserUniqueId(),
        person.getUserType());
    return UrlUtils.joinWithAltDir(url);
  }

  protected Intent createPrizeExchangeIntent(AGroupMember person) {
    // The built URL and a title are passed as extras to a WebPageFragment page opened through
    // RouteActivity.
    final Intent intent = RouteActivity.b(getActivity(), WebPageFragment.class);
    intent.putExtra("url", buildShopUrl(person));
    intent.putExtra("title", getString(R.string.prize_exchange));
    return intent;
  }

  protected String buildShopUrl(AGroupMember person) {
    final AccountInfo account = AccountInfo.getInstance();
    // The param* fields name the member being viewed, while userUniqueId and userType name the
    // signed-in account from AccountInfo.
    final String url = String.format(
        "%s?paramUserUniqueId=%s&paramUserType=%s&userUniqueId=%s&userType=%s&clientId=%s",
        "shop/",
        person.getUserUniqueId(),
        person.getUserType(),
        account.getUserUniqueId(),
        account.getUserType(), CXApp.getClientId());
    return UrlUtils.joinWithAltDir(url);
  }

  protected String buildRadarUrl(AGroupMember person) {
    // relationId is the member's getId(). userType comes from this fragment's getUserType(), not
    // from the member.
    final String url = String.format("%s?clientId=%s&relationId=%s&userUniqueId=%s&userType=%s",
        "radar/radar.html", CXApp.getClientId(), person.getId(), AccountInfo.getInstance().getUserUniqueId(), getUserType());
    return UrlUtils.joinWithAltDir(url);
  }

  protected CardView getCard(int order) {
    // The cached card is returned when one exists at this order. Otherwise the stub is inflated
    // and inserted at that index. ArrayList.add(index) throws when order is greater than the
    // current size, so cards must first be requested in ascending order with no gaps (0, 1, 2,
    // ...). Each stub is inflated only once, because later calls hit the cache.
    if (cardViews != null && cardViews.size() > order) {
      return cardViews.get(order);
    }
    final CardView card = (CardView) cardStubs.get(order).inflate();
    if (cardViews == null) {
      cardViews = new ArrayList<>();
    }
    cardViews.add(order, card);
    return card;
  }

  protected void hideCardsFrom(int order) {
    // Cards from order to the end are emptied and set to GONE but kept in cardViews;
    // obtainInfoList(order, true) shows them again. If order is at or past the number of inflated
    // cards, nothing happens.
    if (cardViews != null && cardViews.size() > order) {
      for (int i = order, size = cardViews.size(); i < size; i++) {
        final CardView card = cardViews.get(i);
        removeItemsFrom(findInfoList(card), 0);
        card.setVisibility(View.GONE);
      }
    }
  }

  protected Intent createEvaluationIntent(AGroupMember student) {
    final Intent intent = RouteActivity.b(getActivity(), WebPageFragment.class);
    intent.putExtra("url", buildRadarUrl(student));
    intent.putExtra("title", getString(R.string.student_evaluation_analysis));
    intent.putExtra("sub_title", student.getUserName());
    intent.putExtra("right_btn_text_res_id", R.string.student_evaluation_analysis_list);
    return intent;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Cards cannot be used before this runs, since getCard reads cardStubs.
    flexibleLayout.setHeader(headerImage).setReadyListener(new ScrollReadyCallback(this));

    cardStubs = new ArrayList<>();
    cardStubs.add(cardStub0);
    cardStubs.add(cardStub1);
    cardStubs.add(cardStub2);
    cardStubs.add(cardStub3);
    cardStubs.add(cardStub4);
    cardStubs.add(cardStub5);
    cardStubs.add(cardStub6);
    cardStubs.add(cardStub7);
    cardStubs.add(cardStub8);
    cardStubs.add(cardStub9);
    cardStubs.add(cardStub10);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    cardInflater = new ViewRecycler(LayoutInflater.from(getActivity()));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    cardInflater = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The pool is cleared together with the view hierarchy, so no recycled row outlives the layout
    // it was inflated for. onDestroyView runs before onDestroy, so cardInflater is still set here.
    cardInflater.clearPool();
  }

  protected View addShareBar(LinearLayout parent, String itemId, @StringRes int titleResId,
                             @DrawableRes int icon) {
    // Added straight to parent without addItem, so no divider is inserted before it.
    final View v = cardInflater.inflate(R.layout.person_info_card_share_bar, parent);
    v.setTag(itemId);
    final TextView titleTv = v.findViewById(io.rong.imkit.R.id.title);
    titleTv.setText(titleResId);
    titleTv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

    // A row taken from the recycler may already contain the preview bar. A ViewStub inflates only
    // once and then leaves its parent, so the stub is inflated only when the bar is absent.
    if (v.findViewById(R.id.publish_preview_bar) == null) {
      final ViewStub previewStub = v.findViewById(R.id.view_stub);
      previewStub.setLayoutResource(R.layout.publish_preview_bar);
      previewStub.inflate();
    }
    parent.addView(v);
    return v;
  }

  protected void openImagePreview(String url) {
    final Intent intent = RouteActivity.b(getContext(), ImageViewerFragment.class);
    // The viewer receives a list of exactly one entry whose name carries the image URL.
    final ArrayList<NamedParcelable> data = new ArrayList<>(1);
    final NamedParcelable e = new NamedParcelable();
    e.setName(url);
    data.add(e);
    IntentExtras.put(intent, "img_list", data);
    startActivity(intent);
  }

  protected Intent createPersonDetailIntent(AGroupMember person) {
    // Opens PayBalanceInfoFragment with the member's name and unique id as extras.
    final Intent intent = RouteActivity.b(getActivity(), PayBalanceInfoFragment.class);
    intent.putExtra("EXTRA_PERSON_NAME", person.getUserName());
    intent.putExtra("EXTRA_PERSON_USER_UNIQUE_ID", person.getUserUniqueId());
    return intent;
  }

  protected Intent createUserTypeIntent(AGroupMember person) {
    // Opens TeamMineFragment with the member's user type and unique id.
    final Intent intent = RouteActivity.b(getActivity(), TeamMineFragment.class);
    intent.putExtra("EXTRA_USER_TYPE", person.getUserType());
    intent.putExtra("person_id", person.getUserUniqueId());
    return intent;
  }

  protected LinearLayout findInfoList(CardView card) {
    return card.findViewById(R.id.person_info_card_info_list);
  }

  protected Intent createClassScheduleIntent(AGroupMember student) {
    final Intent intent = RouteActivity.b(getActivity(), WebPageFragment.class);
    intent.putExtra("url", buildClassScheduleUrl(student));
    intent.putExtra("title", getString(R.string.class_schedule_title));
    return intent;
  }

  protected void addItem(LinearLayout infoList, View item) {
    // A divider is added only when the list has exactly one child, so it separates the first child
    // (typically a header bar) from the second. For example, 0 children gives no divider, 1 child
    // gives a divider and then the item, and 3 children give no divider.
    if (infoList.getChildCount() == 1) {
      addDivider(infoList);
    }
    infoList.addView(item);
  }

  protected String joinNames(List<SubjectInfo> subjectInfos) {
    // Returns null for a null or empty list. If every entry is null, the result is "" instead.
    if (subjectInfos == null || subjectInfos.isEmpty()) {
      return null;
    }
    final StringBuilder sb = new StringBuilder();
    for (SubjectInfo subjectInfo : subjectInfos) {
      // Each name gets a leading separator, and the first one is removed afterwards; [Math, null,
      // Art] becomes "Math、Art".
      if (subjectInfo == null) continue;
      sb.append("、");
      sb.append(subjectInfo.getSubjectName());
    }
    if (sb.length() > 0) {
      sb.delete(0, "、".length());
    }
    return sb.toString();
  }

  protected void addDivider(LinearLayout infoList) {
    // Uses the divider layout's own margins; compare addDividerAtEnd.
    final View divider = cardInflater.inflate(R.layout.person_info_card_divider, infoList);
    infoList.addView(divider);
  }

  protected String buildLibraryUrl(AGroupMember person) {
    final String url = String.format("%s?paramUserUniqueId=%s&paramUserType=%s&clientId=%s",
        "myLibrary/", person.getUserUniqueId(),
        person.getUserType(), CXApp.getClientId());
    return UrlUtils.joinWithAltDir(url);
  }

  /**
   * Same as addShareBar but takes the title as a String. It is also added directly, with no
   * divider logic.
   */
  protected View addShareBarWithIcon(LinearLayout itemsView, String itemId, String title,
                                     @DrawableRes int iconResId) {
    final View v = cardInflater.inflate(R.layout.person_info_card_share_bar, itemsView);
    v.setTag(itemId);
    final TextView titleTv = v.findViewById(io.rong.imkit.R.id.title);
    titleTv.setText(title);
    titleTv.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);

    if (v.findViewById(R.id.publish_preview_bar) == null) {
      final ViewStub previewStub = v.findViewById(R.id.view_stub);
      previewStub.setLayoutResource(R.layout.publish_preview_bar);
      previewStub.inflate();
    }
    itemsView.addView(v);
    return v;
  }

  protected View addPersonsBar(LinearLayout itemsView, @StringRes int titleResId, @DrawableRes int icon) {
    final View v = cardInflater.inflate(R.layout.person_info_card_persons_bar, itemsView);
    final ImageView iconIv = v.findViewById(io.rong.imkit.R.id.icon);
    iconIv.setImageResource(icon);
    final TextView titleTv = v.findViewById(io.rong.imkit.R.id.title);
    titleTv.setText(titleResId);
    addItem(itemsView, v);
    return v;
  }

  /**
   * Unlike addShareBar, this goes through addItem, so it can get a divider when it is the second
   * child.
   */
  protected View addShareBarItem(LinearLayout itemsView, String itemId, @StringRes int titleResId,
                                 @DrawableRes int icon) {
    final View v = cardInflater.inflate(R.layout.person_info_card_share_bar, itemsView);
    v.setTag(itemId);
    final TextView titleTv = v.findViewById(io.rong.imkit.R.id.title);
    titleTv.setText(titleResId);
    titleTv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

    if (v.findViewById(R.id.publish_preview_bar) == null) {
      final ViewStub previewStub = v.findViewById(R.id.view_stub);
      previewStub.setLayoutResource(R.layout.publish_preview_bar);
      previewStub.inflate();
    }
    addItem(itemsView, v);
    return v;
  }

  protected void bindCardItem(View v, AGroupMember person, @IdRes int id, View.OnClickListener l) {
    // Hides the row's own divider when the layout has one. The member is stored under tag_data so
    // the click listener can read it back from the view.
    if (v.findViewById(R.id.v_divider) != null) {
      v.findViewById(R.id.v_divider).setVisibility(View.GONE);
    }
    v.setId(id);
    v.setTag(R.id.tag_data, person);
    UiUtils.setThrottledClickListener(v, l);
  }

  protected View addPropBar(LinearLayout itemsView, String key, String value) {
    // Passing 0 as the action icon hides the action button.
    return addPropBarCore(itemsView, R.layout.person_info_card_prop_bar, key, value, 0, null, null);
  }

  protected View addPropBarWithAction(LinearLayout itemsView, String key, String value,
                                      @DrawableRes int actionIcon, Object tag,
                                      View.OnClickListener actionClickListener) {
    return addPropBarCore(itemsView, R.layout.person_info_card_prop_bar, key, value, actionIcon, tag, actionClickListener);
  }

  protected View addPropBarCore(LinearLayout itemsView, @LayoutRes int layoutRes, String key,
                                String value, @DrawableRes int actionIcon, Object tag,
                                View.OnClickListener actionClickListener) {
    final View v = cardInflater.inflate(layoutRes, itemsView);
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
    // The count is taken before this row is added, so the first and second children of the list
    // get a 10dp top margin and later rows get 0.
    if (itemsView.getChildCount() < 2) {
      lp.topMargin = UiUtils.dpToPxInt(requireContext(), 10);
    } else {
      lp.topMargin = 0;
    }
    final TextView keyTv = v.findViewById(R.id.key);
    keyTv.setText(StringUtils.nullToEmpty(key));
    final TextView valueTv = v.findViewById(R.id.value);
    valueTv.setText(StringUtils.nullToEmpty(value));
    final ImageView actionView = v.findViewById(R.id.prop_action);
    // The action view is configured after insertion; when actionIcon is 0 it is hidden, and any
    // tag or listener left from a recycled row is not changed.
    addItem(itemsView, v);
    if (actionIcon != 0) {
      actionView.setImageResource(actionIcon);
      actionView.setTag(tag);
      actionView.setOnClickListener(actionClickListener);
      actionView.setVisibility(View.VISIBLE);
    } else {
      actionView.setVisibility(View.GONE);
    }
    return v;
  }

  protected void addDividerAtEnd(LinearLayout infoList) {
    final View divider = cardInflater.inflate(R.layout.person_info_card_divider, infoList);
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
    // Setting the right margin to 0 lets this divider reach the right edge, unlike the one from
    // addDivider.
    mlp.rightMargin = 0;
    infoList.addView(divider);
  }

  protected void removeItemsFrom(LinearLayout itemsView, int from) {
    View v;
    // Removes from the end backwards, so the indices still to visit stay valid. Each removed view
    // returns to the pool, and from = 0 empties the list.
    for (int i = itemsView.getChildCount() - 1; i >= from; i--) {
      v = itemsView.getChildAt(i);
      itemsView.removeView(v);
      cardInflater.recycle(v);
    }
  }

  protected Intent createFeedIntent(AGroupMember person, String appType, String messageUserType) {
    return createFeedIntentWithType(person, appType, messageUserType, null);
  }

  protected Intent createFeedIntentWithType(AGroupMember person, String appType, String messageUserType, String type) {
    // The request goes in as the extra_feed_req extra, and appType is also copied into app_type.
    final Intent intent = RouteActivity.b(getContext(), CertificateFeedFragment.class);
    final MessageUserRequest request = new MessageUserRequest();
    // For appType "1015" and "1016" the request carries no user type; for other values it uses the
    // member's type.
    if (!"1015".equals(appType) && !"1016".equals(appType)) {
      request.setUserType(person.getUserType());
    }
    request.setUserUniqueId(person.getUserUniqueId());
    request.setAppType(appType);
    request.setMessageUserType(messageUserType);
    // type is only set when it is non-blank, so createFeedIntent, which passes null, leaves it
    // unset.
    if (!StringUtils.isBlank(type)) {
      request.setType(type);
    }
    IntentExtras.put(intent, "extra_feed_req", request);
    intent.putExtra("app_type", appType);
    return intent;
  }

  protected Intent createLibraryIntent(AGroupMember person) {
    final Intent intent = RouteActivity.b(getActivity(), WebPageFragment.class);
    intent.putExtra("url", buildLibraryUrl(person));
    intent.putExtra("title", getString(R.string.book_lending_mine));
    intent.putExtra("right_btn_text_res_id", R.string.book_lending_ranking);
    return intent;
  }

  // Matches the member's school first, then its group.
  public boolean isMemberInFilter(UserNameLists filter, AGroupMember m) {
    final String id = m.getGroupNo();
    final String name = m.getSchoolId();

    // A null filter, or lists that are null or empty, count as no match. Note that name holds the
    // member's school id and id holds its group number.
    boolean include = false;
    if (filter != null) {
      final ArrayList<String> names = filter.getNames();
      include = names != null && !names.isEmpty() && names.contains(name);
      if (!include) {
        final ArrayList<String> ids = filter.getIds();
        include = ids != null && !ids.isEmpty() && ids.contains(id);
      }
    }
    return include;
  }
}
