/*
 * A data holder with five fields; Lombok's @Data supplies accessors, equals and toString.
 */
package com.sdk.bean.report;

import lombok.Data;

/**
 * 描述：报告素材
 */
@Data
public class ReportNum {

    public long companyId;
    public long id;
    public int materialType;
    public String name;
    public long num;


}
