/*
 * The list is returned directly, so callers add corners to it in place.
 */
package com.ixvino.android.stockcanvas.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A hand-drawn polygon, built up one tapped corner at a time.
 */
public class Polyline {
    private List<Pointer> pointers = new ArrayList<>();

    public List<Pointer> getPointers() {
        return pointers;
    }
}
