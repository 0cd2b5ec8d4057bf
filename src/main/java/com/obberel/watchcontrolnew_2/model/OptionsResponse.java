/*
 * Gson target whose ReportData list is filled from the JSON key of the same name; the list stays
 * null when that key is absent.
 */
package com.obberel.watchcontrolnew_2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OptionsResponse {
    @SerializedName("ReportData")
    public ArrayList<OptionModel> ReportData;

    public ArrayList<OptionModel> getReportData() {
        return ReportData;
    }

    public void setReportData(ArrayList<OptionModel> reportData) {
        this.ReportData = reportData;
    }
}
