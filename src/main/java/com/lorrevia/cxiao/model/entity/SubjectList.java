/*
 * Reply wrapping a list of SubjectInfo, read through getSubjects.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SubjectList {
    List<SubjectInfo> subjects;

    public List<SubjectInfo> getSubjects() {
        return subjects;
    }
}
