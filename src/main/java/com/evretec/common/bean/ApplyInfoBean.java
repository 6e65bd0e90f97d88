/*
 * Read-only application result with no setters, so its values come only from JSON mapping. A
 * missing status reads as 0, which is outside the listed states.
 */
package com.evretec.common.bean;

/**
 * 资质申请信息：status 1未申请 2审核中 3未通过 4已通过；requement为已提交的说明，reason为审核意见
 */
public class ApplyInfoBean {

    private int status;
    private String requement;
    private String reason;

    public int getStatus() {
        return status;
    }

    public String getRequement() {
        return requement;
    }

    public String getReason() {
        return reason;
    }
}
