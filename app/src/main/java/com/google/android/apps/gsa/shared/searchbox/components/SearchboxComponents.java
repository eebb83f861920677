/*
 * Keeps one ordered list of the root's parts: the base components given to the constructor, plus
 * whatever the electors among them registered in an Elections object. initialize builds the list,
 * the state accessor and the elections. The rootComponents view and setDynamicRootComponents read
 * all three, so initialize has to run before start. Each part enters the list once, compared by
 * equals, and keeps its first position. So find returns the earliest part of a type, and every
 * lifecycle pass runs in list order. Most loops iterate a copy, so the list can change while they
 * run.
 */
package com.google.android.apps.gsa.shared.searchbox.components;

import com.google.android.apps.gsa.searchbox.root.DynamicRootComponents;
import com.google.android.apps.gsa.searchbox.root.Elections;
import com.google.android.apps.gsa.searchbox.root.RootComponents;
import com.google.android.apps.gsa.searchbox.root.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.root.SearchboxRoot;
import com.google.android.apps.gsa.searchbox.root.Transitions;
import com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseParser;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the searchbox root's components as one. On initialize the electors among them register
 * their sources, click handlers, twiddlers and components; every part is then handed the task
 * executor, its saved state, the root's dependencies and the config, and the root gets what was
 * elected. It starts, stops, resets and disposes them all, and takes in what a plug-in elects later.
 */
public class SearchboxComponents {
    /** Event type of a config change: the components are configured again with the new config. */
    public static final int EVENT_CONFIG_CHANGED = 11;
    /**
     * Key of the bundle that holds the root's restorable state. The accessor's supplier asks the
     * provider for it each time the supplier is called.
     */
    private static final String STATE_KEY = "searchbox_root";

    /**
     * Copied, so later changes to the caller's list do not reach it; each initialize starts again
     * from this list.
     */
    private final List<Object> baseComponents;
    private final StateBundleProvider stateBundleProvider;
    private final TaskExecutor taskExecutor;
    /**
     * Every part in the order it was added, with no nulls and no duplicates by equals; initialize
     * rebuilds it.
     */
    private final List<Object> components = new ArrayList<>();
    /**
     * Null until initialize; setDynamicRootComponents returns without doing anything while it is
     * null.
     */
    private Elections elections;
    private SearchboxConfig config;
    private SearchboxStateAccessor stateAccessor;
    /**
     * Set by start and cleared by stop; it decides whether parts added later are started at once.
     */
    private boolean started;
    /**
     * The dependencies handed to each DependentComponent. The parser and the transitions are
     * looked up in the list at each call, so parts added later can be found. The generator lists
     * come from whatever elections is current.
     */
    private final RootComponents rootComponents = new RootComponents() {
        @Override
        public CompleteServerResponseParser getCompleteServerResponseParser() {
            // With two parsers in the list, the one added earlier is returned; null if there is
            // none.
            return (CompleteServerResponseParser) find(CompleteServerResponseParser.class);
        }

        @Override
        public List<Object> getCompleteServerResponseParameterParsers() {
            return elections.getCompleteServerResponseParameterParsers();
        }

        @Override
        public List<Object> getCompleteServerResponseGenerators() {
            return elections.getCompleteServerResponseGenerators();
        }

        @Override
        public Transitions getTransitions() {
            return (Transitions) find(Transitions.class);
        }
    };

    public SearchboxComponents(List<?> components, StateBundleProvider stateBundleProvider, TaskExecutor taskExecutor) {
        this.baseComponents = new ArrayList<>(components);
        this.stateBundleProvider = stateBundleProvider;
        this.taskExecutor = taskExecutor;
    }

    /** Elects and wires the components with the config; each later call starts over. */
    public void initialize(SearchboxConfig config) {
        this.config = config;
        // Each initialize gets a new accessor, whose supplier fetches the "searchbox_root" bundle
        // from the provider.
        this.stateAccessor = new SearchboxStateAccessor(() -> stateBundleProvider.getOrCreateBundle(STATE_KEY));
        this.components.clear();
        this.elections = new Elections();
        // Every elector gets the new Elections before addElected reads it below.
        for (Object component : this.baseComponents) {
            if (component instanceof Elector) {
                ((Elector) component).setElections(this.elections);
            }
        }
        // Base parts go in before elected ones, so find prefers a base part of the same type.
        addAll(this.baseComponents);
        addElected(this.elections);
        // Wiring waits until every part is in the list, so a lookup made while wiring, such as
        // getTransitions, can find any part.
        for (Object component : new ArrayList<>(this.components)) {
            wire(component);
        }
        // The root is told about the final elections and the list only after all parts are wired.
        updateRoot();
    }

    public void start() {
        this.started = true;
        for (Object component : new ArrayList<>(this.components)) {
            startComponent(component);
        }
    }

    public void stop() {
        this.started = false;
        for (Object component : new ArrayList<>(this.components)) {
            // A part that is both a Component and a DisposableComponent is stopped once, as a
            // Component.
            if (component instanceof Component) {
                ((Component) component).stop();
            } else if (component instanceof DisposableComponent) {
                ((DisposableComponent) component).stop();
            }
        }
    }

    /** Stops the components and frees what they hold; initialize makes them usable again. */
    public void dispose() {
        // Stopping first means every part has stopped before any is disposed.
        stop();
        for (Object component : new ArrayList<>(this.components)) {
            if (component instanceof DisposableComponent) {
                ((DisposableComponent) component).dispose();
            }
        }
    }

