/*
 * Always returns a BeanHolder. The holder stays empty unless the response body carries a user
 * relation, in which case that relation is wrapped in ContentAdapter2 and set as its value.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.BeanHolder;
import com.lorrevia.cxiao.feed.ContentAdapter2;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserBindingInfo;

import io.reactivex.functions.Function;

public class LinkMapper implements Function<ApiResponse<UserBindingInfo>,BeanHolder> {

    @Override public BeanHolder apply(ApiResponse<UserBindingInfo> listApiResponse)
        throws Exception {
        BeanHolder beanHolder = new BeanHolder();
        // The checks short-circuit left to right, so each getter runs only on an object already
        // found to be non-null.
        if (listApiResponse!=null && listApiResponse.getBody()!=null
            && listApiResponse.getBody().getUserWechatRelation()!=null )
        beanHolder.setValue(new ContentAdapter2(listApiResponse.getBody().getUserWechatRelation()));
        return beanHolder;
    }
}
