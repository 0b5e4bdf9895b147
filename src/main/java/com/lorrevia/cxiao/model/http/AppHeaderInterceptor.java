/*
 * Supplies the header values that BaseHeaderInterceptor attaches to requests. The client id and
 * user agent come from CXApp; the token and user fields come from the AccountInfo singleton.
 */
package com.lorrevia.cxiao.model.http;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.model.AccountInfo;

public class AppHeaderInterceptor extends BaseHeaderInterceptor {

    @Override
    protected String getClientId() {
        return CXApp.getClientId();
    }

    @Override
    protected String getToken() {
        // The singleton is read again on each call and nothing is cached here. Each request
        // therefore carries whatever token the account holds at that moment.
        return AccountInfo.getInstance().getToken();
    }

    @Override
    protected String getUserAgent() {
        return CXApp.getUserAgent();
    }

    @Override
    protected String getUserId() {
        return AccountInfo.getInstance().getUserId();
    }

    @Override
    protected String getUserType() {
        return AccountInfo.getInstance().getUserType();
    }

    @Override
    protected String getUserUniqueId() {
        return AccountInfo.getInstance().getUserUniqueId();
    }
}
