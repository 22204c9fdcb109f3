// Stand-in for the ad SDK's error types: empty, never produced.
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {
    }

    public enum CBClickError {
    }

    public enum CBImpressionError {
    }
}
