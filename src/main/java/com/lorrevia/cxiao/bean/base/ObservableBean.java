/*
 * Common base that lets subclasses notify data-binding observers of property changes through
 * BaseObservable.
 */
package com.lorrevia.cxiao.bean.base;

import androidx.databinding.BaseObservable;

public abstract class ObservableBean extends BaseObservable {
}
