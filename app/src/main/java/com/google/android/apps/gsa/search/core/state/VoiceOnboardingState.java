/*
 * Tracks a voice onboarding configuration string and its current step, where the empty string and
 * -1 mean none. setConfiguration and setStep set the three pending fields and raise a bus change
 * only on a real change, and a new configuration drops the step. The step is written into query
 * and config bundles. It is recovered either from a config bundle or, on a bus event carrying bit
 * 1, from the search state's saved bundle for the current query.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import dagger.Lazy;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class VoiceOnboardingState extends State {
   private final Lazy searchStateProvider;
   public String configuration;
   public int step;
   public boolean pendingStepChange;
   public boolean pendingConfigChange;
   public boolean pendingUiUpdate;

   public VoiceOnboardingState(Lazy eventBusProvider, Lazy searchStateProvider) {
      super(eventBusProvider, 262144L);
      this.searchStateProvider = searchStateProvider;
      this.configuration = "";
      this.step = -1;
   }

   @Override
   public final int[] getGenericEvents() {
      return new int[]{13};
   }

   @Override
   public final void onGenericEvent(int event, Bundle bundle) {
      // Generic event 13 clears the configuration, which also resets the step to -1.
      if(event == 13) {
         this.setConfiguration("");
      }

   }

   @Override
   protected final void onStateChanged(StateEvent event) {
      // Nothing is restored while no configuration is set.
      if(!this.configuration.equals("") && event.hasAnyFlag(1L)) {
         SearchState searchState = (SearchState)this.searchStateProvider.get();
         Query query = searchState.currentQuery;
         Bundle savedState;
         // Only use the saved state if it belongs to the current query.
         if(searchState.savedState != null && SearchState.savedQueryOf(searchState.savedState).matches(query)) {
            savedState = searchState.savedState;
         } else {
            savedState = null;
         }

         if(savedState != null) {
            int savedStep = savedState.getInt("VoiceOnboardingState:step", -1);
            // A saved value of -1 means no step was stored, so the current step is kept.
            if(savedStep != -1) {
               this.setStep(savedStep);
            }
         }
      }

   }

   @Override
   protected final void saveQueryState(Bundle bundle) {
      // Only a configured state with a real step is saved; otherwise no key is written, and a
      // later read falls back to -1.
      if(!this.configuration.equals("") && this.step != -1) {
         bundle.putInt("VoiceOnboardingState:step", this.step);
      }

   }

   @Override
   protected final void restoreQueryStateFrom(Bundle bundle, int reason) {
      // The bundle is ignored: this always clears configuration and step, and raises a change only
      // if a configuration was set.
      this.setConfiguration("");
   }

   @Override
   protected final void saveConfigState(Bundle bundle) {
      if(!this.configuration.equals("") && this.step != -1) {
         bundle.putString("VoiceOnboardingState:configuration", this.configuration);
         bundle.putInt("VoiceOnboardingState:step", this.step);
      }

   }

   @Override
   protected final void restoreConfigState(Bundle bundle, int reason) {
      String savedConfiguration = bundle.getString("VoiceOnboardingState:configuration", "");
      int savedStep = bundle.getInt("VoiceOnboardingState:step", -1);
      // The values are assigned directly rather than through the setters, so pendingConfigChange
      // is set and a change is raised even when nothing differs. For example, an empty bundle
      // gives the configuration "", step -1 and pendingStepChange false.
      this.configuration = savedConfiguration;
      this.step = savedStep;
      this.pendingConfigChange = true;
      boolean hasStep;
      if(this.step != -1) {
         hasStep = true;
      } else {
         hasStep = false;
      }

      this.pendingStepChange = hasStep;
      this.pendingUiUpdate = true;
      this.notifyChanged();
   }

   @Override
   public final String getKey() {
      String key;
      if(!this.configuration.equals("")) {
         key = "voiceonboarding";
      } else {
         key = null;
      }

      return key;
   }

   public final boolean hasStep() {
      return !this.configuration.equals("") && this.step != -1;
   }

   public final void setConfiguration(String configuration) {
      // An equal configuration does nothing. Otherwise the step resets to -1 and pendingStepChange
      // becomes false.
      if(!this.configuration.equals(configuration)) {
         this.configuration = configuration;
         this.pendingConfigChange = true;
         this.step = -1;
         this.pendingStepChange = false;
         this.pendingUiUpdate = true;
         this.notifyChanged();
      }

   }

   public final void setStep(int step) {
      if(this.step != step) {
         this.step = step;
         this.pendingStepChange = true;
         this.pendingUiUpdate = true;
         this.notifyChanged();
      }

   }

   @Override
   public void dump(Dumper dumper) {
      dumper.dumpTitle("VoiceOnboardingState");
      dumper.forKey("hasConfiguration").dumpValue(Redactable.ofBoolean(Boolean.valueOf(!this.configuration.equals(""))));
      dumper.forKey("currentStep").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.step)));
      dumper.forKey("pendingStepChange").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.pendingStepChange)));
      dumper.forKey("pendingConfigChange").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.pendingConfigChange)));
      dumper.forKey("pendingUiUpdate").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.pendingUiUpdate)));
   }
}
