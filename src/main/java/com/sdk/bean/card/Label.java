/*
 * Response wrapper with a status code, error text, success flag and string list data.
 */
package com.sdk.bean.card;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Label {

    private int code;
    private String error;
    private boolean success;
    private List<String> data;
}
