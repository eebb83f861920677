/*
 * Orders ActionEvent objects by ascending eventId, comparing the longs with explicit tests so very
 * large or negative ids cannot overflow; equal ids give 0, and other argument types throw
 * ClassCastException.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.protos.logging.actions.ActionEvent;

import java.util.Comparator;

final class EventOrderComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      ActionEvent firstEvent = (ActionEvent)first;
      ActionEvent secondEvent = (ActionEvent)second;
      long firstId = firstEvent.eventId;
      long secondId = secondEvent.eventId;
      int result;
      if(firstId < secondId) {
         result = -1;
      } else if(firstId == secondId) {
         result = 0;
      } else {
         result = 1;
      }

      return result;
   }
}
