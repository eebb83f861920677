package com.google.android.libraries.velour.api;

/**
 * The intent starter that the host hands to plugins and plugin components: it starts their intents
 * from the host's activity or service.
 */
public interface ActivityIntentStarter {
}
