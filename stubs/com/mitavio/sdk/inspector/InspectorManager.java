/*
 * Stand-in for the maker's ads SDK (com.mitavio.sdk, outside this project): only the members that the
 * Test Suite and the Ad Inspector call, plus record(), the call through which the SDK's run records
 * an inspector event.
 */
package com.mitavio.sdk.inspector;

import java.util.ArrayList;
import java.util.List;

public class InspectorManager {
    /** One event of a placement; type codes as the Ad Inspector's filter knows them. */
    public static class Event {
        public final int placementId;
        public final String placementName;
        public final int type;
        public final String content;

        Event(int placementId, String placementName, int type, String content) {
            this.placementId = placementId;
            this.placementName = placementName;
            this.type = type;
            this.content = content;
        }
    }

    private static final InspectorManager instance = new InspectorManager();
    private final List<Event> events = new ArrayList<>();
    private boolean enable;

    public static InspectorManager getInstance() {
        return instance;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public synchronized void record(int placementId, String placementName, int type, String content) {
        events.add(new Event(placementId, placementName, type, content));
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
