/*
 * Extends GroupInfo with area fields such as code, names, type and remark; none have accessors
 * here.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolArea extends GroupInfo {
    private String saleType;
    private String areaCode; // 编码
    private String schoolUuid;
    private String openType;
    private String fullName;
    private String typeName;
    private String remark;
    private String areaName;
}
