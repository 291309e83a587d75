/*
 * Groups the events that InspectorManager holds into placements, rebuilding from the full event
 * list on every call with nothing cached. Holder creates the single instance when Holder is first
 * used. getPlacementById searches a fresh grouping each time, and getEventContents scans the
 * events directly. For events recorded for placements 1, 1, 1, 2, 2, the grouping gives placement
 * 1 with three events, then placement 2 with two.
 */
package com.mitavio.testsuite.internal;

import com.mitavio.sdk.inspector.InspectorManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The placements and user data built from the events that the SDK recorded.
 */
public class InspectorDataHolder {
    public static class Holder {
        /**
         * Created by class initialisation the first time Holder is accessed.
         */
        public static final InspectorDataHolder instance = new InspectorDataHolder();
    }

    public static class Placement {
        public int id;
        public String name;
        public final List<InspectorManager.Event> events = new ArrayList<>();
    }

    public List<Placement> getPlacements() {
        // LinkedHashMap keeps the placements in the order their first event appears.
        Map<Integer, Placement> placements = new LinkedHashMap<>();
        for (InspectorManager.Event event : InspectorManager.getInstance().getEvents()) {
            Placement placement = placements.get(event.placementId);
            if (placement == null) {
                placement = new Placement();
                placement.id = event.placementId;
                // The name comes from the placement's first event. Later events for the same id
                // with another name don't change it.
                placement.name = event.placementName;
                placements.put(event.placementId, placement);
            }
            placement.events.add(event);
        }
        return new ArrayList<>(placements.values());
    }

    /**
     * Returns null when no event carries that id.
     */
    public Placement getPlacementById(int id) {
        for (Placement placement : getPlacements()) {
            if (placement.id == id) {
                return placement;
            }
        }
        return null;
    }

    /**
     * The events of one type from every placement, oldest first.
     */
    public List<String> getEventContents(int type) {
        List<String> contents = new ArrayList<>();
        for (InspectorManager.Event event : InspectorManager.getInstance().getEvents()) {
            if (event.type == type) {
                contents.add(event.content);
            }
        }
        return contents;
    }
}
