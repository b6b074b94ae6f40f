/*
 * Carries report fetch results keyed by ReportEvent.EventType, with a group number and optionally
 * a date type. The constructors place the payload in two ways: a ReportData is stored by type
 * test, while model and line lists are taken only on their matching success events. Paired getters
 * such as getDataTop and getReportData read the same field.
 */
package com.sdk.event.report;

import com.sdk.bean.report.ReportData;
import com.sdk.bean.report.ReportLine;
import com.sdk.bean.report.ReportModel;
import com.sdk.event.BaseEvent;

import java.util.List;

public class ReportEvent extends BaseEvent {

    private ReportEvent.EventType event;
    private ReportData reportData;
    private List<ReportLine> reportLines;
    private List<ReportModel> reportModels;
    private int group;
    private int dateType;

    /**
     * Message-only form: event is null, and group and dateType stay 0.
     */
    public ReportEvent(String msg) {
        super(msg);
    }

    public ReportEvent(ReportEvent.EventType event, String msg, Object object, int group) {
        super(msg);
        this.event = event;
        this.group = group;

        // This type test runs before the switch, so a ReportData payload is stored whatever the
        // event.
        if (object instanceof ReportData){
            this.reportData = (ReportData) object;
        }

        // event must be non-null, because switching on a null enum throws NullPointerException;
        // for the two list events the payload must be a List or null, or the cast throws
        // ClassCastException.
        switch (event){
            case FETCH_DATA_MODEL_SUCCESS:
                this.reportModels = (List<ReportModel>)object;
                break;
            case FETCH_DATA_LINE_SUCCESS:
                this.reportLines = (List<ReportLine>)object;
                break;
            default:
                break;
        }
    }

    /**
     * Places the payload the same way as the four-argument constructor. dateType must not be null,
     * because it is unboxed into an int field; with the other constructor that field stays 0.
     */
    public ReportEvent(ReportEvent.EventType event, String msg, Object object, int group, Integer dateType) {
        super(msg);
        this.event = event;
        this.group = group;
        this.dateType = dateType;

        if (object instanceof ReportData){
            this.reportData = (ReportData) object;
        }

        switch (event){
            case FETCH_DATA_MODEL_SUCCESS:
                this.reportModels = (List<ReportModel>)object;
                break;
            case FETCH_DATA_LINE_SUCCESS:
                this.reportLines = (List<ReportLine>)object;
                break;
            default:
                break;
        }
    }

    public enum EventType {
        FETCH_DATA_TOP_SUCCESS,
        FETCH_DATA_TOP_FAILED,
        FETCH_DATA_MODEL_SUCCESS,
        FETCH_DATA_MODEL_FAILED,
        FETCH_DATA_LINE_SUCCESS,
        FETCH_DATA_LINE_FAILED,
    }

    public ReportData getDataTop() {
        return reportData;
    }

    public int getGroup() {
        return group;
    }

    public int getDateType() {
        return dateType;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public List<ReportModel> getReportModels() {
        return reportModels;
    }

    public List<ReportLine> getReportLines() {
        return reportLines;
    }

    public List<ReportLine> getDataLines() {
        return reportLines;
    }

    public List<ReportModel> getDataModels() {
        return reportModels;
    }

    public EventType getEvent() {
        return event;
    }
}
