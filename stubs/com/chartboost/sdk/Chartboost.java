// Stand-in for the ad SDK's entry point: shows nothing.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {
    private static final Chartboost INSTANCE = new Chartboost();

    private Chartboost() {
    }

    public static Chartboost sharedChartboost() {
        return INSTANCE;
    }

    /**
     * Keeps no delegate, so no ad callback ever fires.
     */
    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public interface CBAgeGateConfirmation {
    }
}
