package com.google.android.apps.gsa.cardsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.apps.gsa.searchnow.SearchNowActivityTest;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.googlequicksearchbox.StartApp;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.protos.now.cards.CardList;
import com.google.protos.sidekick.entries.Entry;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.DeviceServiceBinding.class)
public class CardSyncIntentServiceTest {

    /**
     * A watch that shows cards joins: the wearable host tells the app's listener service of the
     * cardsync_consumer capability, which starts a wakeful sync; the sync service loads the card
     * syncer of the cardsync feature and puts the sync's items, the account's cards among them, in
     * the data layer, then ends the wakeful hold. The syncer's Now client binds the Now service from
     * the sync's worker thread; the device builds the service on the main thread.
     */
    @Test
    public void aCardConsumerJoiningSyncsToTheDataLayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An opted-in account's entry from the cards server, a server module card.
        Entry entry = new Entry();
        entry.type = 121;
        entry.renderingMode = 1;
        entry.serverModuleData = new ModularCard();
        SearchNowActivityTest.storeOptedInAccountEntry(app, entry);
        // The app has run: its entry provider has read the account's stored entries.
        com.google.android.apps.gsa.sidekick.main.entry.EntryProvider provider =
                ((KatoModule) ((CoreComponentHolder) app).getCoreComponent().getGateway()
                        .getFeatureFuture(KatoModule.MODULE_KEY).get(10, TimeUnit.SECONDS)).getEntryProvider(app);
        for (int i = 0; i < 500 && provider.getEntryData() == null; i++) {
            Thread.sleep(10);
        }

        CardSyncWearableListenerService listener = Robolectric.buildService(CardSyncWearableListenerService.class).create().get();
        ((WearableListenerService.ListenerBinder) listener.onBind(new Intent())).onCapabilityChanged(new CapabilityInfo() {
            @Override
            public String getName() {
                return "cardsync_consumer";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CardSyncIntentService.class.getName(), started.getComponent().getClassName());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        CardSyncIntentService service = Robolectric.buildService(CardSyncIntentService.class, started).create().get();
        Throwable[] thrown = new Throwable[1];
        // Off the main thread, as the intent service runs it; the main thread keeps delivering.
        Thread worker = new Thread(() -> {
            try {
                service.onHandleIntent(started);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(20);
        }

        assertNull(thrown[0]);
        DataItemBuffer timestamp = (DataItemBuffer) Wearable.DataApi.getDataItems(null, Uri.parse("wear://*/timestamp")).await(1, TimeUnit.SECONDS);
        assertEquals(1, timestamp.getCount());
        // The entry reached the watch as a card, built by the nowcards feature's adapters.
        DataItemBuffer cards = (DataItemBuffer) Wearable.DataApi.getDataItems(null, Uri.parse("wear://*/now-cards")).await(1, TimeUnit.SECONDS);
        CardList list = CardList.parseFrom((byte[]) DataMapItem.fromDataItem((DataItem) cards.get(0)).getDataMap().get("CARDS_LIST"));
        assertEquals(1, list.clusters[0].cards.length);
        // Each of its cards carries the entry that it shows.
        assertEquals(121, list.clusters[0].cards[0].defaultCard.entry.type);
        assertEquals(121, list.clusters[0].cards[0].card.entry.type);
        // The watch also learns whether the user takes the cards.
        assertEquals(1, ((DataItemBuffer) Wearable.DataApi.getDataItems(null, Uri.parse("wear://*/status")).await(1, TimeUnit.SECONDS)).getCount());
        assertFalse(wakeLock.isHeld());
    }
}
