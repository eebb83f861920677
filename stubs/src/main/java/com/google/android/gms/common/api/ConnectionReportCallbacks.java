// Stand-in for Play services' client library (the reports an API client makes while it connects).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionReportCallbacks {
    void onReportServiceBinding(ConnectionResult result);

    void onReportAccountValidation(ConnectionResult result);
}
