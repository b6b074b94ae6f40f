/*
 * Lombok's @Data generates accessors, equals, hashCode and toString over these seven public
 * fields.
 */
package com.sdk.bean.report;

import lombok.Data;

/**
 * 描述：报告对象
 */
@Data
public class ReportModel {

    public int cardId;
    public int code;
    public int companyId;
    public int departmentId;
    public int id;
    public String name;
    public int viewNum;


}