    /** Starts a new searchbox session in every component that keeps per-session values. */
    public void resetSearchboxSession() {
        for (Object component : new ArrayList<>(this.components)) {
            if (component instanceof SearchboxSessionScopedComponent) {
                ((SearchboxSessionScopedComponent) component).resetSearchboxSession();
            }
        }
    }

    /** Passes an event to the components; a config change configures them again. */
    public void reconfigure(int eventType, SearchboxConfig config) {
        // Any other event type is ignored and the stored config is kept.
        if (eventType == EVENT_CONFIG_CHANGED) {
            this.config = config;
            for (Object component : new ArrayList<>(this.components)) {
                configure(component);
            }
        }
    }

    /** Takes in what a loaded plug-in elected: wired, configured and started like the rest. */
    public void setDynamicRootComponents(DynamicRootComponents dynamicComponents) {
        // Before initialize there is nothing to merge into, so the plug-in's picks are dropped.
        if (this.elections == null) {
            return;
        }
        Elections added = dynamicComponents.elections;
        // addAll only appends, so every part from this index onward is new.
        int before = this.components.size();
        // Merged into the current elections so that the rootComponents lists and the root see the
        // plug-in's picks.
        added.getComponents().forEach(this.elections::addComponent);
        added.getSuggestSources().forEach(this.elections::addSuggestSource);
        added.getSuggestionClickHandlers().forEach(this.elections::addSuggestionClickHandler);
        added.getLogWriters().forEach(this.elections::addLogWriter);
        added.getCompleteServerResponseParameterParsers().forEach(this.elections::addCompleteServerResponseParameterParser);
        added.getCompleteServerResponseGenerators().forEach(this.elections::addCompleteServerResponseGenerator);
        added.getSuggestionsTwiddlers().forEach(this.elections::addSuggestionsTwiddler);
        addElected(added);
        // Copied, because wiring or starting a part may change the list, and a structural change
        // makes a subList view unusable.
        List<Object> newComponents = new ArrayList<>(this.components.subList(before, this.components.size()));
        for (Object component : newComponents) {
            wire(component);
            // Wiring has already configured the part; while running it starts at once, and while
            // stopped it waits for the next start.
            if (this.started) {
                startComponent(component);
            }
        }
        updateRoot();
    }

    /**
     * Adds parts kind by kind in a fixed order; together with the base parts first, this order is
     * the one find and the lifecycle loops follow.
     */
    private void addElected(Elections elected) {
        addAll(elected.getComponents());
        addAll(elected.getSuggestSources());
        addAll(elected.getSuggestionClickHandlers());
        addAll(elected.getLogWriters());
        addAll(elected.getCompleteServerResponseParameterParsers());
        addAll(elected.getCompleteServerResponseGenerators());
        addAll(elected.getSuggestionsTwiddlers());
    }

    private void addAll(List<?> pieces) {
        for (Object piece : pieces) {
            // A part elected under two kinds keeps its first position, so it is wired and started
            // only once.
            if (piece != null && !this.components.contains(piece)) {
                this.components.add(piece);
            }
        }
    }

    /**
     * Linear scan in list order; the first instance of the type wins, and null means no part has
     * that type.
     */
    private Object find(Class<?> type) {
        for (Object component : this.components) {
            if (type.isInstance(component)) {
                return component;
            }
        }
        return null;
    }

    private void updateRoot() {
        for (Object component : this.components) {
            // Each SearchboxRoot gets its own copy, so changes it makes to that list do not reach
            // this one.
            if (component instanceof SearchboxRoot) {
                ((SearchboxRoot) component).setComponents(this.elections, new ArrayList<>(this.components));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void wire(Object component) {
        if (component instanceof Component) {
            ((Component) component).setTaskExecutor(this.taskExecutor);
        }
        // The same executor goes to TaskRunnerAware parts as their task runner, so a part may
        // receive it through both interfaces.
        if (component instanceof TaskRunnerAware) {
            ((TaskRunnerAware) component).setTaskRunner(this.taskExecutor);
        }
        if (component instanceof RestorableComponent) {
            ((RestorableComponent) component).setStateAccessor(this.stateAccessor);
        }
        // Parts get the live rootComponents view rather than a snapshot.
        if (component instanceof DependentComponent) {
            ((DependentComponent<Object>) component).setDependencies(this.rootComponents);
        }
        // Configuring last means a part already has its executor, state accessor and dependencies
        // when it reads the config.
        configure(component);
    }

    @SuppressWarnings("unchecked")
    private void configure(Object component) {
        // While the config is null, no part is configured.
        if (this.config != null && component instanceof ConfigurableComponent) {
            ((ConfigurableComponent<Object>) component).configure(this.config);
        }
    }

    private void startComponent(Object component) {
        // State is brought up to date before start. A part that is both restorable and stateful is
        // updated once, as restorable.
        if (component instanceof RestorableComponent) {
            ((RestorableComponent) component).updateState();
        } else if (component instanceof StatefulComponent) {
            ((StatefulComponent) component).updateState();
        }
        // A part that is both a Component and a DisposableComponent is started once, as a
        // Component.
        if (component instanceof Component) {
            ((Component) component).start();
        } else if (component instanceof DisposableComponent) {
            ((DisposableComponent) component).start();
        }
    }
}
