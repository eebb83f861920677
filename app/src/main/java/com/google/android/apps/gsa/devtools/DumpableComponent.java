/*
 * Base for components that can be dumped. Subclasses must say whether they are valid. They may
 * override the defaults, which report no reader or view, return null for the reader, views and
 * bundles, and dump nothing.
 */
package com.google.android.apps.gsa.devtools;

import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.io.Reader;

public abstract class DumpableComponent {
   public static final NotifyingCallback sharedNotifier = new NotifyingCallback();

   public abstract boolean isValid();

   public Reader getReader() {
      return null;
   }

   public boolean hasReader() {
      return false;
   }

   public boolean hasView() {
      return false;
   }

   public View getViewAt(int index) {
      return null;
   }

   public Bundle getBundleAt(int index) {
      return null;
   }

   public void dump(Dumper dumper) {
   }
}
