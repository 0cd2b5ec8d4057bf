package com.obberel.watchcontrolnew_2.PodsControl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {

    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();
        expandableListDetail.put("How to start", Arrays.asList("Turn on Bluetooth and location.", "Tap Start to show the battery popup."));
        expandableListDetail.put("Battery popup", Arrays.asList("Shows the left pod, right pod and case battery.", "Tap the popup to hide it."));
        expandableListDetail.put("Hide this screen", Arrays.asList("Open Settings and switch hiding on."));
        return expandableListDetail;
    }
}
