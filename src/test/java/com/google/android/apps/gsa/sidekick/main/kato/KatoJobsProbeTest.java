package com.google.android.apps.gsa.sidekick.main.kato;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KatoJobsProbeTest {
    static void off(Runnable r) throws Exception { Thread t = new Thread(r); t.start(); t.join(20000); }
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass());
        RequestScheduleEvaluatorService s = Robolectric.buildService(RequestScheduleEvaluatorService.class).create().get();
        System.out.println("FLAG " + s.configFlags.getBoolean(571));
        off(() -> { try { s.onHandleIntent(new Intent("com.google.android.apps.gsa.kato.ACTION_RESET")); } catch (Throwable t) { t.printStackTrace(System.out);} });
        NotificationService n = Robolectric.buildService(NotificationService.class).create().get();
        off(() -> { try { n.onHandleIntent(new Intent("com.google.android.apps.gsa.sidekick.main.kato.ACTION_NOTIFICATION_EXPIRED", Uri.parse("content://x/1"))); } catch (Throwable t) { t.printStackTrace(System.out);} });
        PowerEventReceiver p = new PowerEventReceiver();
        app.registerReceiver(p, new android.content.IntentFilter(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(2000);
        System.out.println("PROBE nonUi " + p.nonUiTaskRunner);
        com.google.android.apps.gsa.bloblobber.services.BlobDownloadedService b = Robolectric.buildService(com.google.android.apps.gsa.bloblobber.services.BlobDownloadedService.class).create().get();
        off(() -> { try { 
          java.lang.reflect.Method m = b.getClass().getDeclaredMethod("onHandleIntent", Intent.class); m.setAccessible(true);
          m.invoke(b, new Intent().putExtra("extra_download_id", 7L)); } catch (Throwable t) { t.printStackTrace(System.out);} });
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) System.out.println("LOG " + i);
        System.out.println("PREFS " + app.getSharedPreferences("background_tasks", 0).getAll());
    }
}
