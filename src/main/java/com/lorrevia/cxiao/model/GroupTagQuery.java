package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.dao.SubjectDao;

import app.cursor.DaoFactory;

import java.util.List;

class GroupTagQuery implements g.b.d.g_2<List<String>, g.b.n<List<Exam>>> {
    final GroupQueryLoader owner;

    GroupTagQuery(GroupQueryLoader owner) {
        this.owner = owner;
    }

    @Override
    public g.b.n<List<Exam>> apply(List<String> tags) {
        // Fetches all entries for the tags from the previous step in one query; an empty tag list
        // passes an empty array.
        return g.b.k_2.a(DaoFactory.getDao(SubjectDao.class).queryAll(
                owner.repository.createOwnerInfo(),
                tags.toArray(new String[tags.size()])).fetch())
                .b(owner.schedulers.worker());
    }
}
