/*
 * Lets a user pin a feed to the top for a chosen period. toggleTopping either saves at once or
 * opens an action sheet of durations; a duration item saves directly, while the custom item opens
 * a date-time picker whose confirm builds an end-time entry. Every path ends in setTopping, which
 * shows progress, sends the schedule through SettingViewModel and lets ReloadObserver2 dismiss the
 * progress. The sheet and the picker are created on first use and reused, with the feed travelling
 * on them as an item tag or a picker tag.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.view.picker.a.DateHourMinuteSheet;
import com.lorrevia.cxiao.ui.viewmodel.SettingViewModel;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedToppingHelper implements ActionSheet.ItemClickListener, PickerCallback {
  protected Context context;
  protected BaseFragment fragment;
  private ActionSheet actionSheet;
  private DateHourMinuteSheet timePicker;

  public FeedToppingHelper(BaseFragment fragment) {
    this.fragment = fragment;
    // requireContext throws if the fragment is not attached, so the helper must be built after
    // attachment.
    this.context = fragment.requireContext();
  }

  private void setTopAlways(AFeed feed) {
    setTopping(feed, null, null);
  }

  public void toggleTopping(AFeed feed) {
    // A feed with no set-top time gets the duration menu. A feed that already has one is saved
    // with a null schedule and no times, which is the same request the "always" item sends.
    if (StringUtils.isBlank(feed.getGMTSetTopTime())) {
      showToppingMenu(feed);
    } else {
      setTopAlways(feed);
    }
  }

  private void setTopCustom(AFeed feed) {
    showTimePicker(feed, new Date());
  }

  private void showToppingMenu(AFeed feed) {
    buildToppingMenu(feed);
  }

  private void buildToppingMenu(AFeed feed) {
    if (actionSheet == null) {
      actionSheet = ActionSheet.create(fragment);
      actionSheet.setItemClickListener(this);
    }
    // The sheet is reused, so earlier items are cleared before the five below are added again with
    // the current feed as their tag.
    actionSheet.clearItems();
    // Ids 1001 to 1005 map in onItemClick to "one", "three", "week", the custom picker, and a
    // null schedule.
    actionSheet.addItem(context.getString(R.string.feed_topping_one_day), 1001, feed);
    actionSheet.addItem(context.getString(R.string.feed_topping_three_day), 1002, feed);
    actionSheet.addItem(context.getString(R.string.feed_topping_one_week), 1003, feed);
    actionSheet.addItem(context.getString(R.string.feed_topping_custom), 1004, feed);
    actionSheet.addItem(context.getString(R.string.feed_topping_always), 1005, feed);
    actionSheet.show();
  }

  @Override
  public boolean onItemClick(ActionSheet parent, int position, ActionSheet.Item item) {
    int id = item.getId();
    // Items without a feed tag are ignored; the click is reported as handled in every case.
    if (!(item.getTag() instanceof AFeed)) {
      return true;
    }
    AFeed feed = (AFeed) item.getTag();
    if (id == 1001) {
      setTopping(feed, "one", null);
    } else if (id == 1002) {
      setTopping(feed, "three", null);
    } else if (id == 1003) {
      setTopping(feed, "week", null);
    } else if (id == 1004) {
      setTopCustom(feed);
    } else if (id == 1005) {
      setTopping(feed, null, null);
    }

    return true;
  }

  @Override
  public void onCancel(BasePicker picker) {
    // Reached only through the picker, which showTimePicker creates before installing this helper
    // as its callback.
    timePicker.dismiss();
  }

  @Override
  public void onConfirm(BasePicker picker) {
    Object tag = picker.getTag(R.id.tag_data);
    if (!(tag instanceof AFeed)) {
      return;
    }
    AFeed feed = (AFeed) tag;
    DateHourMinutePicker dp = (DateHourMinutePicker) picker;
    Date time = dp.getSelectedTime();
    // The end time must come after now by DateUtils.isBefore. Otherwise a long toast is shown, the
    // picker stays open and nothing is saved.
    if (!DateUtils.isBefore(new Date(), time)) {
      fragment.showLongToastRes(R.string.feed_topping_end_time_too_early);
      return;
    }
    // The custom schedule is sent as a single time entry of type "end" whose value is the selected
    // time in GMT format.
    List<AMTime> times = new ArrayList<>();
    MutableTime t = new MutableTime();
    t.setType("end");
    t.setTimeValue(DisplayFormatter.formatGmt(time));
    times.add(t);
    timePicker.dismiss();
    setTopping(feed, "custom", times);
  }

  private void showTimePicker(AFeed feed, Date date) {
    if (timePicker == null) {
      timePicker = new DateHourMinuteSheet(context);
    }

    final DateHourMinutePicker dp = timePicker.getContent();
    dp.setTitle(context.getString(R.string.feed_topping_end_time));
    dp.setCallback(this);
    dp.setTheDate(date);
    dp.setTag(R.id.tag_data, null);
    // The feed rides on the picker tag so onConfirm knows which feed to save.
    dp.setTag(R.id.tag_data, feed);
    timePicker.show();
  }

  protected void setTopping(AFeed feed, String schedule, List<AMTime> times) {
    fragment.showProgressRes(R.string.submitting_data, false);
    // Any host other than FeedsFragment sends the save with the leave flag set to true.
    boolean isLeave = !(fragment instanceof FeedsFragment);
    fragment.getViewModel(SettingViewModel.class)
        .saveSchedule(feed.getFeedId(), isLeave, schedule, times).getLiveData()
        .observe(fragment, new ReloadObserver2(this));
  }

  public void dismissMenus() {
    // The fields are not cleared here, so later menu calls reuse these same objects.
    if (timePicker != null) {
      timePicker.release();
    }

    if (actionSheet != null) {
      actionSheet.reset();
    }
  }
}
