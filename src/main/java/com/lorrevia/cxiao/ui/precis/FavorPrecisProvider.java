/*
 * Gives the favor layout the name to show for each favor, taken from the favoring user's name.
 */
package com.lorrevia.cxiao.ui.precis;

import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.ui.view.feed.FavorPrecisLayout;

public class FavorPrecisProvider implements FavorPrecisLayout.NameProvider<AFavor> {
    @Override
    public String getName(AFavor o) {
        return o.getUserName();
    }
}
