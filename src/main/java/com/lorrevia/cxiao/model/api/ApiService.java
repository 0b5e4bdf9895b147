/*
 * Hands out one typed Retrofit client per backend area, from homework and evaluation to payment
 * and work orders. A caller takes an interface from here and calls its methods, each of which
 * returns an RxJava Observable of the server reply. FileDownloadApi is not among the clients this
 * interface returns.
 */
package com.lorrevia.cxiao.model.api;

public interface ApiService {
    HomeworkApi homeworkApi();

    VisibleTagApi visibleTagApi();

    EvaluationApi evaluationApi();

    LeaveApprovalApi leaveApprovalApi();

    VersionApi versionApi();

    /**
     * A second evaluation client, of a separate type from the one returned by evaluationApi();
     * both are offered side by side.
     */
    EvaluationApi2 evaluationApi2();

    AttendanceApi attendanceApi();

    CommendApi commendApi();

    MessageApi messageApi();

    GroupApi groupApi();

    MessageUserApi messageUserApi();

    MetaApi metaApi();

    ScreenApi screenApi();

    TeacherMienApi teacherMienApi();

    WechatApi wechatApi();

    PushApi pushApi();

    LeaveSchoolApi leaveSchoolApi();

    TimetableApi timetableApi();

    VoteApi voteApi();

    PatrolApi patrolApi();

    QuestionApi questionApi();

    PasswordApi passwordApi();

    SchoolColumnApi schoolColumnApi();

    UserApi userApi();

    PlaceApi placeApi();

    RoadTeamApi roadTeamApi();

    UploadApi uploadApi();

    SmsApi smsApi();

    PaymentApi paymentApi();

    SchoolApi schoolApi();

    WorkOrderApi workOrderApi();
}
