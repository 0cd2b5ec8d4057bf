/*
 * Gson model of one category entry, filled from the JSON keys "category" and "image_url" and read
 * only through its getters.
 */
package com.obberel.watchcontrolnew_2.model;

import com.google.gson.annotations.SerializedName;

public class CategoryImg {
    @SerializedName("category")
    private String category;
    @SerializedName("image_url")
    private String image_url;

    public String getCategory() {
        return category;
    }

    public String getImage_url() {
        return image_url;
    }
}
