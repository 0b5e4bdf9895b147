/*
 * Abstract observable bean for a scored item: subclasses give its id, name, content lines, remark,
 * an int mode, categories, per-item scores, a child AppraiseItem and its AppraiseGroup.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.model.entity.AppraiseGroup;
import com.lorrevia.cxiao.model.entity.AppraiseItem;

import java.util.List;

public abstract class AEvaluation extends ObservableBean {
	public abstract String getUniqueId();
	public abstract String getName();
	public abstract List<String> getActualContent();


	public abstract String getRemark();

	public abstract int getMode();

	public abstract String getGroupNo();

	/**
	 * The score and the star count come back as strings, not numbers, so callers must parse them.
	 */
	public abstract String getRecordScore();

	public abstract String getStarNum();

	public abstract String getExcellentType();

	public abstract String getFirstCategory();

	public abstract String getSecondCategory();

	public abstract List<AppraiseItem.ItemScore> getItemScore();

	public abstract AppraiseItem getChildItem();

	public abstract AppraiseGroup getEvaluationGroupData();
}
