/*
 * Holds the result of a report-material fetch: an event tag, a page number and one payload. The
 * field for the payload is picked by a switch on the event rather than by the payload's type.
 * Failure events and the message-only constructor leave every payload field null.
 */
package com.sdk.event.report;

import com.sdk.bean.report.ReportCardList;
import com.sdk.bean.report.ReportMaterial;
import com.sdk.bean.report.ReportMaterialList;
import com.sdk.bean.report.ReportNum;
import com.sdk.event.BaseEvent;

import java.util.List;

public class ReportMaterialEvent extends BaseEvent {

    private ReportMaterialEvent.EventType event;

    private List<ReportNum> reportNums;
    private List<ReportMaterial> reportMaterials;
    private ReportMaterialList reportMaterialList;
    private ReportCardList reportCardList;

    public ReportMaterialEvent(String msg) {
        super(msg);
    }

    public ReportMaterialEvent(ReportMaterialEvent.EventType event, String msg, Object bean, Integer curPage) {
        super(msg);
        this.event = event;
        // event must be non-null. The payload must match the cast for its event, for example a
        // List for FETCH_DATA_TOP_SUCCESS (element type unchecked) and a ReportCardList for
        // FETCH_CARD_LIST_SUCCESS; otherwise a ClassCastException is thrown.
        switch (event) {
            case FETCH_DATA_TOP_SUCCESS:
                this.reportNums = (List<ReportNum>) bean;
                break;
            case FETCH_LIST_SUCCESS:
                this.reportMaterialList = (ReportMaterialList) bean;
                break;
            case FETCH_LIST_TYPE_SUCCESS:
                this.reportMaterials = (List<ReportMaterial>) bean;
                break;
            // Shares reportMaterialList with FETCH_LIST_SUCCESS, so consumers can tell the two
            // apart only through getEvent().
            case FETCH_LIST_CATE_SUCCESS:
                this.reportMaterialList = (ReportMaterialList) bean;
                break;
            case FETCH_CARD_LIST_SUCCESS:
                this.reportCardList = (ReportCardList) bean;
                break;
            default:
                break;
        }
        // Stored in the page field inherited from BaseEvent, and set for every event, failures
        // included.
        this.page = curPage;
    }

    public enum EventType {
        FETCH_DATA_TOP_SUCCESS,
        FETCH_DATA_TOP_FAILED,
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
        FETCH_LIST_TYPE_SUCCESS,
        FETCH_LIST_TYPE_FAILED,
        FETCH_LIST_CATE_SUCCESS,
        FETCH_LIST_CATE_FAILED,
        FETCH_CARD_LIST_SUCCESS,
        FETCH_CARD_LIST_FAILED,
    }

    public EventType getEvent() {
        return event;
    }

    public ReportCardList getReportCardList() {
        return reportCardList;
    }

    public List<ReportNum> getReportNums() {
        return reportNums;
    }

    public List<ReportMaterial> getReportMaterials() {
        return reportMaterials;
    }

    public ReportMaterialList getReportMaterialList() {
        return reportMaterialList;
    }
}
