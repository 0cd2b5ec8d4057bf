package com.obberel.watchcontrolnew_2.PodsControl;

import android.content.Context;
import android.content.Intent;

public class Starter {

    public static void startPodsService(Context context) {
        context.startService(new Intent(context, PodsService.class));
    }
}
