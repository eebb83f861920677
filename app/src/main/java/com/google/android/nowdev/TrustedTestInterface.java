/*
 * Declares a Binder-style contract, extending IInterface, for a test-control surface whose calls
 * cover settings and flags, recording and hotword switches, service and activity launches, file
 * and cache operations, typed key-value puts, logging and state queries. Only method shapes are
 * defined here, and behavior and threading are left to implementations. Because it extends
 * IInterface, every implementation must also supply asBinder, which is how the object is handed
 * across processes.
 */
package com.google.android.nowdev;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.apps.gsa.shared.logger.LogEventListener;

import java.util.List;
import java.util.Map;

/**
 * Every method is abstract with no default, so adding one forces every implementer to change; List
 * and Map return types are raw, with no element type.
 */
public interface TrustedTestInterface extends IInterface {
    void acknowledgeDialog();

    void addTag(String str);

    void cancelRecording();

    void cancelSync();

    void clearCache();

    void clearHistory();

    void clearPreferences();

    void coolDown();

    boolean canHandle(Uri uri);

    /**
     * decodeStrings and encodeStrings share a shape, a boolean plus a string array returning
     * bytes; the declarations do not say what the boolean selects.
     */
    byte[] decodeStrings(boolean z, String[] strArr);

    void deleteFile(String path);

    void disableDebugLogging();

    void dismissDialog();

    byte[] encodeStrings(boolean z, String[] strArr);

    void enableDebugLogging();

    boolean canOpen(Uri uri);

    void forceSync();

    boolean containsAll(String[] strArr);

    void flushQueue();

    void setEnabledForId(int i, boolean z);

    byte[] getSnapshot();

    String getCurrentAccount();

    void setFlagsFor(boolean enable, String[] flags);

    Bundle queryUri(Uri uri, Bundle extras);

    void writeBlob(boolean compressed, byte[] data);

    void mergeIntArrays(int[] first, int[] second);

    /**
     * One of three Uri handlers: this one adds an int code, handleUriWithFlags adds flags as well,
     * and handleUriWithExtras takes a Bundle instead of a code.
     */
    boolean handleUri(int code, Uri uri);

    boolean handleUriWithFlags(int code, Uri uri, int flags);

    boolean handleUriWithExtras(Uri uri, Bundle extras);

    String[] getAccountNames();

    Bundle getExtras();

    List getHistory();

    String getIdentityToken();

    double[] getSensorValues();

    void hideOverlay();

    boolean isConnected();

    boolean isDebugBuild();

    boolean isEntryValid(int entryId);

    boolean isIdle();

    boolean isInitialized();

    boolean isPackageInstalled(String packageName);

    boolean isReady();

    boolean isRunning();

    boolean isSupported();

    boolean isTrusted();

    boolean isUriValid(Uri uri);

    void killProcess(int pid);

    List getLogEntries();

    boolean isLoggingEnabled();

    void logMessage(int logId, String tag, String message);

    boolean hasPendingRequest();

    void startService(Intent intent);

    String[] listFiles(String path);

    void loadSettings();

    void takeScreenshot();

    void notifyIdle();

    void sendBroadcast(Intent intent);

    void startActivity(Intent intent);

    void sendBlob(byte[] blob);

    void sendBundle(Bundle bundle);

    void openUri(Uri uri);

    void sendPayload(byte[] data);

    void pauseService();

    void startRecording();

    void stopRecording();

    void reloadConfig();

    void reset();

    void resetSettings();

    void resetState();

    void resumeService();

    Bundle fetchUri(Uri uri);

    void setAudioEnabled(boolean enable);

    void setHotwordEnabled(boolean enable);

    void setDebugMode(boolean enable);

    void setVerbose(boolean enable);

    void setTestMode(boolean enable);

    void setOfflineMode(boolean enable);

    void setStrictMode(boolean enable);

    void setAccount(String account);

    void setLocale(String locale);

    void setTimeout(long millis);

    void restartService();

    void setProperty(String key, String value);

    boolean matchesProperty(String key, String value);

    void setProcessPriority(int priority);

    void setState(int state);

    int getState();

    void setRequestId(String requestId);

    void setPayload(String payload);

    void startMethodTracing();

    void setPackageName(String packageName);

    void setComponentName(String componentName);

    Bundle resolveUri(Uri uri);

    void setUrl(String url);

    void setDimensions(int width, int height);

    void removeAll(String[] ids);

    boolean stopService(Intent intent);

    void unregister(String uniqueId);

    void storeBlob(byte[] blob);

    void storePayload(byte[] data);

    void removeParameter(String key);

    void stopMethodTracing();

    void removeTag(String tag);

    void register(String className);

    void saveSettings();

    Bundle getBundle(String key);

    /**
     * One of the typed put methods, each taking a string key and a single value of its type.
     */
    void putBoolean(String key, boolean value);

    void putBytes(String key, byte[] data);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putIntArray(String key, int[] values);

    void putLong(String key, long value);

    void putStringArray(String key, String[] array);

    void removeEntry(int entryId);

    List getEntries(int id);

    Map getParameters(String key);

    List getPendingActions();

    void refreshUi();

    void setFlag(String id, boolean enabled);

    void setNameForId(int id, String name);

    void shutdown();

    void startTrace();

    void registerListener(LogEventListener listener);

    void showOverlay();

    void warmUp();
}
