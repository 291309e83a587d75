package com.mitavio.testsuite.internal;

public interface ItemCallbacks {
    /**
     * Implemented by the screen whose filter button was bound.
     */
    interface Callback {
    }
}
