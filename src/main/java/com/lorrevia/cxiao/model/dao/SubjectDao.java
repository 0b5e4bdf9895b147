package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Exam;

import app.cursor.ha;
import app.cursor.oa;

import java.util.List;

/**
 * Handles Exam entities; every method except insert is scoped by OwnerInfo.
 */
public interface SubjectDao {
    ha<List<Exam>> queryAll(OwnerInfo oi, String[] fields);

    ha<List<Exam>> queryBy(OwnerInfo oi, oa op, String condition);

    /**
     * Returns plain Strings, not Exam, as does queryLabels.
     */
    ha<List<String>> queryNames(OwnerInfo oi, oa op, String order);

    ha<List<String>> queryLabels(OwnerInfo oi, oa op, String order);

    ha<List<Exam>> queryPage(OwnerInfo oi, oa op,
                             String order);

    long insert(Exam exam);

    int countByKey(OwnerInfo oi, String idKey);

    /**
     * Wraps one Exam, while queryByKey wraps a List for the same kind of key.
     */
    ha<Exam> findByKey(OwnerInfo oi, String idKey);

    ha<List<Exam>> queryRange(OwnerInfo oi, oa op, String sortBy, String order);

    ha<List<Exam>> queryByKey(OwnerInfo oi, String idKey);

    int count(OwnerInfo oi);

    int update(Exam e, OwnerInfo oi, String idKey);

    ha<List<Exam>> queryOrdered(OwnerInfo oi, String[] fields, String orderBy);
}
