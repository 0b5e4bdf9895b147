/*
 * Wraps a list of appointment user categories, each pairing a name and type with the group users
 * listed under it.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AppointmentUsersResponse {
    List<AppointmentUserCategory> appointmentUserCategories;

    public List<AppointmentUserCategory> getAppointmentUserCategories() {
        return appointmentUserCategories;
    }

    /**
     * Inner rather than static, so building one with new needs an enclosing
     * AppointmentUsersResponse.
     */
    public class AppointmentUserCategory {
        private List<GroupUser> groupUsers;
        private String name;
        private String type;

        public List<GroupUser> getGroupUsers() {
            return groupUsers;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
