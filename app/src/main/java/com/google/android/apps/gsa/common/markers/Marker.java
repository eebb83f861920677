/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.google.android.apps.gsa.common.markers;

public interface Marker {}
