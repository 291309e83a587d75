package com.mitavio.testsuite.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * The event type codes of the applied filter; empty shows every event.
 */
public class FilterData {
    public Set<Integer> selected = new HashSet<>();
}
