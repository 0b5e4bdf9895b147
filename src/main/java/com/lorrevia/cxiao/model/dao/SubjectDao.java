/*
 * Declares OwnerInfo-scoped access to Exam records: several listing queries, some steered by an
 * Operation and an order string, a single lookup by key, plus insert, update and deletes by key or
 * owner.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Exam;

import app.cursor.QueryLoader;
import app.cursor.Operation;

import java.util.List;

public interface SubjectDao {
    QueryLoader<List<Exam>> queryAll(OwnerInfo oi, String[] fields);

    QueryLoader<List<Exam>> queryBy(OwnerInfo oi, Operation op, String condition);

    /**
     * Returns String lists rather than Exam records, as does queryLabels, with the same
     * parameters.
     */
    QueryLoader<List<String>> queryIds(OwnerInfo oi, Operation op, String order);

    QueryLoader<List<String>> queryLabels(OwnerInfo oi, Operation op, String order);

    QueryLoader<List<Exam>> querySelection(OwnerInfo oi, Operation op,
                             String order);

    long insert(Exam exam);

    int deleteByKey(OwnerInfo oi, String idKey);

    /**
     * Wraps one Exam, while queryAll wraps a List of the groups asked for.
     */
    QueryLoader<Exam> findByKey(OwnerInfo oi, String idKey);

    /**
     * Adds a sortBy string to the Operation and order that queryIds and queryLabels take.
     */
    QueryLoader<List<Exam>> queryRange(OwnerInfo oi, Operation op, String sortBy, String order);

    QueryLoader<List<Exam>> queryByKey(OwnerInfo oi, String orderBy);

    int deleteByOwner(OwnerInfo oi);

    int update(Exam e, OwnerInfo oi, String idKey);

    QueryLoader<List<Exam>> queryOrdered(OwnerInfo oi, String[] fields, String orderBy);
}
