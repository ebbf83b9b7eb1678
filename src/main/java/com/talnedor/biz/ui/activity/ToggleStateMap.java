/*
 * Builds two lookup tables once in the static initializer; each turns a
 * TriStateToggleButton.ToggleStatus ordinal into a case number: off 1, mid 2, on 3. Each table is
 * sized from values().length, so every ordinal has a slot, and the slot of any other constant
 * stays 0.
 */
package com.talnedor.biz.ui.activity;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

/**
 * Maps each toggle status ordinal to the branch taken by a switch over it.
 */
public final class ToggleStateMap {
    public static final int[] firstStatusCases = new int[TriStateToggleButton.ToggleStatus.values().length];
    public static final int[] secondStatusCases;

    static {
        TriStateToggleButton.ToggleStatus off = TriStateToggleButton.ToggleStatus.off;
        firstStatusCases[off.ordinal()] = 1;
        TriStateToggleButton.ToggleStatus mid = TriStateToggleButton.ToggleStatus.mid;
        firstStatusCases[mid.ordinal()] = 2;
        TriStateToggleButton.ToggleStatus on = TriStateToggleButton.ToggleStatus.on;
        firstStatusCases[on.ordinal()] = 3;
        // Holds the same values as the first table.
        secondStatusCases = new int[TriStateToggleButton.ToggleStatus.values().length];
        secondStatusCases[off.ordinal()] = 1;
        secondStatusCases[mid.ordinal()] = 2;
        secondStatusCases[on.ordinal()] = 3;
    }
}
