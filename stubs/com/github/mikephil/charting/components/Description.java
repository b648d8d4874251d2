// Stand-in for MPAndroidChart's Description: written from this app's callers.
package com.github.mikephil.charting.components;

/** The chart's description line; this app sets no text, so it draws nothing. */
public class Description extends ComponentBase {
}
