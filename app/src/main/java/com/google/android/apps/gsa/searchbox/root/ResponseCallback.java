package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;

/** Takes the responses that the searchbox root makes for a request, and its wish to hide the keyboard. */
public interface ResponseCallback {
    void processResponse(Response response);

    void unfocusQueryAndHideKeyboard();
}
