/*
 * Exposes the ModelRoot contract under this name, adding no members.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.ModelRoot;

public interface ModelHolder extends ModelRoot {
}
