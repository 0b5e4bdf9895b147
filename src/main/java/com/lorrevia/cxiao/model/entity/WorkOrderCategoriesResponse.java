/*
 * Returns the work-order categories together with a list of reminder time entries. Each reminder
 * has a name, a time string, a school id, a type, a sort value and a unique id.
 * WorkOrderRemindTime declares a setter only for its name.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class WorkOrderCategoriesResponse {

    List<WorkOrderCategory> categories;
    List<WorkOrderRemindTime> workOrdersRemindTimes;

    public List<WorkOrderCategory> getCategories() {
        return categories;
    }

    public List<WorkOrderRemindTime> getWorkOrdersRemindTimes() {
        return workOrdersRemindTimes;
    }

    /**
     * Static and derived from BaseEntity, while WorkOrderCategory beside it is an inner class with
     * no base type.
     */
    public static class WorkOrderRemindTime  extends BaseEntity {
        private String name;
        /**
         * The reminder time is kept as a string, and its format is not checked here.
         */
        private String remindTime;
        private String schoolId;
        private String sort;
        private String type;
        private String uniqueId;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public String getType() {
            return type;
        }

        public String getUniqueId() {
            return uniqueId;
        }
    }

    public class WorkOrderCategory {
        private String name;
        private String schoolId;
        private String uniqueId;

        public String getName() {
            return name;
        }

        public String getUniqueId() {
            return uniqueId;
        }
    }
}
