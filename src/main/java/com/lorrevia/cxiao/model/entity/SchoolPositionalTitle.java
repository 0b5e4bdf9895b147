/*
 * A positional title at a school; only its name is readable, and the rest is held without getters.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolPositionalTitle extends BaseEntity {

    private String name;
    private String schoolId;
    private String sort;
    private String uniqueId;

    public String getName() {
        return name;
    }
}
