// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Description (library not served).
package com.github.mikephil.charting.components;

/**
 * The description text of a chart.
 */
public class Description extends ComponentBase {
}
