/*
 * Joins the ApiService contract under this name without adding members.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.ApiService;

public interface ModelComponent extends ApiService {
}
