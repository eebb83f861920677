/*
 * Connects a host app to a remote voice service and drives its on-screen voice plate.
 * startVoiceSession stores the listener and binds to the service, and once mSnappleService is set
 * it carries endVoiceSession, submitCommandRequest and request cancellation. Each of those three
 * logs and ignores the call while mSnappleService is null. The view side is a lazily built
 * SnappleController that shares one SpeechLevelSource, and help-card requests are posted to
 * mMainThreadHandler so they reach the view on the main thread. The helper runnables and the
 * request handle in this package read the package-private fields directly, so those fields are
 * shared state.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.snapple.ISnappleService;
import com.google.android.apps.gsa.snapple.ISnappleServiceProxy;
import com.google.android.libraries.gsa.dynamicloading.wrapper.ObjectWrapper;
import com.google.android.libraries.gsa.dynamicloading.wrapper.ObjectWrapperStub;
import com.google.android.libraries.gsa.dynamicloading.wrapper.ObjectWrappers;
import com.google.android.libraries.gsa.dynamicloading.wrapper.RemoteContextWrapper;
import com.google.android.libraries.gsa.snapple.shared.SnappleCallback;
import com.google.android.libraries.gsa.snapple.client.SnappleClient;
import com.google.android.libraries.gsa.snapple.shared.SnappleViewController;
import com.google.android.libraries.gsa.snapple.shared.VoiceInteractorRequest;
import com.google.android.libraries.gsa.snapple.shared.VoiceSessionListener;

public class SnappleClientImpl extends SnappleClient {

  private static final String TAG = "SnappleClientImpl";
  /**
   * setPackage pins the bind to this one package, so only a service in that package can answer the
   * intent.
   */
  private static final String SNAPPLE_SERVICE_PACKAGE = "com.skt.rsm.navibox";
  private static final String SNAPPLE_SERVICE_ACTION = "com.google.android.apps.gsa.snapple.ISnappleService";

  private static final String ACTION_TYPE_KEY = "action_type";
  private static final String ACTION_TYPE_HELP = "HELP";

  /**
   * 60 * 1000 ms, which is one minute.
   */
  private static final long DEFAULT_MIC_IDLE_TIMEOUT_LIMIT_MS = 60 * 1000;

  /**
   * Version code of the root context's package, or 0 when the lookup failed. ShowHelpCardRunnable
   * passes it into HelpCardData.
   */
  final int mGsaVersionCode;

  Context mContext;
  /**
   * True only after a bindService call has succeeded and before unbindService runs. It keeps
   * disconnect from unbinding a connection that was never bound, which the platform rejects with
   * IllegalArgumentException.
   */
  private boolean mIsBound = false;
  Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
  VoiceSessionListener mCurrentVoiceSession = null;
  ISnappleService mSnappleService = null;
  SnappleController mSnappleViewController = null;
  SpeechLevelSource mSpeechLevelSource = null;
  final Runnable mIdleTimeoutRunnable = new IdleTimeoutRunnable(this);

  /**
   * Only the latest submitted request is kept, because each submitCommandRequest overwrites this
   * field and mCurrentRequestArgs.
   */
  ClientCommandCallback mCurrentRequestCallback = null;
  Bundle mCurrentRequestArgs = null;

  private final ServiceConnection mSnappleServiceConnection = new SnappleServiceConnection(this);

  final com.google.android.apps.gsa.snapple.ISnappleSessionCallback mSnappleServiceSessionCallback =
      new SnappleClientCallback(this);

  /**
   * Both binders carry Contexts wrapped as ObjectWrapper. The resulting context keeps the client
   * context but takes its resources and class loader from the root context, and it uses the device
   * default theme.
   */
  public SnappleClientImpl(IBinder rootContainer, IBinder client) {
    Context clientContext =
        (Context) ObjectWrappers.unwrap(ObjectWrapperStub.asInterface(client));
    Context rootContext =
        (Context) ObjectWrappers.unwrap(ObjectWrapperStub.asInterface(rootContainer));
    mContext =
        new RemoteContextWrapper(
            clientContext,
            rootContext.getResources(),
            rootContext.getClassLoader(),
            android.R.style.Theme_DeviceDefault);
    mGsaVersionCode = getGsaVersionCode(rootContext);
  }

  /**
   * A missing package is logged and gives 0 instead of an exception.
   */
  private int getGsaVersionCode(Context rootContext) {
    try {
      return rootContext.getPackageManager().getPackageInfo(rootContext.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Logger2.e(TAG, "Failed to retrieve GSA version code.");
    }
    return 0;
  }

  @Override
  @Deprecated
  public ObjectWrapper getVoicePlateView(Bundle clientConfig) {
    // Goes through getSnappleViewController, so the first call here also creates the controller.
    return getSnappleViewController().inflateVoicePlate(clientConfig);
  }

  @Override
  public SnappleViewController getSnappleViewController() {
    // The controller is created once, on first use, and later calls return the same instance. The
    // SpeechLevelSource made alongside it stays in mSpeechLevelSource.
    if (mSnappleViewController == null) {
      mSpeechLevelSource = new SpeechLevelSource();
      mSnappleViewController = new SnappleController(mSpeechLevelSource, mContext,
          new SnappleActionListener(this));
    }
    return mSnappleViewController;
  }

  // Voice search states treated as idle.
  static boolean isIdleState(int state) {
    return state == 6 || state == 9 || state == 5;
  }

  /*
   * Public APIs
   */

  @Override
  public void startVoiceSession(VoiceSessionListener listener) {
    DatabaseUtil.checkMainThread();
    // A second start only warns. The old listener is replaced without its session being ended, and
    // a new bind is attempted.
    if (mCurrentVoiceSession != null) {
      Logger2.w(TAG, "Previous voice session was not properly closed before starting this one.");
    }
    mCurrentVoiceSession = listener;
    connectToSnappleService();
  }

  @Override
  public void endVoiceSession() throws RemoteException {
    DatabaseUtil.checkMainThread();
    // Without a connected service the call is logged and dropped, and no exception is raised.
    if (mSnappleService != null) {
      mSnappleService.endVoiceSession();
    } else {
      Logger2.w(TAG, "Service isn't connected when endVoiceSession() is called");
    }
  }

  /*
   * Internal helpers
   */

  protected ISnappleService resolveSnappleService(IBinder service) {
    if (service == null) {
      return null;
    }
    // A binder from the same process may already implement ISnappleService, and then it is used
    // directly. Otherwise the raw binder is wrapped in ISnappleServiceProxy.
    IInterface serviceInterface = service.queryLocalInterface(SNAPPLE_SERVICE_ACTION);
    if (serviceInterface != null && serviceInterface instanceof ISnappleService) {
      return (ISnappleService) serviceInterface;
    }
    return new ISnappleServiceProxy(service);
  }

  /**
   * Expects mCurrentVoiceSession to be set, as startVoiceSession does just before calling. A
   * refused bind and a SecurityException both report the microphone as off to that listener, so
   * the caller learns that the session did not start.
   */
  void connectToSnappleService() {
    DatabaseUtil.checkMainThread();
    Intent serviceIntent = new Intent(SNAPPLE_SERVICE_ACTION);
    serviceIntent.setPackage(SNAPPLE_SERVICE_PACKAGE);
    try {
      // BIND_AUTO_CREATE starts the service if it is not already running, and BIND_IMPORTANT asks
      // that it be treated as important to this client.
      int flags = Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT;

      mIsBound = mContext.bindService(serviceIntent, mSnappleServiceConnection, flags);
      if (!mIsBound) {
        Logger2.e(TAG, "Couldn't bind service");
        try {
          mCurrentVoiceSession.onMicrophoneStateChanged(false);
        } catch (RemoteException e) {
          Logger2.e(TAG, "Error calling onVoiceSessionStart: ", e);
        }
      }
    } catch (SecurityException e) {
      Logger2.e(TAG, "Security exception when binding", e);
      try {
        mCurrentVoiceSession.onMicrophoneStateChanged(false);
      } catch (RemoteException re) {
        Logger2.e(TAG, "Error calling onVoiceSessionStart: ", re);
      }
    }
  }

  final void disconnectFromSnappleService() {
    DatabaseUtil.checkMainThread();
    if (mIsBound) {
      mContext.unbindService(mSnappleServiceConnection);
      // Clearing the flag makes a repeated disconnect do nothing.
      mIsBound = false;
    }
  }

  final boolean shouldShowHelpCard(Bundle args) {
    // A missing key gives null, and the constant-first equals then returns false instead of
    // throwing.
    String actionType = args.getString(ACTION_TYPE_KEY);
    return ACTION_TYPE_HELP.equals(actionType);
  }

  final void showHelpCard(Bundle args) {
    // Posting lets this be called from any thread, while the view work runs later on the main
    // looper.
    mMainThreadHandler.post(new ShowHelpCardRunnable(this, args));
  }

  final void hideHelpCard() {
    mMainThreadHandler.post(new HideHelpCardRunnable(this));
  }

  /*
   * Command request initiated by the client
   */

  @Override
  public VoiceInteractorRequest submitCommandRequest(String utterance,
      Bundle args, SnappleCallback callback) throws RemoteException {
    DatabaseUtil.checkMainThread();
    if (mSnappleService == null) {
      Logger2.w(TAG, "SnappleService not connected when submitting the request.  Ignoring.");
      return null;
    }
    // The caller's callback is wrapped and stored with the args before the remote call, so both
    // are in place by the time the service can answer.
    mCurrentRequestCallback = new ClientCommandCallback(this, callback);
    mCurrentRequestArgs = args;
    mSnappleService.submitRequest(mCurrentRequestCallback, mCurrentRequestArgs);
    // cancelRequest on the service takes no arguments, so this handle carries no identifier for
    // the particular request.
    return new SubmittedCommandRequest(this);
  }
}
