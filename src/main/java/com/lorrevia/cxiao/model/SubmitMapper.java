/*
 * Saves a class remark notice to the evaluation service for the feed held by a fetch task and
 * emits the response.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.RemarkList;

class SubmitMapper implements io.reactivex.functions.Function<Notice, io.reactivex.Observable<ApiResponse<RemarkList>>> {
        final FeedRepository3.FeedFetchTask task;

        SubmitMapper(FeedRepository3.FeedFetchTask task) {
            this.task = task;
        }

        @Override
        public io.reactivex.Observable<ApiResponse<RemarkList>> apply(Notice notice) throws Exception {
            // The notice is changed in place: its group number is overwritten with the group of
            // the task's feed before it is sent.
            notice.setGroupNo(task.feedKey.getFeed().getGroupNo());
            return task.dataSource.evaluationApi().saveClassRemark(notice)
                    .subscribeOn(task.schedulers.background());
        }
    }
