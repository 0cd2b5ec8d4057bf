/*
 * Gson wrapper whose "msg" array becomes the CategoryImg list; getMsg returns null when the reply
 * lacks that key.
 */
package com.obberel.watchcontrolnew_2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse {
    @SerializedName("msg")
    private ArrayList<CategoryImg> msg;

    public ArrayList<CategoryImg> getMsg() {
        return msg;
    }
}
