package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.assist.proto.AssistData;
import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.common.base.Preconditions;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Simple utility methods for assist layer gating and assist data compression.
 */
public class AssistDataUtils {
  /**
   * Returns whether a given assist layer version is enabled.
   *
   * @param configFlags the config flags object holding gates and experiments.
   * @param layerVersion the assist layer version to query the availability of
   * the assist layer for.
   * @return {@code true} if the specified version is enabled.
   */
  public static boolean isAssistLayerEnabled(
      ConfigFlags configFlags, @AssistUtils.AssistLayerMode int layerVersion) {
    // Version 3 is gated by its own pair of flags; every other value, including unknown ones, uses
    // the shared pair. In each pair the first flag must be on and the second off.
    switch (layerVersion) {
      case 3:
        return configFlags.getBoolean(931)
            && !configFlags.getBoolean(554);
      default:
        return configFlags.getBoolean(930)
            && !configFlags.getBoolean(952);
    }
  }

  /**
   * Returns whether an assist layer version should be shown given current
   * state.
   *
   * @param configFlags the config flags object holding gates and experiments.
   * @param fileStore source of the value checked against the configured list.
   * @param layerVersion the assist layer version to query the availability of
   * the assist layer for.
   * @param ignoreEnabledGate whether to skip the gate and list checks for
   * layer versions other than 3.
   * @return {@code true} if the specified assist layer version should be shown.
   */
  public static boolean shouldUseAssistLayer(ConfigFlags configFlags,
      FileStore fileStore, @AssistUtils.AssistLayerMode int layerVersion,
      boolean ignoreEnabledGate) {
    // Version 3 depends only on flag 929; ignoreEnabledGate and the file store are not consulted.
    if (layerVersion == 3) {
      return configFlags.getBoolean(929);
    }
    // Other versions pass when the gate is skipped or flag 928 is on. Otherwise the formatted file
    // store value must exactly equal an entry of list 1021. An unavailable store or an empty list
    // gives false.
    if (!ignoreEnabledGate && !configFlags.getBoolean(928)) {
      if (fileStore.isAvailable()) {
        final String fSAString = FileStore.formatValue(fileStore.getCurrentValue());
        final String[] flagValue = configFlags.getStringArray(1021);
        for (String value : flagValue) {
          if (fSAString.equals(value)) {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Serializes the given data and returns a new object holding the
   * gzip-compressed bytes.
   *
   * @param data the data to compress.
   * @return a new object holding the compressed data.
   */
  public static AssistData compressData(AssistData data) {
    Preconditions.checkNotNull(data);
    Preconditions.checkArgument(!data.isCompressed());
    try {
      final AssistData compressedData = new AssistData();

      final byte[] compressedFinalData;
      final byte[] rawFinalData = MessageNano.toByteArray(data);
      final ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Closing finishes the gzip stream and writes its trailer; reading baos before the close
      // would give truncated data.
      final GZIPOutputStream zipByteStream = new GZIPOutputStream(baos);
      zipByteStream.write(rawFinalData, 0, rawFinalData.length);
      zipByteStream.close();
      compressedFinalData = baos.toByteArray();
      if (compressedFinalData == null) {
        throw new NullPointerException();
      }

      // Set the compressed bytes on the new object and mark the field as present.
      compressedData.gzippedData = compressedFinalData;
      // The input object is left untouched; the result carries only the gzipped bytes.
      compressedData.bitField0 |= 1;
      return compressedData;
    } catch (IOException e) {
      // Writes go to an in-memory buffer; any IOException is rethrown unchecked, so callers
      // declare none.
      throw new RuntimeException(e);
    }
  }
}
