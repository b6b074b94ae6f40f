/*
 * Event carrying results of task creation, cancellation and list, detail and info fetches. Each
 * constructor takes its payload as Object and places it in a field chosen by runtime type. The
 * three-argument form accepts TaskCreate, TaskDetail or a Long space id. The paging forms accept
 * TaskList, TaskDetail or TaskInfo and also set the inherited page field. Getters return null, or
 * 0 for the numeric fields, when the chosen constructor did not fill them.
 */
package com.sdk.event.task;

import com.sdk.bean.task.TaskCreate;
import com.sdk.bean.task.TaskDetail;
import com.sdk.bean.task.TaskInfo;
import com.sdk.bean.task.TaskList;
import com.sdk.event.BaseEvent;

public class TaskEvent extends BaseEvent {

    public enum EventType {
        CREATE_SUCCESS,
        CREATE_FAILED,
        CANCEL_SUCCESS,
        CANCEL_FAILED,
        FETCH_MY_TASK_SUCCESS,
        FETCH_MY_TASK_FAILED,
        FETCH_HOME_TASK_SUCCESS,
        FETCH_HOME_TASK_FAILED,
        FETCH_ALL_TASK_SUCCESS,
        FETCH_ALL_TASK_FAILED,
        FETCH_TASK_DETAIL_SUCCESS,
        FETCH_TASK_DETAIL_FAILED,
        FETCH_TASK_INFO_SUCCESS,
        FETCH_TASK_INFO_FAILED,
        LIST_CHANGE
    }

    private EventType event;
    private TaskCreate task;
    private TaskList taskList;
    private TaskDetail taskDetail;
    private TaskInfo taskInfo;
    private long spaceId;
    private int type;
    /**
     * Message-only form: event and every payload field stay unset.
     */
    public TaskEvent(String msg) {
        super(msg);
    }
    public EventType getEvent() {
        return event;
    }

    public TaskDetail getTaskDetail() {
        return taskDetail;
    }

    public TaskList getTaskList() {
        return taskList;
    }

    /**
     * A Long is unboxed into spaceId. A TaskList or TaskInfo passed here is ignored, and null
     * matches no branch.
     */
    public TaskEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;
        if (object instanceof TaskCreate) {
            this.task = (TaskCreate) object;
        }
        if (object instanceof TaskDetail) {
            this.taskDetail = (TaskDetail) object;
        }
        if (object instanceof Long) {
            this.spaceId = (Long) object;
        }
    }

    /**
     * curPage is written to the inherited page field. TaskCreate and Long payloads are ignored
     * here, and type stays 0.
     */
    public TaskEvent(EventType event, String msg, Object object, int curPage) {
        super(msg);
        this.event = event;
        this.page = curPage;
        if (object instanceof TaskList) {
            this.taskList = (TaskList) object;
        }
        if (object instanceof TaskDetail) {
            this.taskDetail = (TaskDetail) object;
        }
        if (object instanceof TaskInfo) {
            this.taskInfo = (TaskInfo) object;
        }

    }

    /**
     * Same routing as the four-argument form, plus the type tag.
     */
    public TaskEvent(EventType event, String msg, Object object, int curPage,int type) {
        super(msg);
        this.event = event;
        this.page = curPage;
        this.type = type;
        if (object instanceof TaskList) {
            this.taskList = (TaskList) object;
        }
        if (object instanceof TaskDetail) {
            this.taskDetail = (TaskDetail) object;
        }
        if (object instanceof TaskInfo) {
            this.taskInfo = (TaskInfo) object;
        }

    }

    public int getType() {
        return type;
    }

    /**
     * Returns 0 when no Long payload was given.
     */
    public long getSpaceId() {
        return spaceId;
    }

    public TaskCreate getTask() {
        return task;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }
}
