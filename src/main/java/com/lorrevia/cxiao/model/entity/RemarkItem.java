package com.lorrevia.cxiao.model.entity;

public class RemarkItem extends Notice {

    private String uuid;

    /**
     * Returns this remark's own uuid instead of the inherited message id.
     */
    @Override
    public String getMsgUuid() {
        return uuid;
    }
}
