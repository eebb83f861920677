/*
 * Declares an empty public class with no fields or methods.
 */
package com.google.common.logging.events;

public class ClientEvent {
}
