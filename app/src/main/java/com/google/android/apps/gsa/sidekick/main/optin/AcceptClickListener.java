/*
 * Handles the learn-more accept button: pops the learn-more back stack entry, then calls
 * showOptInContent on the hosting NewOptInActivity.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
   final LearnMoreFragment fragment;

   AcceptClickListener(LearnMoreFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.popLearnMore();
      ((NewOptInActivity) this.fragment.getActivity()).showOptInContent();
   }
}
