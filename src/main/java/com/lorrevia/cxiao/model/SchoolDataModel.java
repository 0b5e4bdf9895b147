/*
 * Factory for school data lookups: every load method returns a new ResourceViewModel bound to this
 * model, so each caller gets its own task. The url helpers build "Name/id" path keys for those
 * tasks; subjectUrl is exposed to the rest of the package through subjectUrlOf.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.bean.base.ItemGroup;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.NameWrapper;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class SchoolDataModel extends BaseModel {

    Context context;

    /**
     * Formats the id into the path as given, so campusListUrl("12") gives "SchoolCampusList/12",
     * and a null id is written as "null".
     */
    final String campusListUrl(String str) {
        return String.format("SchoolCampusList/%s", str);
    }

    final String gradeTypeListUrl(String str) {
        return String.format("SchoolGradeTypeList/%s", str);
    }

    final String teachingTimeUrl(String str) {
        return String.format("SchoolTeachringTime/%s", str);
    }

    public SchoolDataModel(Context context) {
        this.context = context;
    }

    // Gives the other classes of this package access to subjectUrl.
    static String subjectUrlOf(SchoolDataModel model, GroupFilter request) {
        return model.subjectUrl(request);
    }

    public ResourceViewModel<List<AAttendanceTimeOrType>> loadCampusList(String id) {
        return new AttendanceTimeListQuery(this, id);
    }

    public ResourceViewModel<List<SimpleItemAdapter>> loadTeachingTimes(String id) {
        return new SubjectListQuery(this, id);
    }

    public ResourceViewModel<List<SimpleItemAdapter>> loadGradeTypes(String id) {
        return new ListQueryByKey(this, id);
    }

    /**
     * The school id passes through StringUtils.nullToEmpty before formatting, unlike the three
     * helpers above, which format their argument as given.
     */
    private String subjectUrl(GroupFilter request) {
        return String.format("StudentWorkSchoolSubject/%s", StringUtils.nullToEmpty(request.getSchoolId()));
    }

    public ResourceViewModel<List<NameWrapper>> loadSubjects(GroupFilter request) {
        return new FeedItemListQuery(this, request);
    }

    /**
     * LoadListTask takes the grade first and then the school and year ids, which is not the
     * parameter order of this method.
     */
    public ResourceViewModel<List<ItemGroup>> loadTerms(final String schoolId, final String yearId, final String grade) {
        return new LoadListTask(this, grade, schoolId, yearId);
    }

    public ResourceViewModel<AttendanceSet> loadCampusDetail(final String schoolId, final String yearId) {
        return new CampusTermTask(this, schoolId, yearId);
    }
}
