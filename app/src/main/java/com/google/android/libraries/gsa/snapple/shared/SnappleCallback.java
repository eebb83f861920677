package com.google.android.libraries.gsa.snapple.shared;

import android.os.Bundle;
import android.os.IInterface;

/** The client app's callback for one command submitted with submitCommandRequest. */
public interface SnappleCallback extends IInterface {
    void onCommandResult(boolean completed, Bundle result);

    void onInterrupted();
}
