/*
 * Handles one activity recognition result off the UI thread. It converts the result into an
 * ActivityRecognitionEvent for the receiver's sidekick logger, then passes the unchanged result to
 * each listener in its list. Logging happens before any listener is notified.
 */
package com.google.android.apps.gsa.search.core.location;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationLogger;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.location.activity.recognition.ActivityRecognitionEvent;
import com.google.location.activity.recognition.DetectedActivityProto;

import java.util.List;

class ActivityRecognitionTask extends NamedRunnable
{

    /**
     * Kept only so that run can read the receiver's sidekickLocationLogger, which injection has
     * set by the time the task runs.
     */
    final ActivityDetectionReceiver receiver;
    private final List listeners;
    private final ActivityRecognitionResult result;

    public ActivityRecognitionTask(ActivityDetectionReceiver activityDetectionReceiver,
            List listeners, ActivityRecognitionResult result)
    {
        super("ActivityRecognitionConsumer", 2, 0);
        this.receiver = activityDetectionReceiver;
        this.listeners = listeners;
        this.result = result;
    }

    @Override
    public void run()
    {
        SidekickLocationLogger sidekickLocationLogger = this.receiver.sidekickLocationLogger;
        ActivityRecognitionResult result = this.result;
        ActivityRecognitionEvent actEvent = new ActivityRecognitionEvent();

        // Integer division drops the remainder, so a gzv of 1,699,999 gives a timestamp of 1,699.
        actEvent.setTimestampSeconds(result.gzv / 1000L);
        List<DetectedActivity> detectedActivities = result.gzu;
        // The array is sized to the list so that array index i lines up with list element i. An
        // empty list gives an empty array and no loop passes.
        actEvent.activities = new DetectedActivityProto[detectedActivities.size()];
        for (int i = 0; i < detectedActivities.size(); i++)
        {
            DetectedActivityProto[] detectedActivityProtos = actEvent.activities;
            DetectedActivity detectedActivity = detectedActivities.get(i);
            // Known activity types map one to one; anything else is logged as type 4.
            int type;
            // For example, type 5 stays 5 and type 12 becomes 4.
            switch (detectedActivity.getType()) {
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
                case 4:
                    type = 4;
                    break;
                case 5:
                    type = 5;
                    break;
                case 6:
                    type = 6;
                    break;
                case 7:
                    type = 7;
                    break;
                case 8:
                    type = 8;
                    break;
                default:
                    type = 4;
                    break;
            }

            // The confidence is copied unchanged from gzA.
            detectedActivityProtos[i] =
                    new DetectedActivityProto()
                    .setType(type)
                    .setConfidence(detectedActivity.gzA);
        }

        // The logger is called even when the listener list is empty.
        sidekickLocationLogger.logActivityRecognition(actEvent);

        for (ActivityRecognitionListener activityRecognitionListener :
                (List<ActivityRecognitionListener>)this.listeners)
        {
            // Null entries are skipped. The list comes from the caller, so this check does not
            // rely on how the receiver built it.
            if (activityRecognitionListener != null)
            {
                activityRecognitionListener.onActivityRecognized(this.result);
            }
        }
    }
}
