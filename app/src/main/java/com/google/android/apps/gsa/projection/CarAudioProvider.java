/*
 * Serves audio from a statically registered CarAudioRecorder through a read-only content URI.
 * register stores the recorder, closing any earlier one, and returns the URI. openFile hands the
 * caller the read end of a fresh pipe while a background task streams the recorder's output into
 * the write end. Because onCreate does nothing, the task runner is injected on the first openFile
 * call, and query, insert, delete and update all throw UnsupportedOperationException.
 */
package com.google.android.apps.gsa.projection;

import com.google.android.libraries.velour.dynloader.FileUtil;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content provider which accepts a read request and then transmits audio recorded from the car.
 *
 * <p>For open to succeed this content provider must be pre-initialized with a CarAudioRecorder.
 * The recorder may be initialized either before or after CarAudioProvider is initialized.
 */
public class CarAudioProvider extends ContentProvider {

  static final String contentUri =
      String.format("content://%s", "com.google.android.apps.gsa.projection.CarAudioProvider");

  /**
   * Shared by every provider instance and replaced by register; it is read through getRecorder so
   * that access happens under the class lock.
   */
  static CarAudioRecorder recorder;

  TaskRunnerNonUi taskRunner;

  /**
   * The previous recorder is closed inside the same lock that replaces it, so at most one
   * registered recorder stays open.
   */
  public static Uri register(CarAudioRecorder recorder) {
    synchronized (CarAudioProvider.class) {
      if (CarAudioProvider.recorder != null) {
        CarAudioProvider.recorder.close();
      }
      CarAudioProvider.recorder = recorder;
    }
    return Uri.parse(contentUri);
  }

  static CarAudioRecorder getRecorder() {
    synchronized (CarAudioProvider.class) {
      return recorder;
    }
  }

  @Override
  public boolean onCreate() {
    return true; // injection is deferred until openFile().
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    Logger2.i("CarAudioProvider", "openFile()");
    // Only mode "r" is accepted; any other mode, such as "w" or "rw", fails with
    // FileNotFoundException.
    if (!"r".equals(mode)) {
      throw new FileNotFoundException("Mode is not read.");
    }
    // The recorder is read once into a local, so the background task below writes from this
    // recorder even if register swaps in another one afterwards.
    CarAudioRecorder recorder = getRecorder();
    if (recorder == null) {
      Logger2.e("CarAudioProvider", "Audio recorder is not initialized.");
      return null;
    } else if (recorder.isClosed()) {
      Logger2.e("CarAudioProvider", "Audio recorder is already closed.");
      return null;
    }

    ParcelFileDescriptor[] pair;
    try {
      pair = ParcelFileDescriptor.createPipe();
    } catch (IOException e) {
      Logger2.w("CarAudioProvider", e, "Error creating pipe");
      return null;
    }

    final ParcelFileDescriptor.AutoCloseOutputStream stream =
        new ParcelFileDescriptor.AutoCloseOutputStream(pair[1]);

    if (taskRunner == null) {
      CarAudioProviderInjector injector =
          ComponentLocator.get(getContext().getApplicationContext(), CarAudioProviderInjector.class);
      injector.inject(this);
    }

    // Writes the recorded audio into the write end of the pipe.
    taskRunner.runNonUiTask(new NamedRunnable("write car audio", 1, 0) {
      @Override
      public void run() {
        try {
          recorder.write(stream);
        } catch (IOException e) {
          Logger2.w("CarAudioProvider", e, "Error recording audio from car.");
        } finally {
          // stop runs whether write finishes or throws, and closing the write end signals end of
          // stream to whoever reads pair[0].
          recorder.stop();
          FileUtil.closeQuietly(stream);
        }
      }
    });

    return pair[0];
  }

  @Override
  public String getType(Uri uri) {
    return "audio/l16"; /* Signed 16-bit PCM */
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }
}
