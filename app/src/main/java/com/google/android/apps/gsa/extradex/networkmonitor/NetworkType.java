/*
 * Value object pairing a network type number with a key object, compared by both and printed for
 * debug dumps. The three sentinel keys are plain Objects, so they match only themselves; NONE and
 * UNKNOWN are prebuilt with the first two, while missingPermissionKey has no prebuilt instance
 * here.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.dump.ValueDumpable;

import java.util.Arrays;

class NetworkType implements ValueDumpable {
   static final Object noneKey = new Object();
   static final Object unknownKey = new Object();
   static final Object missingPermissionKey = new Object();
   static final NetworkType NONE;
   static final NetworkType UNKNOWN;
   final int type;
   private final Object key;

   NetworkType(int type, Object key) {
      this.type = type;
      this.key = key;
   }

   @Override
   public int hashCode() {
      // Combines type and key as equals does, so equal instances hash alike.
      return Arrays.hashCode(new Object[]{Integer.valueOf(this.type), this.key});
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (!(other instanceof NetworkType)) {
            result = false;
         } else {
            NetworkType type = (NetworkType)other;
            // Keys are compared with equals; the sentinel keys only equal themselves.
            if (this.type != type.type || !this.key.equals(type.key)) {
               return false;
            }
         }
      }

      return result;
   }

   @Override
   public final void dump(Dumper.ValueDumper dumper) {
      String typeName;
      // Types -1, -2, 0 and 1 get names; any other type prints as its number.
      if (this.type == -1) {
         typeName = "NONE";
      } else if (this.type == -2) {
         typeName = "UNKNOWN";
      } else if (this.type == 0) {
         typeName = "MOBILE";
      } else if (this.type == 1) {
         typeName = "WIFI";
      } else {
         typeName = Integer.toString(this.type);
      }

      String keyName;
      if (this.key == noneKey) {
         keyName = "NONE";
      } else if (this.key == unknownKey) {
         keyName = "UNKNOWN";
      } else if (this.key == missingPermissionKey) {
         keyName = "UNKNOWN_MISSING_LOCATION_PERMISSION";
      } else {
         // Any other key is printed as this object's hashCode, which mixes type and key, so the
         // key itself is not written out.
         keyName = Long.toString((long)this.hashCode());
      }

      dumper.dumpValue("%s, %s", new Object[]{Redactable.nonSensitive(typeName), Redactable.nonSensitive(keyName)});
   }

   static {
      NONE = new NetworkType(-1, noneKey);
      UNKNOWN = new NetworkType(-2, unknownKey);
   }
}
