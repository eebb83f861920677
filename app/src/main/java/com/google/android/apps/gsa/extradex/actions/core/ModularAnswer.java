package com.google.android.apps.gsa.extradex.actions.core;

/** An answer that the server builds from modules, which the plug-in may speak (see ModularAnswerImpl). */
public interface ModularAnswer {
}
