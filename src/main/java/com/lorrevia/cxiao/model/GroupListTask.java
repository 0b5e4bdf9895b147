/*
 * Fetches the groups in a vote's voter range for one group number and a set of user types, and
 * maps the reply to a list of AGroup.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.GroupUserTypeQuery;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.GroupListMapper2;

import java.util.List;

class GroupListTask extends ResourceViewModel<List<AGroup>> {
        final PostModel postModel;
        final String groupNo;
        final List userTypes;

        GroupListTask(PostModel postModel, String groupNo, List userTypes) {
            this.postModel = postModel;
            this.groupNo = groupNo;
            this.userTypes = userTypes;
        }

        @Override
        protected io.reactivex.Observable<List<AGroup>> createRemoteObservable() {
            // The query carries the group number and the user types list as given, unchecked
            // because the field is a raw List. The call runs in the background, and
            // TopRespConsumer and ResponseCheckConsumer inspect each response before
            // GroupListMapper2 converts it.
            GroupUserTypeQuery condition = new GroupUserTypeQuery();
            condition.setGroupNo(groupNo);
            condition.setUserTypes(userTypes);
            return dataSource.voteApi().getVoterRange(condition)
                    .subscribeOn(schedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .map(new GroupListMapper2());
        }
    }
