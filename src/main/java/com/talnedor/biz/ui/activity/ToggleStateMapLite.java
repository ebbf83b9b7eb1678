/*
 * Builds two ordinal-to-case tables for TriStateToggleButton.ToggleStatus in the static
 * initializer. The first maps off, mid and on to 1, 2 and 3, and the second maps only off to 1 and
 * on to 2.
 */
package com.talnedor.biz.ui.activity;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

/**
 * Maps each toggle status ordinal to the branch taken by a switch over it.
 */
public final class ToggleStateMapLite {
    public static final int[] firstStatusCases = new int[TriStateToggleButton.ToggleStatus.values().length];
    public static final int[] secondStatusCases;

    static {
        TriStateToggleButton.ToggleStatus off = TriStateToggleButton.ToggleStatus.off;
        firstStatusCases[off.ordinal()] = 1;
        firstStatusCases[TriStateToggleButton.ToggleStatus.mid.ordinal()] = 2;
        TriStateToggleButton.ToggleStatus on = TriStateToggleButton.ToggleStatus.on;
        firstStatusCases[on.ordinal()] = 3;
        secondStatusCases = new int[TriStateToggleButton.ToggleStatus.values().length];
        secondStatusCases[off.ordinal()] = 1;
        // mid keeps 0 in this table, so a switch that reads it reaches no numbered case.
        secondStatusCases[on.ordinal()] = 2;
    }
}
