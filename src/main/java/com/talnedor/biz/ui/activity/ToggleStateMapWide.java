/*
 * Builds four ordinal-to-case tables for TriStateToggleButton.ToggleStatus in the static
 * initializer, each sized from values().length. The first two map off, mid and on to 1, 2 and 3.
 * The third and fourth map only off to 1 and on to 2, leaving mid at 0.
 */
package com.talnedor.biz.ui.activity;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

/**
 * Maps each toggle status ordinal to the branch taken by a switch over it.
 */
public final class ToggleStateMapWide {
    public static final int[] firstStatusCases = new int[TriStateToggleButton.ToggleStatus.values().length];
    public static final int[] secondStatusCases;
    public static final int[] thirdStatusCases;
    public static final int[] fourthStatusCases;

    static {
        TriStateToggleButton.ToggleStatus off = TriStateToggleButton.ToggleStatus.off;
        firstStatusCases[off.ordinal()] = 1;
        TriStateToggleButton.ToggleStatus mid = TriStateToggleButton.ToggleStatus.mid;
        firstStatusCases[mid.ordinal()] = 2;
        TriStateToggleButton.ToggleStatus on = TriStateToggleButton.ToggleStatus.on;
        firstStatusCases[on.ordinal()] = 3;
        secondStatusCases = new int[TriStateToggleButton.ToggleStatus.values().length];
        secondStatusCases[off.ordinal()] = 1;
        secondStatusCases[mid.ordinal()] = 2;
        secondStatusCases[on.ordinal()] = 3;
        // From here on mid gets no entry, so its slot stays 0 and a switch that reads it takes no
        // numbered case.
        thirdStatusCases = new int[TriStateToggleButton.ToggleStatus.values().length];
        thirdStatusCases[off.ordinal()] = 1;
        thirdStatusCases[on.ordinal()] = 2;
        // Holds the same mapping as the third table.
        fourthStatusCases = new int[TriStateToggleButton.ToggleStatus.values().length];
        fourthStatusCases[off.ordinal()] = 1;
        fourthStatusCases[on.ordinal()] = 2;
    }
}
