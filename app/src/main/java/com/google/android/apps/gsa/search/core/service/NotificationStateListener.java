/*
 * Reacts to searchbox state by starting and stopping the search service and by managing two
 * notifications. onReset starts the service, and onSessionEnd takes it out of the foreground
 * before stopping it. onSuggestModeChanged reads bits of the mode: bit 1 sets the foreground
 * settings notification, and bits 2 and 4 together set the hotword retraining notification. The
 * service, detection listener and audio config are resolved only when a handler uses them.
 */
package com.google.android.apps.gsa.search.core.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.hotword.HotwordIntents;
import com.google.android.apps.gsa.search.core.state.SearchboxStateListener;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.googlequicksearchbox.R;
import dagger.Lazy;

class NotificationStateListener implements SearchboxStateListener {
    
    private final Context mContext;
	private final Lazy serviceProvider;
    private final Lazy detectionListenerProvider;
    private final NotificationManager notificationManager;
    private final Lazy audioSessionConfigProvider;

    public NotificationStateListener(Lazy serviceProvider, Context context,
			Lazy detectionListenerProvider,
			Lazy audioSessionConfigProvider) {
    	super();
		this.serviceProvider = serviceProvider;
		mContext = context;
		this.detectionListenerProvider = detectionListenerProvider;
		// Fetched once here, so the context must already give system services when the listener is
		// built.
		notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		this.audioSessionConfigProvider = audioSessionConfigProvider;
	}
    
    @Override
    public final void onReset() {
        // Explicit intent by class name, and starting a running service just delivers another
        // start command.
        this.mContext.startService(new Intent().setClassName(mContext, "com.google.android.apps.gsa.search.core.service.SearchService"));
    }

    @Override
    public final void onSessionEnd() {
        ((SearchService) serviceProvider.get()).stopForeground(true);
        // The service has already left the foreground, dropping its notification, before this stop
        // request.
        this.mContext.stopService(new Intent().setClassName(mContext, "com.google.android.apps.gsa.search.core.service.SearchService"));
    }

    @Override
    public final void onSuggestModeChanged(int suggestMode) {
        
        Notification serviceNotification, microDetectionNotification;
    	
        // A mode of -1 leaves both notifications as they are. For example, 5 shows settings and
        // cancels retraining, 6 stops the foreground and shows retraining, and 7 shows both.
        if (suggestMode != -1) {  
        	if ((suggestMode & 1) == 0) {
        		serviceNotification = null;
        	}
        	else {
	            final Intent appIntent = new Intent();
	            appIntent.setClassName("com.skt.rsm.navibox", "com.google.android.apps.gsa.velvet.ui.settings.SettingsActivity");
	            final PendingIntent pendingAppIntent = PendingIntent.getActivity(mContext, 0 /* requestCode */, appIntent,
	                    0 /* flags */);
	            
	            final Notification.Builder builder = new Notification.Builder(mContext);
	            builder.setContentTitle(mContext.getString(R.string.search_service_notification_title));
	            builder.setSmallIcon(R.drawable.ic_google_g_medium_light);       
	        
	            builder.setContentIntent(pendingAppIntent);
	            serviceNotification = builder.build();
        	}
        	
            // One fixed id each time, so a new foreground notification replaces the old one, while
            // stopForeground(true) removes it.
            if (serviceNotification != null) {
            	((SearchService) serviceProvider.get()).startForeground(131073, serviceNotification);
            } else {
            	((SearchService) serviceProvider.get()).stopForeground(true);
            }
            
            // Both bits are required, and either one alone cancels the retraining notification.
            if (((suggestMode & 2) != 0) && ((suggestMode & 4) != 0)) {
                EventLogger.recordEvent(347);
                Intent retrainIntent = HotwordIntents.create(mContext, false, 4);
                PendingIntent retrainPending = PendingIntent.getActivity(mContext, 0 /* requestCode */, retrainIntent, 0 /* flags */);
                // The Lazy providers are resolved only in this branch.
                String language = ((AudioSessionConfig) this.audioSessionConfigProvider.get()).getSpokenLanguage();
                String prompt = ((DetectionListener) detectionListenerProvider.get()).getHotwordConfig(language).getPrompt();
                // Falls back to a fixed prompt so the title format always has an argument.
                if (prompt == null) {
                    prompt = "Ok Google";
                }
                // Dismissing the notification sends this intent back to the search service with
                // its action and flag value 4.
                Intent dismissIntent = new Intent().setClassName(mContext, "com.google.android.apps.gsa.search.core.service.SearchService").setAction("com.google.android.search.core.action.NOTIFICATION_DISMISSED").putExtra("com.google.android.search.core.extra.NOTIFICATION_FLAG", 4);
                PendingIntent dismissPending = PendingIntent.getService(mContext, 0 /* requestCode */, dismissIntent, 0 /* flags */);
                Notification.Builder microBuilder = new Notification.Builder(mContext);
                microBuilder.setContentTitle(mContext.getString(R.string.search_service_hotword_retraining_notification_title, new Object[]{prompt}));
                microBuilder.setContentText(mContext.getString(R.string.search_service_hotword_retraining_notification_content));
                microBuilder.setSmallIcon(R.drawable.ic_mic_light);
                microBuilder.setContentIntent(retrainPending);
                microBuilder.setDeleteIntent(dismissPending);
                microDetectionNotification = microBuilder.build();
            }
            else {
            	microDetectionNotification = null;
            }

            // Posting and cancelling share one id, so a later mode replaces or clears this
            // notification instead of adding another.
            if (microDetectionNotification != null) {
            	notificationManager.notify(131074, microDetectionNotification);
            } else {
            	notificationManager.cancel(131074);
            }
        }
    }
}
