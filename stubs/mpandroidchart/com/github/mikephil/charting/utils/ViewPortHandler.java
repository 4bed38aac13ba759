// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.utils.ViewPortHandler (library not served).
package com.github.mikephil.charting.utils;

/**
 * The chart's drawing area. The stand-in charts write their entries as plain lines and keep no
 * area here, so this only exists as the type handed to value formatters.
 */
public class ViewPortHandler {
}
