// Stand-in for the Facebook Audience Network SDK's AdView: an empty FrameLayout, taking no room; no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing, unlike the SDK's loadAd.
     */
    public void loadAd() {
    }
}
