/*
 * Declares OwnerInfo-scoped access to GroupMemberDetail records: queries by name or keys, a range
 * listing of names that also takes an Operation, a range count, plus insert and an owner-wide
 * delete.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;

import app.cursor.QueryLoader;
import app.cursor.Operation;

import java.util.List;

public interface ExamDao {
    QueryLoader<List<GroupMemberDetail>> queryByName(OwnerInfo oi, String keyword);

    QueryLoader<List<GroupMemberDetail>> queryByKeys(OwnerInfo oi, String idKey, String[] fields);

    /**
     * Returns only String names, not whole GroupMemberDetail records.
     */
    QueryLoader<List<String>> queryNamesInRange(OwnerInfo oi, Operation op, String sortBy, String text);

    /**
     * Wraps its Integer in QueryLoader, while deleteByOwner returns a plain int.
     */
    QueryLoader<Integer> countInRange(OwnerInfo oi, String sortBy, String text);

    int deleteByOwner(OwnerInfo oi);

    long insert(GroupMemberDetail emd);

}
