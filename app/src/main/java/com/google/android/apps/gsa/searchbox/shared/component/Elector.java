package com.google.android.apps.gsa.searchbox.shared.component;

/**
 * A searchbox plug-in piece that registers its components on the builder it is handed: a root
 * components builder, an elections object, or a UI components builder, as each implementation
 * casts it.
 */
public interface Elector {
  void setElections(Object builder);
}
