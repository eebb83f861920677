package com.google.android.apps.gsa.shared.logger;

/**
 * The app's event logger as the UI holds it. eid is the error-reporting experiment id that
 * ErrorReportingConfig keeps in line with the stored config; it goes with the reports made later.
 */
public class EventLogger2 implements ActionLogger {
    public volatile String eid;
}
