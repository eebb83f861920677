package com.google.android.apps.gsa.speech.info;

/**
 * A label of a place that the user named (such as "home"), with the bounds of the place in E7
 * degrees; a request made inside the bounds carries the label.
 */
public class LocationLabel {
  public final String label;
  public final Bounds bounds;

  public LocationLabel(String label, Bounds bounds) {
    this.label = label;
    this.bounds = bounds;
  }

  /** A rectangle between two corners. */
  public static class Bounds {
    public final Corner minCorner;
    public final Corner maxCorner;

    public Bounds(Corner minCorner, Corner maxCorner) {
      this.minCorner = minCorner;
      this.maxCorner = maxCorner;
    }
  }

  /** A point in E7 degrees (degrees times 10^7). */
  public static class Corner {
    public final long latitudeE7;
    public final long longitudeE7;

    public Corner(long latitudeE7, long longitudeE7) {
      this.latitudeE7 = latitudeE7;
      this.longitudeE7 = longitudeE7;
    }
  }
}
