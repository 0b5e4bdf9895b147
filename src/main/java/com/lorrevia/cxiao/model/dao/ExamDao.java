package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;

import app.cursor.ha;
import app.cursor.oa;

import java.util.List;

/**
 * Handles GroupMemberDetail entities; every method except insert is scoped by OwnerInfo.
 */
public interface ExamDao {
    ha<List<GroupMemberDetail>> queryByName(OwnerInfo oi, String keyword);

    ha<List<GroupMemberDetail>> queryByKeys(OwnerInfo oi, String idKey, String[] fields);

    ha<List<String>> queryNamesInRange(OwnerInfo oi, oa op, String sortBy, String text);

    /**
     * Wraps its Integer in ha, while count returns a plain int.
     */
    ha<Integer> countInRange(OwnerInfo oi, String sortBy, String text);

    int count(OwnerInfo oi);

    long insert(GroupMemberDetail emd);

}
