/*
 * Gson wrapper whose "msg" array becomes the VideoModel list; getMsg returns null when that key is
 * absent.
 */
package com.obberel.watchcontrolnew_2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoResponce {
    @SerializedName("msg")
    private ArrayList<VideoModel> msg;

    public ArrayList<VideoModel> getMsg() {
        return msg;
    }
}
