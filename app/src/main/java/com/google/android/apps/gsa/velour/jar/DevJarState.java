/*
 * Keeps dev-mode jar manifests in a Bundle that is parceled into a byte array under one preference
 * key, mapping each feature id to a serialized manifest. Reads rebuild the Bundle from those
 * bytes, and saveManifest reads the whole Bundle, adds entries and writes it all back.
 */
package com.google.android.apps.gsa.velour.jar;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.proto.FeatureEntry;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Persists the jar manifests used in dev mode, keyed by feature id.
 */
public class DevJarState {
  private final ConfigProvider gsaConfig;

  public DevJarState(ConfigProvider config) {
    gsaConfig = config;
  }

  /** Reads all stored manifests; on an invalid entry the state is cleared and an empty map returned. */
  public final Map readManifests() {
    Map manifests = new HashMap();
    Bundle saved = readState();
    boolean bad = false;
    // One unparseable entry wipes the stored state and discards entries already parsed, so the
    // caller gets an immutable empty map.
    for (String key : saved.keySet()) {
      byte[] bytes = saved.getByteArray(key);
      try {
        JarManifest jarManifest = MessageNano.mergeFrom(new JarManifest(), bytes);
        manifests.put(key, jarManifest);
      } catch (InvalidProtocolBufferNanoException e) {
        clear();
        Logger2.logWarningWithCause("DevJarState", e, "Invalid VelourManifest in dev mapping");
        manifests = Collections.emptyMap();
        bad = true;
      }
      if (bad) {
        break;
      }
    }
    return manifests;
  }

    public final void clear() {
    writeState(new Bundle());
  }

    /** Stores the manifest under each of its feature ids. */
    public final void saveManifest(JarManifest manifest) {
    Bundle state = readState();
    FeatureEntry[] features = manifest.features;
    int size = features.length;
    int i = 0;
    while (i < size) {
      FeatureEntry feature = features[i];
      // A manifest with two features is stored twice, once under each id, each copy holding the
      // full manifest, and an existing entry for the same id is replaced.
      state.putByteArray(feature.id, JarManifest.toByteArray(manifest));
      i++;
    }
    writeState(state);
  }

  final void writeState(Bundle state) {
    Parcel parcel = Parcel.obtain();
    parcel.writeBundle(state);
    // The Bundle is flattened with marshall and stored as raw bytes under velour_dev_state.
    gsaConfig.getPreferences().edit().putBytes("velour_dev_state", parcel.marshall()).commit();
    parcel.recycle();
  }

  final Bundle readState() {
    Bundle deserializeState;
    byte[] saved = gsaConfig.getPreferences().getBytes("velour_dev_state", null);
    // With no stored bytes an empty Bundle is used, so readManifests then returns an empty map.
    if (saved == null) {
      deserializeState = new Bundle();
    } else {
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(saved, 0, saved.length);
      // The position is rewound after unmarshall so readBundle starts from the beginning of the
      // data.
      parcel.setDataPosition(0);
      deserializeState = parcel.readBundle();
      parcel.recycle();
    }
    return deserializeState;
  }
}
