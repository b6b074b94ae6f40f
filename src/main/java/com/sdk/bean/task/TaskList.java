/*
 * A paged list of Task elements that uses the same paging fields as TaskInfo.
 */
package com.sdk.bean.task;

import java.util.List;

import lombok.Data;

@Data
public class TaskList {
    public int curPage;
    public List<Task> elements;
    public int lastPage;
    public int totalCount;
}
