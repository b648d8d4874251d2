// Stand-in for MPAndroidChart's Legend: written from this app's callers.
package com.github.mikephil.charting.components;

/** The row of colour keys under the chart, one per slice. */
public class Legend extends ComponentBase {
}
