/*
 * Declares an empty interface with no methods or constants.
 */
package com.google.serial.model;

public interface MessageMarker {
}
