package com.mitavio.testsuite.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class LogFilterHelperTest {
    @Test
    public void filterKeepsChosenTypesAndOthersAreTheUnknownCodes() {
        assertTrue(LogFilterHelper.matches(Collections.emptySet(), 4002));
        assertTrue(LogFilterHelper.matches(new HashSet<>(Arrays.asList(4001, 1)), 1));
        assertFalse(LogFilterHelper.matches(new HashSet<>(Arrays.asList(4001, 1)), 4002));
        assertTrue(LogFilterHelper.matches(Collections.singleton(-1), 9999));
        assertFalse(LogFilterHelper.matches(Collections.singleton(-1), 3001));
    }

    @Test
    public void captionTypeOfEachEventType() {
        int[][] expected = {{1, 6}, {2001, 1}, {2002, 1}, {3002, 3}, {3001, 4}, {4001, 5}, {4002, 5}, {7, 2}};
        for (int[] pair : expected) {
            assertEquals("type " + pair[0], pair[1], LogFilterHelper.captionType(pair[0]));
        }
    }
}
