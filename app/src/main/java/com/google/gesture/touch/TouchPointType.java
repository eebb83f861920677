package com.google.gesture.touch;

import com.google.protobuf.Internal;

/**
 * Types of touch points.
 */
public enum TouchPointType
    implements Internal.EnumLite {
  /**
   * These numbers are the wire values, so forNumber must change together with them.
   */
  INVALID_TOUCH_POINTS(0),
  GESTURE_TOUCH_POINTS(1),
  TAP_TOUCH_POINTS(2),
  ;

  /**
   * Lookups through this map return null for any number other than 0, 1 or 2.
   */
  private static final Internal.EnumLiteMap internalValueMap =
        new Internal.EnumLiteMap() {
          @Override
		  public final Internal.EnumLite findValueByNumber(int number) {
            return TouchPointType.forNumber(number);
          }
        };

  final int value;

  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value, or null if there is none.
   */
  public static TouchPointType forNumber(int value) {
    switch (value) {
      case 0: return INVALID_TOUCH_POINTS;
      case 1: return GESTURE_TOUCH_POINTS;
      case 2: return TAP_TOUCH_POINTS;
      default: return null;
    }
  }

  TouchPointType(int value) {
    this.value = value;
  }
}
