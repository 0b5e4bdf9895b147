/*
 * Declares listing and insert of AppInfo records, plus a per-owner count returned as a plain int
 * rather than through QueryLoader.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.AppInfo;

import app.cursor.QueryLoader;

import java.util.List;

public interface RecordDao {
    QueryLoader<List<AppInfo>> query(OwnerInfo oi, String[] fields);

    long insert(AppInfo ai);

    int countByAccount(OwnerInfo oi);
}
