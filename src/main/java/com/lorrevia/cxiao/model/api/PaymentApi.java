/*
 * Retrofit endpoints for the deposit flow and trade history. Each posts its request object as the
 * body and returns an RxJava Observable of an ApiResponse-wrapped result.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.AccountTradeSummary;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DateUserRequest;
import com.lorrevia.cxiao.model.entity.PayRequest;
import com.lorrevia.cxiao.model.entity.PaymentInfo;

public interface PaymentApi {

    /**
     * 充值流水记录信息
     */
    @retrofit2.http.POST("/payment/deposit")
    io.reactivex.Observable<ApiResponse<PaymentInfo>>
    depositPayment(@retrofit2.http.Body PayRequest pr);

    /**
     * 交易记录
     */
    @retrofit2.http.POST("/tradeRecord/listRecord")
    io.reactivex.Observable<ApiResponse<AccountTradeSummary>>
    listTradeRecords(@retrofit2.http.Body DateUserRequest raq);

}
