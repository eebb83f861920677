package com.google.android.apps.gsa.shared.searchbox.components;

/** The searchbox root's name for a Component: it runs between start and stop on its executor. */
public interface TaskExecutorComponent extends Component {
}
