/*
 * One page of ReportMaterial entries, plus page numbers and a total count.
 */
package com.sdk.bean.report;

import java.util.List;

import lombok.Data;

@Data
public class ReportMaterialList {

    public int curPage;
    public List<ReportMaterial> elements;
    public int lastPage;
    public long totalCount;


}
