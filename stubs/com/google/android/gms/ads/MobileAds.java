// Stand-in for the ad service's SDK entry point: initializes nothing, reports completion at once.
package com.google.android.gms.ads;

import android.content.Context;

import adinit.AdInitListener;
import adinit.AdInitStatus;

public class MobileAds {
    public static void initialize(Context context, AdInitListener listener) {
        listener.onInitializationComplete(new AdInitStatus());
    }
}
