/*
 * Lists appointment places grouped into named, typed categories. Each place carries its school, a
 * resident class group number and name, a numeric type and a unique id.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class PlaceAppointmentResponse {

    private List<AppointmentCategory> placeAppointmentCategories;

    public List<AppointmentCategory> getPlaceAppointmentCategories() {
        return placeAppointmentCategories;
    }

    public static class AppointmentPlace  extends BaseEntity {
        private String name;
        private String residentClassGroupNo;
        private String residentClassName;
        private String schoolId;
        /**
         * Boxed Integer, so a missing type stays null instead of defaulting to 0.
         */
        private Integer type;
        private String uniqueId;

        /**
         * The only setter AppointmentPlace declares; it replaces the id that getUniqueId returns.
         */
        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public String getName() {
            return name;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getUniqueId() {
            return uniqueId;
        }
    }

    /**
     * Static like AppointmentPlace, so neither needs a response instance to be built.
     */
    public static class AppointmentCategory {
        private String name;
        private List<AppointmentPlace> places;
        private String type;

        public String getName() {
            return name;
        }

        public List<AppointmentPlace> getPlaces() {
            return places;
        }

        public String getType() {
            return type;
        }
    }
}
