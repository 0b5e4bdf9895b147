/*
 * Fetches one String value from the text repository and returns a newly attached resource.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;

public class TextViewModel extends BaseViewModel {

    public ResourceViewModel<String> loadText(String value) {
        ResourceViewModel<String> dao = ServiceLocator.getTextRepository()
                .fetchValue(value);
        dao.attach(this);
        return dao;
    }

}
