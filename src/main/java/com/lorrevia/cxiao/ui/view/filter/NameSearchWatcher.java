/*
 * Matches team items whose group name contains the query as a case-sensitive substring; any other
 * kind of item never matches.
 */
package com.lorrevia.cxiao.ui.view.filter;

import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment;

public class NameSearchWatcher extends SearchTextWatcher {
    public NameSearchWatcher(ResultListener listener, Schedulers scheduler) {
        super(listener, scheduler);
    }

    @Override
    protected boolean matches(Object item, String query) {
        if (item instanceof TeamSelectableFragment.TeamItem) {
            TeamSelectableFragment.TeamItem ti = (TeamSelectableFragment.TeamItem) item;
            return ti.getGroup().getName().contains(query);
        }
        return false;
    }
}
