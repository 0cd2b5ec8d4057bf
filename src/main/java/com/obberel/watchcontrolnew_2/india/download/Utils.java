/*
 * Holds one app-wide VideoModel in a static field, null until a caller assigns it.
 */
package com.obberel.watchcontrolnew_2.india.download;

import com.obberel.watchcontrolnew_2.model.VideoModel;

public class Utils {


    public static VideoModel static_video_model_data = null;

}
