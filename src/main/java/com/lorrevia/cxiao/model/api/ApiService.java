package com.lorrevia.cxiao.model.api;

/**
 * Single access point for the endpoint interfaces. Adding a getter forces every implementation to
 * supply it. EvaluationApi and EvaluationApi2 have separate getters.
 */
public interface ApiService {
    HomeworkApi getHomeworkApi();

    VisibleTagApi getVisibleTagApi();

    EvaluationApi getEvaluationApi();

    LeaveApprovalApi getLeaveApprovalApi();

    VersionApi getVersionApi();

    EvaluationApi2 getEvaluationApi2();

    AttendanceApi getAttendanceApi();

    CommendApi getCommendApi();

    MessageApi getMessageApi();

    GroupApi getGroupApi();

    MessageUserApi getMessageUserApi();

    MetaApi getMetaApi();

    ScreenApi getScreenApi();

    TeacherMienApi getTeacherMienApi();

    WechatApi getWechatApi();

    PushApi getPushApi();

    LeaveSchoolApi getLeaveSchoolApi();

    TimetableApi getTimetableApi();

    VoteApi getVoteApi();

    PatrolApi getPatrolApi();

    QuestionApi getQuestionApi();

    PasswordApi getPasswordApi();

    SchoolColumnApi getSchoolColumnApi();

    UserApi getUserApi();

    PlaceApi getPlaceApi();

    RoadTeamApi getRoadTeamApi();

    UploadApi getUploadApi();

    SmsApi getSmsApi();

    PaymentApi getPaymentApi();

    SchoolApi getSchoolApi();

    WorkOrderApi getWorkOrderApi();
}
