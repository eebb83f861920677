package com.google.android.apps.gsa.speech.microdetection;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * The micro detection manager: keeps the hotword and endpointer models, by model id or locale,
 * and the speaker models, by account, that the on-device detectors run with. Models are files in
 * the app's "micro_models" folder ("<id>.model"; speaker models "speaker_<account>.model",
 * endpointer models "endpointer_<account>.model"). A loaded model stays in memory. The recognizer
 * components hand the same object on as the micro detector, so it is one.
 */
public class DetectionListener extends MicroDetector {
  private static final String TAG = "DetectionListener";

  private final File modelDir;
  private final Executor loadExecutor;
  private final Map<String, byte[]> loadedModels = new HashMap<>();

  @Inject
  public DetectionListener(Context context) {
    this(context.getDir("micro_models", Context.MODE_PRIVATE),
        Executors.newSingleThreadExecutor());
  }

  DetectionListener(File modelDir, Executor loadExecutor) {
    this.modelDir = modelDir;
    this.loadExecutor = loadExecutor;
  }

  /** The model of that id or locale, read from its file on first use; null when there is none. */
  public synchronized byte[] loadModel(String modelId) {
    if (modelId == null) {
      return null;
    }
    byte[] model = loadedModels.get(modelId);
    if (model == null) {
      model = readFile(new File(modelDir, modelId + ".model"));
      if (model != null) {
        loadedModels.put(modelId, model);
      }
    }
    return model;
  }

  /**
   * Loads the model in the background, then runs onLoaded (also when there is no model, so that
   * the caller can report it). With reload, a model in memory is read again from its file.
   */
  public void loadModelAsync(final String modelId, final Runnable onLoaded, final boolean reload) {
    loadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        if (reload) {
          synchronized (DetectionListener.this) {
            loadedModels.remove(modelId);
          }
        }
        loadModel(modelId);
        if (onLoaded != null) {
          onLoaded.run();
        }
      }
    });
  }

  /** The same as loadModelAsync, under the name the verification task uses. */
  public void initialize(String language, Runnable onLoaded, boolean reload) {
    loadModelAsync(language, onLoaded, reload);
  }

  /** The same as loadModelAsync. */
  public void loadModel(String language, Runnable onLoaded, boolean reload) {
    loadModelAsync(language, onLoaded, reload);
  }

  public synchronized boolean isModelLoaded(String language) {
    return language != null && loadedModels.containsKey(language);
  }

  /** Whether the model of that locale is loaded, so that recognition can start at once. */
  public boolean isInitialized(String locale) {
    return isModelLoaded(locale);
  }

  /**
   * The hotword model of that language: ready, with its file, when the language's model is stored,
   * else unknown. The model files carry no prompt phrase, so the prompt is empty.
   */
  public DetectionModelInfo getHotwordConfig(String language) {
    if (language != null) {
      File model = new File(modelDir, language + ".model");
      if (model.isFile()) {
        return new DetectionModelInfo(DetectionModelInfo.STATUS_READY, model.getPath(), false, null);
      }
    }
    return DetectionModelInfo.UNKNOWN;
  }

  /** The loaded model of that locale, or null when it is not loaded. */
  public synchronized Object getModel(String locale) {
    return locale == null ? null : loadedModels.get(locale);
  }

  /** The speaker model stored under that key, or null. */
  public byte[] getSpeakerModel(String key) {
    return loadSpeakerModel(key);
  }

  public synchronized byte[] loadSpeakerModel(String accountName) {
    return accountName == null ? null : readFile(speakerFile(accountName));
  }

  /** Stores the account's speaker model; null deletes it. */
  public synchronized void saveSpeakerModel(byte[] model, String accountName) {
    if (accountName == null) {
      return;
    }
    File file = speakerFile(accountName);
    if (model == null) {
      file.delete();
      return;
    }
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(model);
    } catch (IOException e) {
      Logger2.error(TAG, "Could not save the speaker model: " + e);
    }
  }

  /** The endpointer model that goes with the account, or null. */
  public synchronized byte[] loadEndpointerModel(String accountName) {
    return accountName == null ? null
        : readFile(new File(modelDir, "endpointer_" + fileKey(accountName) + ".model"));
  }

  private File speakerFile(String accountName) {
    return new File(modelDir, "speaker_" + fileKey(accountName) + ".model");
  }

  private static String fileKey(String name) {
    return Integer.toHexString(name.hashCode());
  }

  private static byte[] readFile(File file) {
    if (!file.isFile()) {
      return null;
    }
    try (InputStream in = new FileInputStream(file)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } catch (IOException e) {
      Logger2.error(TAG, "Could not read " + file.getName() + ": " + e);
      return null;
    }
  }
}
