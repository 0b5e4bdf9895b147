/*
 * Screen category with a name, type, id and a list of school places. Each place has a name, ids
 * and a resident class, and may nest another SchoolPlace.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SchoolScreenCategory {
    private List<SchoolPlace> schoolPlaceDTOS;
    private String name;
    private String type;
    private String uniqueId;

    public String getName() {
        return name;
    }

    public List<SchoolPlace> getSchoolPlaceDTOS() {
        return schoolPlaceDTOS;
    }

    /**
     * Inner (non-static) class extending BaseEntity, so creating one with new needs an enclosing
     * SchoolScreenCategory.
     */
    public class SchoolPlace extends BaseEntity{
        private String schoolId;
        /**
         * A place may point to another place of the same type, forming a chain.
         */
        private SchoolPlace schoolPlace;
        private String name;
        private String type;
        private String uniqueId;
        private String placeUniqueId;
        private String residentClassGroupNo;
        private String residentClassName;

        public void setPlaceUniqueId(String placeUniqueId) {
            this.placeUniqueId = placeUniqueId;
        }

        public String getName() {
            return name;
        }

        public SchoolPlace getSchoolPlace() {
            return schoolPlace;
        }

        public String getUniqueId() {
            return uniqueId;
        }
    }
}
