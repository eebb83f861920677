package com.google.android.apps.gsa.shared.service;

import android.app.Service;

/** Base of the app's bound and started services. */
public abstract class BaseService extends Service {
}
