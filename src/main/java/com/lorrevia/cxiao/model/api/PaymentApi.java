package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.AccountTradeSummary;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DateUserRequest;
import com.lorrevia.cxiao.model.entity.PayRequest;
import com.lorrevia.cxiao.model.entity.PaymentInfo;

/**
 * Deposits are posted under /payment, while the trade listing is under /tradeRecord. Both answer
 * through ApiResponse.
 */
public interface PaymentApi {

    /**
     * 充值流水记录信息
     */
    @m.c.m_2("/payment/deposit")
    g.b.k_2<ApiResponse<PaymentInfo>>
    depositPayment(@m.c.a_2 PayRequest pr);

    /**
     * 交易记录
     */
    @m.c.m_2("/tradeRecord/listRecord")
    g.b.k_2<ApiResponse<AccountTradeSummary>>
    listTradeRecords(@m.c.a_2 DateUserRequest raq);

}
