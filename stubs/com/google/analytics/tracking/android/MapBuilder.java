// Stand-in for the analytics hit builder: builds an empty map.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {
    private MapBuilder() {
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder();
    }

    public Map<String, String> build() {
        return new HashMap<>();
    }
}
