/*
 * Publish form for student homework, built on PublishFeedFragment2. Besides the shared content
 * fields, it collects a subject, a homework type, an optional timed release and, for type "1"
 * only, answer and score visibility switches. Subject and type are picked in separate screens
 * whose results return through onActivityResult with request codes 6 and 7. The release time comes
 * from a date-hour-minute picker confirmed in onConfirm. Choosing type "1" with no flag check yet
 * starts a school flag check, and the two switches appear only when hasLoadedType holds true;
 * createFeedEntity then validates everything and packs the extra choices into a FeedJson.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

@lib.router.annotation.route.FragmentRoute(name = "pswf")
public class StudentWorkCreateFragment extends PublishFeedFragment2
        implements PrefItemView.OnItemCheckListener {

    /**
     * Static, so one value is shared by every instance. createFeedEntity writes "1" when a release
     * time is set and "0" otherwise, and the same value goes into the JSON's start-time flag.
     */
    public static String timingFlag = "1";

    String schoolId;

    /**
     * Three states: null means no flag check result is stored, so choosing type "1" starts
     * loadSchoolInfo; only Boolean true lets updateVisibility show the two switches.
     */
    Boolean hasLoadedType;

    protected PrefItemView typeItem; //作业类型：线上作业 线下作业
    protected PrefItemView subjectItem; //学科
    protected PrefItemView timingReleaseItem; //定时发布
    protected PrefItemView resultVisibleItem; //答案是否可见 作业类型为 线上作业 可见
    protected PrefItemView scoreVisibleItem; //打分是否可见 作业类型为 线上作业 可见

    /**
     * Null when no timed release was picked; onConfirm stores only times later than the moment of
     * confirmation.
     */
    private Date releaseTime; //定时发布

    /**
     * Code returned by HomeworkTypeFragment; "1" enables the visibility switches and their JSON
     * fields. Starts as "0" while initViews shows the offline-homework label.
     */
    private String homeworkType = "0"; //作业类型

    private boolean resultVisible = false; //答案是否可见  默认不可见
    private boolean scoreVisible = false; //打分是否可见  默认不可见

    /**
     * Set from the subject screen's "selected_subject" extra; createFeedEntity refuses to publish
     * while it is blank.
     */
    private String subjectName; //学科

    @Override
    protected String getSchoolId() {
        return schoolId;
    }

    /**
     * Shows a blocking progress indicator and observes the school flag check for schoolId;
     * FlagCallback receives the result, with server messages enabled on it.
     */
    private void loadSchoolInfo() {
        FeedViewModel viewModel = getViewModel(FeedViewModel.class);
        showProgressRes(R.string.please_wait, true);
        LiveData result = viewModel.checkFeedFlag(schoolId).getLiveData();
        ResponseObserver<Boolean> callback = new FlagCallback(this);
        callback.withServerMessage();
        result.observe(this, callback);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_student_work;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Every row shares this fragment as its click or check listener, so onClick and onItemChecked
     * dispatch on view ids. Dividers are applied last, after the footer is set up.
     */
    private void initViews() {
        getTitleBar().setTitle(R.string.student_work_create).setRightButton(getString(R.string.publish), this);

        subjectItem.setKeyText(getString(R.string.subjects)).setValueHint(getString(R.string.hint_should)).setArrowVisible(true).setItemClickListener(this);

        typeItem.setKeyText(getString(R.string.student_work_type)).setValueText(getString(R.string.student_work_type_offline_homework)).setArrowVisible(true).setItemClickListener(this);

        resultVisibleItem.setKeyText(getString(R.string.student_work_result_visible)).setOnItemCheckListener(this);

        scoreVisibleItem.setKeyText(getString(R.string.student_work_score_visible)).setOnItemCheckListener(this);

        timingReleaseItem.setKeyText(getString(R.string.student_work_timing_release)).setValueHint(getString(R.string.hint_optional)).setArrowVisible(true).setItemClickListener(this);
        initFooter();
        applyDividers();
    }


    /**
     * Shows the answer and score switches only when the type is "1" and the flag check stored
     * true; in every other case, including a null check result, both are gone. Dividers are
     * reapplied because the set of visible rows changed.
     */
    final void updateVisibility() {
        if (homeworkType.equals("1") && hasLoadedType != null && hasLoadedType) {
            resultVisibleItem.setVisibility(View.VISIBLE);
            scoreVisibleItem.setVisibility(View.VISIBLE);
        } else {
            resultVisibleItem.setVisibility(View.GONE);
            scoreVisibleItem.setVisibility(View.GONE);
        }
        applyDividers();
    }

    @Override
    protected FeedEntity createFeedEntity(boolean drafted) {
        FeedEntity result = new FeedEntity();
        if (!fillCommonFields(result, drafted)) {
            return (null);
        }

        if (StringUtils.isBlank(subjectName)) {
            showShortToastRes(R.string.publish_feed_err_empty_subject);
            return (null);
        }

        // A timed release becomes a single "begin" time entry formatted in GMT; without one, the
        // time list is empty but is still set.
        ArrayList<AMTime> times = new ArrayList<>();
        if (releaseTime != null) {
            MutableTime timing = new MutableTime();
            timing.setType("begin");
            timing.setTimeValue(DisplayFormatter.formatGmt(releaseTime));
            times.add(timing);
            timingFlag = "1";
        } else {
            timingFlag = "0";
        }
        result.setTimeList(times);

        // need content or picture
        if (!validateContentFields(result, true, null, null, getString(R.string.publish_feed_err_empty_content_and_picture))) {
            return (null);
        }

        FeedJson json = new FeedJson();
        json.setType(homeworkType);
        // The visibility flags are set only for type "1"; for other types they are left unset on
        // the JSON.
        if (homeworkType.equals("1")) {
            json.setResultVisible(resultVisible ? "1" : "0");
            json.setEvaluateVisible(scoreVisible ? "1" : "0");
        }
        json.setSubject(subjectName);
        json.setSupportStartTime(timingFlag); //支持定时发布标识：1支持 0不支持

        fillRangeFields(result);
        result.setJsonObject(json);
        return (result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (6 == requestCode) {
            subjectName = data.getStringExtra("selected_subject");
            subjectItem.setValueText(subjectName);
        } else if (7 == requestCode) {
            handleTypeResult(resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject:
                // Choose subject
                Intent intent = RouteActivity.b(getContext(), SubjectSelectFragment.class);
                intent.putExtra("title", getString(R.string.subjects));
                intent.putExtra("school_id", schoolId);
                startActivityForResult(intent, 6);
                break;

            case R.id.timming_release:
                // The picker starts from the current releaseTime. Binding it to the clicked view
                // lets onConfirm recognise the source, which must be timingReleaseItem.
                DateHourMinutePicker picker = (DateHourMinutePicker) obtainPicker(R.layout.date_hour_minute_picker);
                picker.setTheDate(releaseTime);
                picker.setTitle(getString(R.string.student_work_timing_release));
                picker.bindView(v);
                showPicker(picker);
                break;

            case R.id.type:
                startActivityForResult(HomeworkTypeFragment.newIntent(getContext()), 7);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Only RESULT_OK (-1) results are applied. Type "1" with no stored flag check starts
     * loadSchoolInfo instead of updating the switches now; any other case updates them at once.
     */
    private void handleTypeResult(int resultCode, Intent data) {
        if (resultCode != -1) {
            return;
        }
        if (data.hasExtra("EXTRA_HOMEWORK_TYPE")) {
            HomeworkTypeFragment.HomeworkType homeworkType1 =
                    (HomeworkTypeFragment.HomeworkType) lib.args.extras.codec.IntentExtras.get(data, "EXTRA_HOMEWORK_TYPE");
            if (homeworkType1 != null) {
                homeworkType = homeworkType1.getCode();
                typeItem.setValueText(homeworkType1.getLabel());
                if (homeworkType.equals("1") && hasLoadedType == null) {
                    loadSchoolInfo();
                } else {
                    updateVisibility();
                }
            }
        }
        applyDividers();
    }

    @Override
    public void onConfirm(BasePicker picker) {
        View src = picker.getBindView();
        // Pickers bound to other rows are ignored here.
        if (timingReleaseItem == src) {
            Date time = ((DateHourMinutePicker) picker).getSelectedTime();
            // Rejects times not after now: confirming 09:00 at 09:05 shows the passed-time toast,
            // leaves the picker open and keeps releaseTime unchanged.
            if (DateUtils.isBefore(new Date(), time)) {
                releaseTime = time;
                timingReleaseItem.setValueText(DisplayFormatter.formatDateTime(time));
                picker.hide();
            } else {
                showLongToastRes(R.string.publish_feed_show_timming_release_is_passed);
            }
        }
    }

    @Override
    public void onItemChecked(PrefItemView item, View checkBox, boolean isChecked) {
        switch (item.getId()) {
            case R.id.result_visible: //答案是否可见
                resultVisible = isChecked;
                break;
            case R.id.score_visible: //打分是否可见
                scoreVisible = isChecked;
                break;
        }
        item.setChecked(isChecked, true);
    }

}
