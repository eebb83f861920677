/*
 * Retained fragment holding the running OptInTask across activity recreation; when the task
 * reports, it forwards the Boolean to the attached BaseOptInActivity's onOptInResult and then
 * clears task.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.app.Fragment;
import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.ResultCallback;

public class OptInFragment extends Fragment implements ResultCallback {
   OptInTask task;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setRetainInstance(true);
   }

   @Override
   public final boolean onResult(Object result) {
      Boolean success = (Boolean) result;
      if (isAdded()) {
         ((BaseOptInActivity) getActivity()).onOptInResult(success.booleanValue());
      }
      this.task = null;
      return true;
   }
}
