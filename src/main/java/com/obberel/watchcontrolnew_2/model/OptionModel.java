package com.obberel.watchcontrolnew_2.model;

/**
 * One entry of OptionsResponse's "ReportData". Nothing reads its fields.
 */
public class OptionModel {
}
