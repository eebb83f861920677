/*
 * Follows the hotsound detector state in AudioState on events with flag 0x40 and records a result
 * code when the detector starts or stops. Moving from stopped (1002) or temporary error (1003) to
 * running (1001) sets hotsoundResult to 2002. Moving from running to stopped or temporary error
 * sets 2001, but only while hotsoundEnabled is true. Each recorded transition notifies listeners,
 * and getKey returns "hotsound" whatever the detector state.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class HotsoundState extends State {
    private final Lazy voiceProvider;
    private int hotsoundResult;
    private int detectorState;
    private boolean hotsoundEnabled;

    public HotsoundState(Lazy stateManager, Lazy voiceState) {
        // Starts as stopped with result 2000 and enabled, so the first event that reports running
        // counts as a start.
        super(stateManager, 8796093022208L);
        this.detectorState = 1002;
        this.hotsoundResult = 2000;
        this.hotsoundEnabled = true;
        this.voiceProvider = voiceState;
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
        if(stateEvent.hasAnyFlag(0x40)) {
            AudioState voiceState = (AudioState)this.voiceProvider.get();
            int previousState = this.detectorState;
            // The local detector state follows the shared state on every flag-0x40 event, so each
            // event compares against the state seen on the last one.
            this.detectorState = voiceState.hotsoundDetectorState;

            // Example: previous 1003 and new 1001 gives 2002; previous 1001 and new 1004 falls to
            // the else branch and records nothing, and leaving 1004 later records nothing either.
            if((previousState == 1002) || (previousState == 1003)) {
                if(this.detectorState == 1001) {
                    this.hotsoundResult = 2002;
                    this.notifyChanged();
                }
            }
            else if((previousState == 1001) && this.hotsoundEnabled) {
                if((this.detectorState == 1002) || (this.detectorState == 1003)) {
                    this.hotsoundResult = 2001;
                    this.notifyChanged();
                }
                else {
                    // The message is built but not used.
                    int detectorState = this.detectorState;
                    new StringBuilder(59).append("Ignoring High freq audio since detector state = ").append(detectorState);
                }
            }
        }
    }

    @Override
    public final String getKey() {
        return "hotsound";
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("HotsoundState");
        dumper.forKey("Hotsound enabled").dumpValue(Redactable.nonSensitive(String.valueOf(this.hotsoundEnabled)));
        Dumper.ValueDumper valueDumper = dumper.forKey("Detector state");
        String value;
        // Codes outside 1001 to 1004 are shown as "STATE UNKNOWN".
        switch(this.detectorState) {
            case 1001:
                value = "STATE_HOTSOUND_RUNNING";
                break;

            case 1002:
                value = "STATE_HOTSOUND_STOPPED";
                break;

            case 1003:
                value = "STATE_HOTSOUND_TEMP_ERROR";
                break;

            case 1004:
                value = "STATE_HOTSOUND_PERM_ERROR";
                break;

            default:
                value = "STATE UNKNOWN";
        }

        valueDumper.dumpValue(Redactable.nonSensitive(value));
    }
}
