/*
 * A text view that, for one feed item, decides whether the signed-in account has a pending action
 * on it and, if so, shows a styled, tappable action label. Each bind method creates its
 * StatusChecker on first use and runs it through check(feed, checker), which hands this view to
 * the checker. A checker reads the feed's message users and the current account from AccountInfo,
 * then either returns -1 or sets text, colour, background, a tag and visibility and returns an
 * action code. The matched user (tag_data_2) or the feed id or a reason (tag_data_3) is left on
 * the view for click handling. A static helper builds the status-prefixed, clickable approver name
 * span.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.feed.FallbackSource;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.entity.ReasonMessage;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.span.TagSpan;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproverTextView extends AppCompatTextView {

    /**
     * One checker per kind, created by its bind method on first call and reused by every later
     * bind on this view, so rebinding a recycled view allocates nothing new.
     */
    private StatusChecker auditingChecker;
    private StatusChecker workOrderChecker;
    private StatusChecker approverChecker;
    private StatusChecker placeAppointmentChecker;
    private StatusChecker teacherLeaveChecker;
    private StatusChecker schoolVisitorChecker;
    private StatusChecker voteRangeChecker;
    private StatusChecker questionRangeChecker;
    private TagSpan.OnSpanClickListener spanClickListener;

    public ApproverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 1 when the current account must still act on the auditing entry, 0 when an auditing
     * entry exists but is not the caller's pending one, and -1 when there is none.
     */
    public int bindAuditing(AFeed feed) {
        if (auditingChecker == null) {
            auditingChecker = new AuditingChecker();
        }
        return check(feed, auditingChecker);
    }

    /**
     * Returns 1 only when the feed is pending ("0") and the caller holds an open approver entry,
     * otherwise -1.
     */
    public int bindApprover(AFeed feed) {
        if (approverChecker == null) {
            approverChecker = new ApproverChecker();
        }
        return check(feed, approverChecker);
    }

    public int bindPlaceAppointment(AFeed feed) {
        if (placeAppointmentChecker == null) {
            placeAppointmentChecker = new PlaceAppointmentChecker();
        }
        return check(feed, placeAppointmentChecker);
    }

    public int bindQuestionRange (AFeed feed){
        if (questionRangeChecker == null) {
            questionRangeChecker = new QuestionRangeChecker();
        }
        return check(feed, questionRangeChecker);
    }

    /**
     * Returns 0 for an open leave approval, 1 for a registrar whose entry has status "3", and -1
     * otherwise.
     */
    public int bindTeacherLeave(AFeed feed) {
        if (teacherLeaveChecker == null) {
            teacherLeaveChecker = new TeacherLeaveChecker();
        }
        return check(feed, teacherLeaveChecker);
    }

    public int bindSchoolVisitor(AFeed feed) {
        if (schoolVisitorChecker == null) {
            schoolVisitorChecker = new SchoolVisitorChecker();
        }
        return check(feed, schoolVisitorChecker);
    }

    /**
     * Unlike the user-tagging checkers, a positive result from this one leaves the feed id, not a
     * user, under tag_data_3.
     */
    public int bindVoteRange(AFeed feed) {
        if (voteRangeChecker == null) {
            voteRangeChecker = new VoteRangeChecker();
        }
        return check(feed, voteRangeChecker);
    }

    public int bindWorkOrder(AFeed feed) {
        if (workOrderChecker == null) {
            workOrderChecker = new WorkOrderChecker();
        }
        return check(feed, workOrderChecker);
    }

    public void setOnSpanClickListener(TagSpan.OnSpanClickListener l) {
        spanClickListener = l;
    }

    public class AuditingChecker implements StatusChecker<AFeed> {

        /**
         * Status 1 makes the view a visible action button; status 0 still attaches the user as a
         * tag but keeps the view hidden. Any other status changes nothing.
         */
        private void applyAuditingTag(ApproverTextView v, AMessageUser u, int status) {
            if (status == 1) {
                v.setTag(R.id.tag_data_2, u);
                v.setTextColor(0xFF58789B);
                v.setBackgroundResource(R.drawable.bg_item);
                v.setVisibility(VISIBLE);
            } else if (status == 0) {
                v.setTag(R.id.tag_data_2, u);
                v.setVisibility(GONE);
            }
        }

        @Override
        public int check(AFeed feed, ApproverTextView v) {
            // The view is hidden first, so every early return below leaves it gone.
            List<AMessageUser> users = feed.getMessageUser();
            v.setVisibility(GONE);
            if (users == null || users.isEmpty()){
                return -1;
            }

            CharSequence spanText = "";
            AMessageUser user = null;
            // No break: when several "auditing" entries exist, the last one in the list is used.
            for (AMessageUser u : users) {
                if("auditing".equals(u.getType())){
                    user = u;
                }
            }

            int status = -1;
            if (user != null) {
                // Status 1 needs all three: entry status "0", the same unique id and the same user
                // type as the signed-in account. For example, status "0" with a matching id but
                // another user type gives 0.
                if ("0".equals(user.getStatus()) && AccountInfo.getInstance().getUserUniqueId().equals(user.getUserUniqueId()) && AccountInfo.getInstance().getUserType().equals(user.getUserType())) {
                    status = 1;
                } else {
                    status = 0;
                }
                // A non-blank cached parse content wins and keeps the status worked out above;
                // only a blank cache falls back to the approver label, and only for status 1.
                if (user.getParseContent() != null && !StringUtils.isBlank(user.getParseContent().toString())) {
                    spanText = user.getParseContent();
                } else {
                    if (status != 0) {
                        spanText = getResources().getString(R.string.approver);
                        status = 1;
                    } else {
                        status = 0;
                    }
                }
                applyAuditingTag(v, user, status);
                // Caching the shown text on the user means the next bind of the same object takes
                // the cached-text branch; status 0 with no cache stores "" and stays blank.
                user.setParseContent(spanText);
            }
            v.setText(spanText);
            return status;
        }
    }

    public class ApproverChecker implements StatusChecker<AFeed> {
        @Override
        public int check(AFeed feed, ApproverTextView v) {
            CharSequence s = "";
            String status = feed.getStatus();
            v.setVisibility(GONE);
            // Only pending feeds ("0") can show the approve action.
            if (!"0".equals(status)) {
                return -1;
            }

            List<AMessageUser> userList = feed.getMessageUser();
            AMessageUser approver = null;
            String uid = AccountInfo.getInstance().getUserUniqueId();
            // The first "approver" entry for the current unique id is used; other entries are
            // ignored.
            for (AMessageUser u : userList) {
                if ("approver".equals(u.getType()) && uid.equals(u.getUserUniqueId())) {
                    approver = u;
                    break;
                }
            }

            int canApprove = -1;
            // A missing entry status counts as still open, the same as "0".
            if (approver != null && ("0".equals(approver.getStatus()) || approver.getStatus() == null)) {
                s = getResources().getString(R.string.approver);
                v.setTag(R.id.tag_data_2, approver);
                v.setTextColor(0xFF58789B);
                v.setBackgroundResource(R.drawable.bg_item);
                v.setVisibility(VISIBLE);
                canApprove = 1;
            }
            v.setText(s);
            return canApprove;
        }
    }

    public class PlaceAppointmentChecker implements StatusChecker<AFeed> {
        @Override
        public int check(AFeed feed, ApproverTextView v) {
            CharSequence s = "";
            String status = feed.getStatus();
            v.setVisibility(GONE);
            if (!"0".equals(status)) {
                return -1;
            }

            List<AMessageUser> userList = feed.getMessageUser();
            AMessageUser approver = null;
            String uid = AccountInfo.getInstance().getUserUniqueId();
            // Same rule as ApproverChecker but matching "placeAppointmentApprover" entries, and a
            // null user list simply means no match.
            if (userList != null) {
                for (AMessageUser u : userList) {
                    if ("placeAppointmentApprover".equals(u.getType()) && uid.equals(u.getUserUniqueId())) {
                        approver = u;
                        break;
                    }
                }
            }

            int canApprove = -1;
            if (approver != null && ("0".equals(approver.getStatus()) || approver.getStatus() == null)) {
                s = getResources().getString(R.string.approver);
                v.setTag(R.id.tag_data_2, approver);
                v.setTextColor(0xFF58789B);
                v.setBackgroundResource(R.drawable.bg_item);
                v.setVisibility(VISIBLE);
                canApprove = 1;
            }
            v.setText(s);
            return canApprove;
        }
    }

    public class TeacherLeaveChecker implements StatusChecker<AFeed> {
        @Override
        public int check(AFeed feed, ApproverTextView v) {
            String status = feed.getStatus();
            v.setVisibility(GONE);
            // Feed statuses "2" and "4" never show a leave action.
            if ("2".equals(status) || "4".equals(status)) {
                return -1;
            }

            List<AMessageUser> userList = feed.getMessageUser();
            AMessageUser approver = null;
            String uid = AccountInfo.getInstance().getUserUniqueId();
            if (userList == null || userList.isEmpty()) {
                return -1;
            }

            AMessageUser registrar = null;
            AMessageUser teacherLeaveApprover = null;

            // Only entries of the current account are considered; for each type the last matching
            // entry wins, and an approver entry counts only while its status is "0".
            for (AMessageUser u : userList) {
                if (uid.equals(u.getUserUniqueId())) {
                    String userStatus = u.getStatus();
                    String userType = u.getType();

                    if ("teacherAskforleaveRegister".equals(userType)) {
                        registrar = u;
                    } else if ("teacherAskforleaveApprover".equals(userType) && "0".equals(userStatus)) {
                        teacherLeaveApprover = u;
                    }
                }
            }

            // An open approver entry takes priority over a registrar entry when the account holds
            // both.
            if (teacherLeaveApprover != null) {
                approver = teacherLeaveApprover;
            } else if (registrar != null) {
                approver = registrar;
            }

            int canApprove = -1;
            CharSequence s = "";
            if (approver != null) {
                String userStatus = approver.getStatus();
                String userType = approver.getType();
                // A chosen approver always has status "0" here, so this branch is taken whenever
                // one exists; a registrar shows only at status "3", and any other registrar status
                // returns -1 with empty text.
                if ("teacherAskforleaveApprover".equals(userType) && "0".equals(userStatus)) {
                    canApprove = 0;
                    s = getResources().getString(R.string.teacher_leave_approver);
                    v.setTag(R.id.tag_data_2, approver);
                    v.setTextColor(0xFF58789B);
                    v.setBackgroundResource(R.drawable.bg_item);
                    v.setVisibility(VISIBLE);
                } else if ("teacherAskforleaveRegister".equals(userType) && "3".equals(userStatus)) {
                    canApprove = 1;
                    s = getResources().getString(R.string.teacher_leave_registrant_view);
                    v.setTag(R.id.tag_data_2, approver);
                    v.setTextColor(0xFF58789B);
                    v.setBackgroundResource(R.drawable.bg_item);
                    v.setVisibility(VISIBLE);
                }
            }
            v.setText(s);

            return canApprove;
        }
    }

    /**
     * Builds "<status prefix>：<name>" for a group member; statuses "0", "1" and "2" select the
     * pending, agreed and disagreed prefixes, any other status gives no prefix.
     */
    public static Spannable buildApproverSpan(Context context, AGroupMember u, String status) {
        String userName = u.getUserName();
        SpannableStringBuilder b = new SpannableStringBuilder();
        if ("0".equals(status)) {
            b.append(context.getResources().getString(R.string.leave_pending_approval));
        } else if ("1".equals(status)) {
            b.append(context.getResources().getString(R.string.leave_agree_2));
        } else if ("2".equals(status)) {
            b.append(context.getResources().getString(R.string.leave_disagree));
        } else {
            b.append("");
        }
        b.append("：");
        // The span start is taken after the full-width colon so both spans cover only the name.
        // For example, with a two-character prefix s is 3, and a four-character name is covered
        // from 3 to 7.
        int s = b.length();
        b.append(userName);
        b.setSpan(new ForegroundColorSpan(0xFF000000), s, b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TagSpan tagSpan = new TagSpan(u);
        tagSpan.setTag("LeaveName");
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the name join the clickable span,
        // while the colour span grows on neither side.
        b.setSpan(tagSpan, s, b.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return b;
    }

    public class SchoolVisitorChecker implements StatusChecker<AFeed> {
        @Override
        public int check(AFeed feed, ApproverTextView v) {
            v.setVisibility(GONE);
            List<AMessageUser> userList = feed.getMessageUser();
            // A null user list returns -1; an empty one falls through and matches no approver.
            if (userList == null) {
                return -1;
            }
            AMessageUser approver = null;
            String uid = AccountInfo.getInstance().getUserUniqueId();
            // The first "schoolVisitorApprover" entry of the current account is used.
            for (AMessageUser u : userList) {
                if ("schoolVisitorApprover".equals(u.getType()) && uid.equals(u.getUserUniqueId())) {
                    approver = u;
                    break;
                }
            }

            int canApprove = -1;
            CharSequence s = "";
            if (approver != null) {
                List<FallbackSource> fallbackSourceList = feed.getMessageStatusList();
                // Without a status list nothing can be decided, so -1 is returned with the view
                // still hidden and its text unchanged.
                if (fallbackSourceList == null) {
                    return -1;
                }
                String checkStatus = "";
                String arriveStatus = "";
                String endAppointmentStatus = "";
                // Each slot keeps the label of the first entry with its link; the continue
                // statements stop one entry from filling two slots.
                for (FallbackSource fallbackSource : fallbackSourceList) {
                    // 预约审核信息
                    if (TextUtils.isEmpty(checkStatus) && TextUtils.equals(fallbackSource.getLink(), "schoolVisitorApprover")) {
                        checkStatus = fallbackSource.getLabel();
                        continue;
                    }
                    // 访客是否到校信息
                    if (TextUtils.isEmpty(arriveStatus) && TextUtils.equals(fallbackSource.getLink(), "schoolVisitorArriveExecutor")) {
                        arriveStatus = fallbackSource.getLabel();
                        continue;
                    }
                    // 结束访问信息
                    if (TextUtils.isEmpty(endAppointmentStatus) && TextUtils.equals(fallbackSource.getLink(), "finishVisit")) {
                        endAppointmentStatus = fallbackSource.getLabel();
                    }
                }
                // Missing statuses default to check "0", arrive "5" and end "3", so an empty
                // status list still yields the approver label through the check "0" branch.
                if (TextUtils.isEmpty(checkStatus)) {
                    checkStatus = "0";
                }
                if (TextUtils.isEmpty(arriveStatus)) {
                    arriveStatus = "5";
                }
                if (TextUtils.isEmpty(endAppointmentStatus)) {
                    endAppointmentStatus = "3";
                }

                // Check "0" always gives the approver label and returns 1. When arrive is also
                // "6", the reason of the first "schoolVisitorArriveExecutor" entry goes under
                // tag_data_3.
                if (TextUtils.equals(checkStatus, "0")) {
                    if (TextUtils.equals(arriveStatus, "6")) {
                        for (AMessageUser messageUser : userList) {
                            if (TextUtils.equals("schoolVisitorArriveExecutor", messageUser.getType())) {
                                ReasonMessage message = messageUser.getSchoolPassInfo();
                                if (message != null) {
                                    v.setTag(R.id.tag_data_3, message.getReason());
                                }
                                break;
                            }
                        }
                    }
                    canApprove = 1;
                    s = getResources().getString(R.string.approver);
                } else {
                    // With check "1", arrive "6" and no finishVisit entry (end defaults to "3")
                    // the end-visiting action is shown; a finishVisit label other than "3" gives
                    // -1.
                    if (TextUtils.equals(arriveStatus, "6") && TextUtils.equals(checkStatus, "1") && TextUtils.equals(endAppointmentStatus, "3")) {
                        canApprove = 1;
                        s = getResources().getString(R.string.visitor_end_visiting);
                    }
                }

                // The styling and the approver tag are applied only for a positive result, so -1
                // leaves the view hidden with empty text.
                if (canApprove == 1) {
                    v.setTag(R.id.tag_data_2, approver);
                    v.setTextColor(0xFF58789B);
                    v.setBackgroundResource(R.drawable.bg_item);
                    v.setVisibility(VISIBLE);
                }
            }
            v.setText(s);
            return canApprove;
        }
    }

    public class VoteRangeChecker implements StatusChecker<AFeed> {
        @Override
        public int check(AFeed feed, ApproverTextView v) {
            CharSequence s = "";
            String status = feed.getStatus();
            v.setVisibility(GONE);
            if (!"0".equals(status)) {
                return -1;
            }

            // Only the first message user is inspected; vote entries further down the list are
            // never matched.
            List<AMessageUser> messageUser = feed.getMessageUser();
            if (messageUser == null || messageUser.isEmpty()) {
                return -1;
            }
            AMessageUser approver = messageUser.get(0);
            String uid = AccountInfo.getInstance().getUserUniqueId();

            int canApprove = -1;
            // Status "1" marks a vote still open, and the id is compared on the nested group user
            // rather than on the message user itself. On -1 the text is not reset.
            if ("vote_range".equals(approver.getType()) && "1".equals(approver.getStatus())
                    && approver.getGroupUser().getUserUniqueId().equals(uid)) {
                s = getResources().getString(R.string.vote_vote);
                v.setTag(R.id.tag_data_3, feed.getFeedId());
                v.setTextColor(0xFF58789B);
                v.setBackgroundResource(R.drawable.bg_item);
                v.setVisibility(VISIBLE);
                v.setText(s);
                canApprove = 1;
            }
            return canApprove;
        }
    }

    public class QuestionRangeChecker implements StatusChecker<AFeed> {
        @Override
        public int check(AFeed feed, ApproverTextView v) {
            CharSequence s = "";
            String status = feed.getStatus();
            v.setVisibility(GONE);
            if (!"0".equals(status)) {
                return -1;
            }

            List<AMessageUser> messageUser = feed.getMessageUser();
            if (messageUser == null || messageUser.isEmpty()) {
                return -1;
            }
            // As in VoteRangeChecker, only the first message user decides, here for a
            // "question_range" entry whose group user is the caller.
            AMessageUser approver = messageUser.get(0);
            String uid = AccountInfo.getInstance().getUserUniqueId();

            int canApprove = -1;
            if ("question_range".equals(approver.getType()) && "1".equals(approver.getStatus())
                    && approver.getGroupUser().getUserUniqueId().equals(uid)) {
                s = getResources().getString(R.string.survey_go_answer);
                v.setTag(R.id.tag_data_3, feed.getFeedId());
                v.setTextColor(0xFF58789B);
                v.setBackgroundResource(R.drawable.bg_item);
                v.setVisibility(VISIBLE);
                v.setText(s);
                canApprove = 1;
            }
            return canApprove;
        }
    }

    public class WorkOrderChecker implements StatusChecker<AFeed> {

        /**
         * Takes each record's modify time, falling back to its create time, and returns
         * DateUtils.isBefore on the pair; callers replace the kept record only when this returns
         * true. A null left record or a missing date on either side gives false.
         */
        private boolean isSameTime(AMessageUser left, AMessageUser right) {
            boolean sameTime = false;
            if (left == null) {
                return sameTime;
            }

            Date d1 = left.getModifyTime() != null? left.getModifyTime() : left.getCreateTime();
            Date d2 = right.getModifyTime() != null? right.getModifyTime() : right.getCreateTime();
            if (d1 == null || d2 == null) {
                return sameTime;
            }
            sameTime = DateUtils.isBefore(d1, d2);
            return sameTime;
        }

        private void applyUserTag(ApproverTextView v, AMessageUser u) {
            v.setTag(R.id.tag_data_2, u);
            v.setTextColor(0xFF58789B);
            v.setBackgroundResource(R.drawable.bg_item);
            v.setVisibility(VISIBLE);
        }

        @Override
        public int check(AFeed feed, ApproverTextView v) {
            List<AMessageUser> users = feed.getMessageUser();

            if (users == null || users.isEmpty()) {
                return -1;
            }

            String currentUid = AccountInfo.getInstance().getUserUniqueId();

            if (StringUtils.isBlank(currentUid)) {
                return -1;
            }

            // Per executor unique id, holds the executor record still open; it ends up empty when
            // no executor remains open, which gates the acceptor action.
            Map<String, AMessageUser> endedExecutorMap = new HashMap<>();

            AMessageUser currentUserExecutor = null;
            AMessageUser currentUserApprover = null;

            for (AMessageUser u : users) {
                if ((u == null)) {
                    continue;
                }

                String type = u.getType();
                String status = u.getStatus();

                String uid;
                if ("workOrdersExecute".equals(type)) {
                    // 按userUniqueId汇总执行人记录，状态为"2"的移除
                    uid = u.getUserUniqueId();
                    // A first record with status "2" is never stored. A later record replaces the
                    // kept one only when isSameTime returns true, and removes it when that record
                    // has status "2".
                    AMessageUser oldest = endedExecutorMap.get(uid);
                    if (oldest == null && !"2".equals(status)) {
                        endedExecutorMap.put(uid, u);
                    } else if (isSameTime(oldest, u)) {
                        if ("2".equals(status)) {
                            endedExecutorMap.remove(uid);
                        } else {
                            endedExecutorMap.put(uid, u);
                        }
                    }
                }

                if (!currentUid.equals(u.getUserUniqueId())) {
                    continue;
                }

                // For the current account the first record of each type is kept, then replaced by
                // any later record for which isSameTime returns true.
                if ("workOrdersExecute".equals(type)) {
                    if (null == currentUserExecutor) {
                        currentUserExecutor = u;
                    }
                    if (isSameTime(currentUserExecutor, u)) {
                        currentUserExecutor = u;
                    }
                } else if ("workOrdersValidate".equals(type)) {
                    if (null == currentUserApprover) {
                        currentUserApprover = u;
                    }
                    if (isSameTime(currentUserApprover, u)) {
                        currentUserApprover = u;
                    }
                }
            }

            AMessageUser matchedUser = null;
            // The executor record is preferred unless its status is "2"; only then is a validator
            // record used, and only if its status is not "3".
            if (currentUserExecutor != null && !"2".equals(currentUserExecutor.getStatus())) {
                matchedUser = currentUserExecutor;
            } else if (currentUserApprover != null && !"3".equals(currentUserApprover.getStatus())) {
                matchedUser = currentUserApprover;
            }
            // True when the map holds no open executor, including when the list has no executor
            // records at all.
            boolean isEndedExecutor = endedExecutorMap.isEmpty();

            endedExecutorMap.clear();

            CharSequence s = "";
            int canApprove;
            if (matchedUser != null) {
                String matchedType = matchedUser.getType();
                String matchedStatus = matchedUser.getStatus();
                // A cached non-blank text is reused, and the code comes from the type: 1 for
                // executor, 2 for validator, -1 for any other type.
                if (matchedUser.getParseContent() != null && !StringUtils.isBlank(matchedUser.getParseContent().toString())) {
                    s = matchedUser.getParseContent();
                    if ("workOrdersExecute".equals(matchedType)) {
                        canApprove = 1;
                    } else if ("workOrdersValidate".equals(matchedType)) {
                        canApprove = 2;
                    } else {
                        canApprove = -1;
                    }
                    applyUserTag(v, matchedUser);
                } else if ("workOrdersExecute".equals(matchedType) && ("0".equals(matchedStatus) || "1".equals(matchedStatus))) {
                    canApprove = 1;
                    s = getResources().getString(R.string.work_order_executor_action);
                    applyUserTag(v, matchedUser);
                } else if (isEndedExecutor && "workOrdersValidate".equals(matchedType) && ("0".equals(matchedStatus) || "4".equals(matchedStatus))) {
                    canApprove = 2;
                    s = getResources().getString(R.string.work_order_acceptor_action);
                    applyUserTag(v, matchedUser);
                } else {
                    canApprove = -1;
                    v.setVisibility(GONE);
                }

                // The text is cached on the record, so later binds of the same object take the
                // cached-text branch; a stored "" counts as blank and is recomputed.
                matchedUser.setParseContent(s);
            } else {
                canApprove = -1;
                v.setVisibility(GONE);
            }
            v.setText(s);
            return canApprove;
        }
    }

    /**
     * Contract for all checkers: receive the feed and the view to update, set up the view, and
     * return the action code for the caller.
     */
    public interface StatusChecker<T> {
        int check(T feed, ApproverTextView v);
    }

    /**
     * Generic bridge that passes this view as the target, so checkers never hold a view reference
     * between binds.
     */
    public <T> int check(T feed, StatusChecker<T> checker) {
        return checker.check(feed, this);
    }
}
