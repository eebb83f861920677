package com.google.android.apps.gsa.shared.util.permissions;

public class PermissionUtils {
}
