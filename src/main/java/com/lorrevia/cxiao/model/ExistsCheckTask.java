/*
 * Counts an owner's exam records between the task's startValue and endValue and reports whether at
 * least one exists.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.ExamDao;

import java.util.concurrent.Callable;

class ExistsCheckTask implements Callable<Boolean> {
        final CheckEligibleTask task;
        final OwnerInfo owner;

        ExistsCheckTask(CheckEligibleTask task, OwnerInfo owner) {
            this.task = task;
            this.owner = owner;
        }

        @Override
        public Boolean call() {
            ExamDao dao = app.cursor.DaoFactory.getDao(ExamDao.class);
            // A count of zero gives false. The query runs on the calling thread, which is the
            // background scheduler when CheckEligibleTask drives it.
            return dao.countInRange(owner, task.startValue, task.endValue).load() > 0;
        }
    }
