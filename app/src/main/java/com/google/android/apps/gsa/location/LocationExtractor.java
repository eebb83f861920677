/*
 * Guava Function that maps each LocationFix passed in to its location field.
 */
package com.google.android.apps.gsa.location;

import com.google.common.base.Function;

final class LocationExtractor implements Function {
   @Override
   public final Object apply(Object fix) {
     return ((LocationFix)fix).location;
   }
}
