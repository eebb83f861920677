/*
 * Builds and runs the immersive actions screen. onCreate inflates the layout and wires the search
 * plate and card container. It then creates the presenter, a SearchServiceClient that delivers UI
 * callbacks to it, and ActionsCallbacks sharing that client, and registers a listener toggling the
 * pending-interaction flag. Finally it connects and either resumes a handover session or starts
 * one and sends a voice query. Plate taps reconnect or resume and query again, and onStop
 * disconnects. The isOnDevice branches add a capability payload, preload embeddable cards, tint
 * the screen and start an external floating mic service.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.apps.gsa.assist.AssistSearchPlate;
import com.google.android.apps.gsa.extradex.actionsui.ActionsUiComponent;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;
import com.google.android.apps.gsa.search.shared.service.ServiceResultCallback;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.SystemClock2;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.velour.api.DynamicActivity;
import com.google.protos.actions.request.DeviceCapabilityRequest;

import java.util.concurrent.ExecutionException;
import dagger.Lazy;

public class ImmersiveActivity extends DynamicActivity {
  /**
   * The two configurations share the name and second value and differ only in the first; onCreate
   * picks one by isOnDevice.
   */
  static final ClientConfig clientConfigOff = new ClientConfig(1245565944962L, 0, "immersive-actions");
  static final ClientConfig clientConfigOn = new ClientConfig(10041658967168L, 0, "immersive-actions");
  /**
   * Assigned in onCreate; the plate callback, sendQuery and onStop all dereference it, so they
   * rely on onCreate having run.
   */
  SearchServiceClient service;
  private final Lazy factory;
  private final ActionsUiComponent mActionsUiComponent;
  private final GsaConfigFlags flags;
  private final TaskRunnerNonUi taskRunner;
  private AssistSearchPlate.Callback plateCallback;
  private View contentView;

  /**
   * Ignores connection changes; the plate tap checks isConnected itself before sending a query.
   */
  private final ServiceConnectionListener connectionListener = new ServiceConnectionListener() {
    public final void onServiceConnected() {}

    public final void onServiceDisconnected() {}
  };
  private boolean isOnDevice = false;

  public ImmersiveActivity(Lazy provider,
      ActionsUiComponent actionsUiComponent,
      GsaConfigFlags flags, TaskRunnerNonUi taskRunner) {
    factory = provider;
    mActionsUiComponent = actionsUiComponent;
    this.flags = flags;
    this.taskRunner = taskRunner;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    Intent intent = getIntent();
    // Set before use, because the plate mode, params mode, client config, background loading and
    // query payload all branch on it.
    isOnDevice = false;

    // No title bar
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Main view
    LayoutInflater inflater = getLayoutInflater();
    contentView = inflater.inflate(getResources().getIdentifier(
        "immersive_actions_main_view", "layout", getContext().getPackageName()), null);
    setContentView(contentView);

    final AssistSearchPlate plate = (AssistSearchPlate) findViewById(R.id.screen_assist_search_plate);
    // The plate starts in mode 2 on device and 3 otherwise; the container click listener below
    // tests this mode.
    plate.initializeMode(isOnDevice ? 2 : 3);

    plateCallback = new AssistSearchPlate.Callback() {
      public void onAnyTap() {
        // A dropped connection gets a fresh session and a live one resumes its session; either way
        // a new empty voice query follows.
        if (!service.isConnected()) {
          service.connect();
          service.startSession(0);
        } else {
          service.resumeSession();
        }
        sendQuery();
      }
    };

    plate.callback = plateCallback;

    final ViewGroup group = (ViewGroup) findViewById(getResources().getIdentifier("action_card_container", "id",
        getContext().getPackageName()));

    group.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Taps outside the card finish the activity unless the plate is in mode 3; with the
        // off-device initial mode 3, a tap leaves the screen open.
        if (plate.mode != 3) {
          finish();
        }
      }
    });

    // The params mode is the reverse of the plate's initial mode: 3 on device, 2 otherwise.
    int mode = isOnDevice ? 3 : 2;
    ActionsUiParams params = new ActionsUiParams(getContext(), mode);
    final ActionsComponent actionsComponent = mActionsUiComponent.createActionsComponent(params);
        final ImmersiveActionsPresenter presenter =
        new ImmersiveActionsPresenter(getHostActivity(), new IntentStarter(getHostActivity()),
            actionsComponent.getCardsUi(), actionsComponent.getActionsUi(), group, plate, factory, isOnDevice);
    ClientConfig config = isOnDevice ? clientConfigOn :clientConfigOff;
    // The presenter is the UI callback receiver, so showCards and the plate updates arrive through
    // this client.
    service = new SearchServiceClient(getContext(), connectionListener, presenter, config);
    service = presenter.service = service;
    // Created after the client so its dismiss and cancel calls reach it, and before any query so
    // showCards finds callbacks set.
    presenter.callbacks = new ActionsCallbacks(presenter.factory, service, presenter.dismissListener);

    ServiceResultCallback bundleListener = new ServiceResultCallback() {
      public final void onBundleReceived(int bundleType, Bundle bundle) {
        // Type 33 marks an interaction pending and 32 clears it; the action view is redrawn if one
        // exists so it can read hasPendingInteraction.
        switch (bundleType) {
          case 32:
            presenter.callbacks.hasPendingInteraction = false;
            if (presenter.argumentView != null) {
              presenter.argumentView.updateView();
            }
            break;
          case 33:
            presenter.callbacks.hasPendingInteraction = true;
            if (presenter.argumentView != null) {
              presenter.argumentView.updateView();
            }
            break;
          default:
            break;
        }
      }
    };

    presenter.service.addResultCallback(33, bundleListener);
    presenter.service.addResultCallback(32, bundleListener);

    if (isOnDevice) {
      // Load the embeddable cards factory in the background.
      NonUiRunnable runnable = new NonUiRunnable() {
      public int getTaskPriority() {
        return 1;
      }

      public int getResourcePermissions() {
        return 8;
      }

      public void run() {
        try {
          actionsComponent.getEmbeddableCardsFuture().get();
        } catch (InterruptedException | ExecutionException | RuntimeException e) {
          Logger2.logError("ImmersiveActions", "Error loading embeddable cards factory.", e);
        }
      }
      };
      taskRunner.runNonUiTask(runnable);
    }
    service.connect();
    // A handover intent resumes the session named by its handover-session-id extra (0 if absent)
    // and sends no query; any other start opens a session and queries at once.
    if (intent != null && SystemClock2.isHandoverIntent(intent)) {
      service.start(intent.getLongExtra("handover-session-id", 0));
    } else {
      service.startSession(0);
      sendQuery();
    }
  }

  final void sendQuery() {
    // Each toBuilder call returns a new Query, so query is reassigned at every step; off device
    // the empty voice query is sent as is.
    Query query = Query.EMPTY.withSource("immersive-actions", "immersive-actions").asVoiceQuery();
    if (isOnDevice) {
      DeviceCapabilityRequest deviceCapabilityRequest = new DeviceCapabilityRequest();
      deviceCapabilityRequest.capabilities = new int[]{1};
      query = query.toBuilder().setFlags(5).build();
      byte[] bytes;
      bytes = com.google.protobuf.nano.MessageNano.toByteArray(deviceCapabilityRequest);
      query = query.toBuilder().setPayload(bytes).build();
    }
    service.submitQuery(query);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (isOnDevice) {
      int backgroundColor = getResources().getColor(R.color.search_scrim);
      contentView.setBackgroundColor(backgroundColor);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().setStatusBarColor(backgroundColor);
      }
      try {
        // A RuntimeException from starting the service is logged as a warning instead of ending
        // onStart.
        Intent intent = new Intent("android.intent.action.DELETE");
        intent.setClassName("com.google.android.apps.gsa.demos.nowontalk",
            "com.google.android.apps.gsa.demos.nowontalk.FloatingMicService");
        getApplicationContext().startService(intent);
      } catch (RuntimeException e) {
        Logger2.logWarning("ImmersiveActions", "Unable to remove floating mic");
      }
    }
  }

  @Override
  public void onPause() {
    // Runs only when the activity is finishing, not for a plain pause; the zero transition removes
    // the exit animation.
    if (isOnDevice && isFinishing()) {
      try {
        Intent intent = new Intent();
        intent.setClassName("com.google.android.apps.gsa.demos.nowontalk",
            "com.google.android.apps.gsa.demos.nowontalk.FloatingMicService");
        getApplicationContext().startService(intent);
        overridePendingTransition(0, 0);
      } catch (RuntimeException e) {
        Logger2.logWarning("ImmersiveActions", "Unable to show floating mic");
      }
    }
    super.onPause();
  }

  @Override
  public void onStop() {
    // onStart does not reconnect, so after a stop the client stays disconnected until a plate tap
    // connects it again.
    if (service.isConnected()) {
      service.disconnect();
    }
    super.onStop();
  }
}
