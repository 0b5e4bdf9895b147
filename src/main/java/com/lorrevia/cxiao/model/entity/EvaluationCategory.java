/*
 * Evaluation category with a name, code, parent id and a list of medals. Each medal has an icon,
 * name, type code and a score given as key and value strings.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class EvaluationCategory extends BaseEntity {
    private String uniqueId;
    private String code;
    private String parentUniqueId;
    private List<Medal> medals;
    private String name;


    public List<Medal> getMedals() {
        return medals;
    }

    public String getName() {
        return name;
    }

    /**
     * Inner (non-static) class, so creating one with new needs an enclosing EvaluationCategory.
     */
    public class Medal {
        private String uniqueId;
        private String typeCode;
        private String icon; // 图标
        private String name;
        private MedalScore score;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public MedalScore getScore() {
            return score;
        }
    }

    /**
     * Score tied to a medal through medalUniqueId.
     */
    public class MedalScore {
        private String key;
        private String value;
        private String medalUniqueId;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

}
