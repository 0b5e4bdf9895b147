/*
 * Exposes each endpoint interface through a static method that looks up the ApiService in the
 * component graph at the moment of the call. Nothing is cached here, so every call goes through
 * AppComponent.get() and reaches whatever service the graph holds at that moment. These lookups
 * rely on the graph having been built, which CXApp.onCreate does with AppComponent.init before any
 * other startup step.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.api.AttendanceApi;
import com.lorrevia.cxiao.model.api.CommendApi;
import com.lorrevia.cxiao.model.api.EvaluationApi;
import com.lorrevia.cxiao.model.api.GroupApi;
import com.lorrevia.cxiao.model.api.HomeworkApi;
import com.lorrevia.cxiao.model.api.MessageApi;
import com.lorrevia.cxiao.model.api.PasswordApi;
import com.lorrevia.cxiao.model.api.PatrolApi;
import com.lorrevia.cxiao.model.api.PaymentApi;
import com.lorrevia.cxiao.model.api.PlaceApi;
import com.lorrevia.cxiao.model.api.PushApi;
import com.lorrevia.cxiao.model.api.QuestionApi;
import com.lorrevia.cxiao.model.api.RoadTeamApi;
import com.lorrevia.cxiao.model.api.SmsApi;
import com.lorrevia.cxiao.model.api.UserApi;
import com.lorrevia.cxiao.model.api.VisibleTagApi;
import com.lorrevia.cxiao.model.api.VoteApi;
import com.lorrevia.cxiao.model.api.WechatApi;

/**
 * Static access to the endpoint interfaces the component graph serves, for code that has no
 * ApiService field of its own.
 */
public final class ApiClient {

    /**
     * Private so the class serves only as a holder of static accessors and is never instantiated.
     */
    private ApiClient() {
    }

    /**
     * Resolved again on each call rather than stored in a field, so a caller holding no reference
     * of its own still reaches the graph's current service.
     */
    private static com.lorrevia.cxiao.model.api.ApiService service() {
        return AppComponent.get().component().apiService();
    }

    /**
     * Each accessor below forwards to the ApiService method of the same name, with no checks or
     * conversion of its own.
     */
    public static AttendanceApi attendanceApi() {
        return service().attendanceApi();
    }

    public static CommendApi commendApi() {
        return service().commendApi();
    }

    public static EvaluationApi evaluationApi() {
        return service().evaluationApi();
    }

    public static GroupApi groupApi() {
        return service().groupApi();
    }

    public static HomeworkApi homeworkApi() {
        return service().homeworkApi();
    }

    public static MessageApi messageApi() {
        return service().messageApi();
    }

    public static PasswordApi passwordApi() {
        return service().passwordApi();
    }

    public static PatrolApi patrolApi() {
        return service().patrolApi();
    }

    public static PaymentApi paymentApi() {
        return service().paymentApi();
    }

    public static PlaceApi placeApi() {
        return service().placeApi();
    }

    public static PushApi pushApi() {
        return service().pushApi();
    }

    public static QuestionApi questionApi() {
        return service().questionApi();
    }

    public static RoadTeamApi roadTeamApi() {
        return service().roadTeamApi();
    }

    public static SmsApi smsApi() {
        return service().smsApi();
    }

    public static UserApi userApi() {
        return service().userApi();
    }

    public static VisibleTagApi visibleTagApi() {
        return service().visibleTagApi();
    }

    public static VoteApi voteApi() {
        return service().voteApi();
    }

    public static WechatApi wechatApi() {
        return service().wechatApi();
    }
}
