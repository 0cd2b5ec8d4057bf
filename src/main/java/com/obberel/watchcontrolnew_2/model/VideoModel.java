/*
 * Gson model of one video, with four String fields mapped from snake_case JSON keys and read only
 * through getters. Because every field is a String, Serializable needs nothing more, and the tests
 * read category and video_url back from lists passed between screens.
 */
package com.obberel.watchcontrolnew_2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of the backend. Serializable, so a list of them travels as the "mdata" extra.
 */
public class VideoModel implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("category")
    private String category;
    @SerializedName("video_url")
    private String video_url;
    @SerializedName("thumb_url")
    private String thumb_url;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }
}
