/*
 * Holds a single list helper: Collections.shuffle reorders the caller's own list, and an
 * unmodifiable list throws UnsupportedOperationException.
 */
package com.peltario.common.utils;

import java.util.Collections;
import java.util.List;

public final class DataUtils {

    private DataUtils() {
    }

    /**
     * Shuffles the list in place.
     */
    public static void randomList(List<?> list) {
        Collections.shuffle(list);
    }
}
