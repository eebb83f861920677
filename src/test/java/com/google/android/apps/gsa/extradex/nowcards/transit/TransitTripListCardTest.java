/*
 * Tests the presenter that TransitCardFactory makes for module type 30. Each test builds the
 * factory through its injector, with a proxy listener, a CardHelper whose openUri records URIs in
 * opened, and a system clock. It binds a CardModule holding a TransitTripList to a proxy card
 * controller and reads the returned view group, which has one child per trip. Rows show times,
 * duration, fare with interval, an alert and line steps. A trip without times gets an
 * unavailability warning, and a row click opens the trip's directions URL.
 */
package com.google.android.apps.gsa.extradex.nowcards.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.proto.transit.TransitAlert;
import com.google.android.apps.sidekick.proto.transit.TransitLine;
import com.google.android.apps.sidekick.proto.transit.TransitStep;
import com.google.android.apps.sidekick.proto.transit.TransitTrip;
import com.google.android.apps.sidekick.proto.transit.TransitTripList;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transit trip list module (type 30): the presenter its factory makes draws one row per trip. */
@RunWith(RobolectricTestRunner.class)
public class TransitTripListCardTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * URIs passed to the overridden openUri, in click order.
     */
    private final List<Uri> opened = new ArrayList<>();

    /**
     * Times are set only when given, so a null leaves hasTimes false; the second trip in the first
     * test uses this to get the unavailability warning.
     */
    private static TransitTrip trip(String times, String duration, String directionsUrl) {
        TransitTrip trip = new TransitTrip().setDuration(duration);
        if (times != null) {
            trip.setTimes(times);
        }
        trip.directionsUrl = directionsUrl;
        return trip;
    }

    /**
     * The openUri override records the URI and reports success, so no activity is started. The
     * injector takes suppliers in this order: listener, card helper, clock. The presenter is bound
     * to a proxy controller whose int and boolean methods answer 0 and false.
     */
    private ViewGroup render(TransitTrip... trips) {
        CardActionListener listener = proxy(CardActionListener.class);
        CardHelper helper = new CardHelper(null) {
            @Override
            public boolean openUri(Context context, Uri uri, CardActionListener cardActionListener, boolean browserOnly, boolean newTask) {
                opened.add(uri);
                return true;
            }
        };
        TransitCardFactory factory = new TransitCardFactory();
        new TransitCardFactoryInjector(() -> listener, () -> helper, SystemClock::new).injectMembers(factory);
        assertEquals(30, factory.getModuleTypes()[0]);
        ModulePresenter presenter = factory.createPresenter(context, listener);
        CardModule module = new CardModule().setType(30);
        module.entry = new Entry();
        module.transitTripList = new TransitTripList();
        module.transitTripList.trips = trips;
        return (ViewGroup) presenter.bind(proxy(QpCardController.class), module);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tripsBecomeRowsWithTimesFareLineStepsAndAlertAndARowClickOpensDirections() {
        TransitTrip first = trip("7:00 - 7:40", "40 min", "http://localhost/dir1");
        first.setFare("2.80").setInterval("every 10 min");
        TransitLine line = new TransitLine().setName("U2").setColor(0xFFFF0000);
        TransitStep step = new TransitStep();
        step.lines = new TransitLine[]{line};
        first.steps = new TransitStep[]{step};
        // This alert sets a colour, and that is what lets it show, unlike the second trip's alert.
        first.alert = new TransitAlert().setTitle("Delays").setColor(0xFFFF0000).setText("Signal fault");
        TransitTrip second = trip(null, "55 min", "http://localhost/dir2");
        // An alert without a colour is not shown.
        second.alert = new TransitAlert().setTitle("Works");
        ViewGroup rows = render(first, second);

        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("7:00 - 7:40", text(row, R.id.trip_times));
        assertEquals("40 min", text(row, R.id.trip_duration));
        // Fare and interval share a line, two spaces apart, with no walking time between them.
        assertEquals("2.80  every 10 min", text(row, R.id.trip_fare_walk_interval));
        // The alert title and text are joined with two spaces, as the fare and interval are.
        assertEquals("Delays  Signal fault", text(row, R.id.trip_transit_alert));
        ViewGroup steps = (ViewGroup) row.findViewById(R.id.transit_trip_step);
        assertEquals(1, steps.getChildCount());
        TextView name = (TextView) steps.getChildAt(0).findViewById(R.id.transit_line_name);
        assertEquals("U2", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());

        View unavailable = rows.getChildAt(1);
        // The second trip has no times, so its row shows the unavailability warning, yet it still
        // shows its duration.
        assertEquals(View.VISIBLE, unavailable.findViewById(R.id.trip_unavailability_warning).getVisibility());
        assertEquals("55 min", text(unavailable, R.id.trip_duration));
        assertEquals(View.GONE, unavailable.findViewById(R.id.trip_transit_alert).getVisibility());

        // The entry has no type 216 actions, so a row click opens that trip's directions.
        unavailable.performClick();
        assertEquals(1, opened.size());
        assertEquals("http://localhost/dir2", opened.get(0).toString());
    }

    /**
     * With a single trip the duration is cleared in the row and also on the TransitTrip proto
     * itself: it reads empty and hasDuration turns false, while the times stay. Rendering no trips
     * hides the whole module view.
     */
    @Test
    public void singleTripLosesItsDurationAndAnEmptyListHidesTheModule() {
        TransitTrip only = trip("8:00 - 8:20", "20 min", "http://localhost/dir");
        ViewGroup rows = render(only);
        assertEquals(1, rows.getChildCount());
        assertEquals("", text(rows.getChildAt(0), R.id.trip_duration));
        assertEquals("", only.duration);
        assertFalse(only.hasDuration());
        assertTrue(only.hasTimes());

        assertEquals(View.GONE, render().getVisibility());
    }

    /**
     * A proxy that answers a primitive-returning method with null throws a NullPointerException,
     * so int and boolean methods return 0 and false here. Default methods run their own bodies,
     * getRenderingContext returns one shared context, and every other method returns null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type) {
        final CardRenderingContext renderingContext = new CardRenderingContext();
        InvocationHandler handler = (p, m, a) -> {
            if (m.isDefault()) {
                return InvocationHandler.invokeDefault(p, m, a);
            }
            if (m.getName().equals("getRenderingContext")) {
                return renderingContext;
            }
            Class<?> returns = m.getReturnType();
            if (returns == int.class) {
                return 0;
            }
            if (returns == boolean.class) {
                return false;
            }
            return null;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
