/*
 * Holds commendation settings that come back together: the available levels as area-type items and
 * the school's commendation templates as font-image settings.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class CommendConfig {
    List<AreaTypeItem> commendLevels;
    List<FontImageSetting> schoolCommendTemplates;

    public List<AreaTypeItem> getCommendLevels() {
        return commendLevels;
    }

    public List<FontImageSetting> getSchoolCommendTemplates() {
        return schoolCommendTemplates;
    }
}
