package com.google.android.apps.gsa.shared.searchbox.components;

import com.google.android.apps.gsa.searchbox.shared.SessionState;
import com.google.android.apps.gsa.searchbox.ui.DynamicUiComponents;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the searchbox UI's components as one: hands each its dependencies, its config, the
 * session's restorable state and the task executor, starts and stops them, resets their session,
 * and takes in the pieces that plug-ins add later.
 */
public class SearchboxComponent {
  /** Event type of a config change; its data is the new config. */
  public static final int EVENT_CONFIG_CHANGED = 11;

  private final UiComponents uiComponents;
  private final TaskExecutor taskExecutor;
  private final SearchboxStateAccessor stateAccessor;
  private final List<Object> components = new ArrayList<>();
  private Object config;
  private boolean started;

  public SearchboxComponent(UiComponents uiComponents, final SessionState sessionState,
      TaskExecutor taskExecutor) {
    this.uiComponents = uiComponents;
    this.taskExecutor = taskExecutor;
    // The session's bundle is read at each access, since an attach may replace it.
    this.stateAccessor = new SearchboxStateAccessor(() -> sessionState.restorableState);
    components.addAll(uiComponents.getAllComponents());
    for (Object piece : new Object[] {uiComponents.getSuggestionsBoxController(),
        uiComponents.getInputBoxController(), uiComponents.getLogging(),
        uiComponents.componentHelper, uiComponents.getSuggestionFormatter()}) {
      if (piece != null && !components.contains(piece)) {
        components.add(piece);
      }
    }
    for (Object component : components) {
      wire(component);
    }
  }

  /** Gives every component the config. */
  public void applyConfig(Object config) {
    this.config = config;
    for (Object component : components) {
      configure(component);
    }
  }

  /** Passes an event to the components; a config change re-configures them. */
  public void sendEvent(int eventType, Object data) {
    if (eventType == EVENT_CONFIG_CHANGED) {
      applyConfig(data);
    }
  }

  /** Brings the components' state up to date with the session's, then starts them. */
  public void start() {
    started = true;
    for (Object component : components) {
      if (component instanceof RestorableComponent) {
        ((RestorableComponent) component).updateState();
      }
    }
    for (Object component : components) {
      if (component instanceof Component) {
        ((Component) component).start();
      } else if (component instanceof SearchboxClientComponent) {
        ((SearchboxClientComponent) component).start();
      }
    }
  }

  public void stop() {
    started = false;
    for (Object component : components) {
      if (component instanceof Component) {
        ((Component) component).stop();
      } else if (component instanceof SearchboxClientComponent) {
        ((SearchboxClientComponent) component).stop();
      }
    }
  }

  public boolean isStarted() {
    return started;
  }

  /** Starts a new searchbox session in every component that keeps per-session values. */
  public void resetSearchboxSession() {
    for (Object component : components) {
      if (component instanceof SearchboxSessionScopedComponent) {
        ((SearchboxSessionScopedComponent) component).resetSearchboxSession();
      }
    }
  }

  /** Takes in the pieces a plug-in elected: they are wired, configured and shown like the rest. */
  public void setComponents(DynamicUiComponents added) {
    List<Object> pieces = added.getAllComponents();
    for (Object piece : pieces) {
      if (components.contains(piece)) {
        continue;
      }
      components.add(piece);
      wire(piece);
      configure(piece);
      if (started) {
        if (piece instanceof RestorableComponent) {
          ((RestorableComponent) piece).updateState();
        }
        if (piece instanceof Component) {
          ((Component) piece).start();
        } else if (piece instanceof SearchboxClientComponent) {
          ((SearchboxClientComponent) piece).start();
        }
      }
    }
    if (uiComponents.getSuggestionsBoxController() != null) {
      uiComponents.getSuggestionsBoxController().addComponents(added);
    }
  }

  @SuppressWarnings("unchecked")
  private void wire(Object component) {
    if (component instanceof DependentComponent) {
      ((DependentComponent<Object>) component).setDependencies(uiComponents);
    }
    if (component instanceof RestorableComponent) {
      ((RestorableComponent) component).setStateAccessor(stateAccessor);
    }
    if (component instanceof Component) {
      ((Component) component).setTaskExecutor(taskExecutor);
    } else if (component instanceof SearchboxClientComponent) {
      ((SearchboxClientComponent) component).setUiCallbacks(taskExecutor);
    }
  }

  @SuppressWarnings("unchecked")
  private void configure(Object component) {
    if (config != null && component instanceof ConfigurableComponent) {
      ((ConfigurableComponent<Object>) component).configure(config);
    }
  }
}
