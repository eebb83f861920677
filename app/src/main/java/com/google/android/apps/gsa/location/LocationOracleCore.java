/*
 * Keeps a buffer of recent location fixes for callers that hold running locks, or forwards every
 * query to a delegate oracle when a config flag is set. The first acquired lock starts a dedicated
 * handler thread, and work is posted to its handler. A three-state machine (STOPPED, STARTED,
 * LISTENING) tracks whether updates are requested. When listening begins, fixes persisted in file
 * storage are restored; if none is fresh, the provider's saved location or the system's last known
 * network and GPS fixes are used instead. New fixes go through addFixes, which rewrites the stored
 * history when its hash changes and broadcasts significant moves, while timer tasks expire fixes
 * and renew update requests; lockHolders, handler and the state are shared with the helper
 * runnables in this package.
 */
package com.google.android.apps.gsa.location;

import com.google.common.collect.Maps;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.google.android.apps.gsa.location.metadata.LocationHistory;
import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.android.apps.gsa.location.metadata.LocationRecord;
import com.google.android.apps.gsa.location.metadata.LocationSample;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.ConnectivityCallback;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.StateMachine;
import com.google.android.apps.gsa.shared.util.StateMachineBuilder;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.shared.util.LocationUtil;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.ClockListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class LocationOracleCore
{
	/**
	 * Display names for the state machine, indexed by state number: 0 STOPPED, 1 STARTED, 2
	 * LISTENING; the integer states used throughout refer to these.
	 */
	private static final String[] stateNames;

	static
	{
		stateNames = new String[]{"STOPPED", "STARTED", "LISTENING"};
	}

	/**
	 * Handler of the oracle thread, null until OracleThread's looper is ready; it is written and
	 * waited for under mLock, so read it through getHandler unless it is already known to be set.
	 */
	Handler handler;
	/**
	 * Hash of the history last restored from or written to storage; addFixes compares against it
	 * to skip identical rewrites.
	 */
	private int listHash;
	private HandlerThread thread;
	/**
	 * Location of the last significant-change broadcast, restored from preferences when listening
	 * starts; distances for the next broadcast are measured from it.
	 */
	private Location lastSignificantLocation;
	final Runnable startTask = new StartOracleRunnable(this);
	final ResetTask resetTask = new ResetTask(this);
	private final ClockListener listener = new OracleListener(this);
	final Runnable expiryTask = new ExpiryTask(this);
	final Runnable connectivityTask = new ConnectivityTask(this);
	/**
	 * Keys are WeakReferences to RunningLockImpl objects and values are their tags, guarded by
	 * mLock; a non-empty map means some holder needs the oracle running.
	 */
	final Map lockHolders = Maps.newHashMap();
	final Object mLock = new Object();
	final ChangeNotifier cacheLock = new ChangeNotifier();
	final StateMachine stateMachine;
	/**
	 * elapsedRealtime at the moment listening began; null while not listening.
	 */
	public Long startTime;
	final LocationBuffer cache;
	private final PermissionCheckedLocationManager locationManager;
	final FixProvider provider;
	private final FileStorage storage;
	private final FileStorage fileStore;
	public final Clock clock;
	final LocationSettings connectivity;
	final ConnectivityCallback callback;
	private final ConfigProvider settings;
	private final android.support.v4.content.LocalBroadcastManager broadcastManager;
	private final LastLocationStore lastLocationStore;
	final TaskRunnerNonUi taskRunner;
	private final GsaConfigFlags configFlags;
	public final LocationOracle delegate;
	volatile boolean refreshPending;

	public LocationOracleCore(PermissionCheckedLocationManager locationManager,
			FixProvider provider,
			Clock clock,
			FileStorage storage,
			FileStorage fileStore,
			LocationSettings connectivity,
			ConfigProvider settings,
			android.support.v4.content.LocalBroadcastManager broadcastManager,
			LastLocationStore lastLocationStore,
			TaskRunnerNonUi taskRunner,
			GsaConfigFlags flags,
			LocationOracle delegate)
	{
		// Starts STOPPED; STOPPED can only go to STARTED, and LISTENING is reachable only from
		// STARTED, while both later states may return to STOPPED.
		StateMachineBuilder builder = StateMachine.create("LocationOracle", stateNames, 0)
				.addTransition(0, 1)
				.addTransition(1, 2)
				.addTransition(1, 0)
				.addTransition(2, 1)
				.addTransition(2, 0);
		builder.logTransitions = true;
		builder.verbose = true;
		this.stateMachine = builder.build();
		this.startTime = null;
		this.cache = new LocationBuffer(clock);
		this.locationManager = locationManager;
		this.provider = provider;
		this.storage = storage;
		this.fileStore = fileStore;
		this.clock = clock;
		this.connectivity = connectivity;
		this.callback = new PreferenceChangeListener(this);
		this.settings = settings;
		this.broadcastManager = broadcastManager;
		this.lastLocationStore = lastLocationStore;
		this.taskRunner = taskRunner;
		this.configFlags = flags;
		this.delegate = delegate;
	}

	public final RunningLock newRunningLock(String tag)
	{
		return new RunningLockImpl(this, tag);
	}

	/**
	 * The first call creates and starts the thread, whose looper setup posts the start task
	 * itself; later calls re-post the start task only once the handler exists, and with a thread
	 * but no handler yet nothing is posted because onLooperPrepared will post it.
	 */
	final void startThread()
	{
		if (this.thread == null)
		{
			this.thread = new OracleThread(this, "LocationOracle", 10);
			this.thread.start();
		}
		else if (this.handler != null)
		{
			getHandler().post(this.startTask);
		}
	}

	/**
	 * Returns the oracle thread's handler, starting the thread if needed and blocking until
	 * OracleThread publishes it. The loop re-checks after every wake-up and an interrupt is only
	 * logged, so it keeps waiting; mLock.wait releases the monitor, so the thread can set the
	 * handler even when the caller already holds mLock.
	 */
	public final Handler getHandler()
	{
		releaseStaleLocks();
		synchronized (this.mLock)
		{
			if (this.handler == null)
			{
				startThread();
			}
			while (this.handler == null)
			{
				try
				{
					this.mLock.wait();
				}
				catch (InterruptedException e)
				{
					Logger2.logException("LocationOracle", e, "Interrupted while waiting for thread start");
				}
			}
			return this.handler;
		}
	}

	final void startOracle()
	{
		// Delegation disables the local oracle entirely, so nothing starts.
		if (!shouldDelegate())
		{
			synchronized (this.mLock)
			{
				// Locks collected since the start was requested are purged first, so a start with
				// no live holders is dropped.
				releaseStaleLocks();
				if (this.lockHolders.isEmpty())
				{
					return;
				}
			}
			// Repeated start requests are harmless: only the STOPPED state proceeds.
			if (this.stateMachine.state != 0)
			{
				Logger2.warn("LocationOracle", "LocationOracle is already started.");
			}
			else
			{
				this.stateMachine.setState(1);
				// From here on, connectivity changes are watched. startListening may still leave
				// the state at STARTED if location can't be used yet.
				this.connectivity.addListener(this.callback);
				startListening();
			}
		}
	}

	final void stop()
	{
		getHandler().post(new StopOracleRunnable(this));
	}

	final void startListening()
	{
		if (!shouldDelegate())
		{
			if (!this.connectivity.canUseLocation(true))
			{
				// The state stays STARTED, and only a mode-6 status is recorded.
				this.cache.status = createFix(6, null);
			}
			else
			{
				// The state must be LISTENING before any fix is added, because addFixes broadcasts
				// and broadcastSignificantChange asserts state 2.
				this.stateMachine.setState(2);
				this.startTime = SystemClock.elapsedRealtime();
				// Asks the provider for updates using 285000 ms, the same figure used below as the
				// staleness limit.
				setExpiry();
				this.clock.addListener(this.listener);
				// Starts the 570000 ms reset cycle; reset() dereferences handler directly, so it
				// must already be set.
				this.resetTask.reset();
				byte[] data = this.storage.read("loracle", 524288);
				// Falls back to the system's last known locations unless the stored history has a recent fix.
				boolean stale = true;
				if (data != null)
				{
					try
					{
						LocationHistory history = new LocationHistory();
						com.google.protobuf.nano.MessageNano.mergeFrom(history, data);
						List list = Lists.newArrayListWithCapacity(history.samples.length);
						for (LocationRecord record : history.items)
						{
							LocationFix fix;
							// Records missing either the sample or the status are skipped.
							if (record.sample != null && record.status != null)
							{
								LocationSample sample = record.sample;
								Location location = new Location(sample.provider);
								location.setLatitude(sample.latitude);
								location.setLongitude(sample.longitude);
								location.setTime(sample.timestamp);
								location.setBearing(sample.bearing);
								location.setSpeed(sample.speed);
								// Accuracy is restored only if presence bit 8 is set, mirroring
								// addFixes, so a fix saved without accuracy reloads without one.
								if ((sample.presenceBits & 8) != 0)
								{
									location.setAccuracy(sample.accuracy);
								}
								fix = new LocationFix(location, record.status);
							}
							else
							{
								fix = null;
							}
							if (fix != null)
							{
								list.add(fix);
								this.cache.addFix(fix);
							}
						}
						this.cache.status = history.status;
						// Recording the hash of what was just loaded keeps addFixes from rewriting
						// an unchanged history.
						this.listHash = computeHash(list, this.cache.status);
						LocationFix latest = this.cache.getLatestFix();
						if (latest != null)
						{
							// Age is measured by wall clock. For example, a fix timed 1,000,000 ms
							// and read at 1,300,000 is 300,000 ms old, over 285000, so it is stale
							// and fallbacks load; a 200,000 ms-old fix is kept. An empty history
							// leaves stale true.
							stale = this.clock.currentTimeMillis() - latest.location.getTime() > 285000L;
						}
					}
					catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
					{
						// Corrupt data is only logged; stale stays true, so fallbacks still load
						// below.
						Logger2.error("LocationOracle", "File storage contained invalid data");
					}
					catch (Throwable e)
					{
						// Any other failure still loads fallbacks before it propagates.
						loadFallbackLocations();
						throw e;
					}
				}
				if (stale)
				{
					loadFallbackLocations();
				}
				// The last broadcast location persists across restarts, so new fixes are compared
				// to it; if the store has none, the next non-null fix is broadcast.
				this.lastSignificantLocation = this.lastLocationStore.load(this.settings.getPreferences(), "lastloc");
			}
		}
	}

	final void stopListening()
	{
		if (!shouldDelegate())
		{
			// Must run before setState(1): broadcastSignificantChange asserts LISTENING even for a
			// null location, which sends nothing.
			broadcastSignificantChange(null);
			this.stateMachine.setState(1);
			this.startTime = null;
			this.provider.stopUpdates();
			this.clock.removeListener(this.listener);
			synchronized (this.mLock)
			{
				// Removes the pending expiry and reset runs, so neither fires after listening
				// ends.
				this.handler.removeCallbacks(this.expiryTask);
				this.handler.removeCallbacks(this.resetTask);
			}
			this.cache.clearFixes();
			this.fileStore.delete("loracle");
		}
	}

	public final boolean hasLocations()
	{
		// The local path builds the full location list just to test emptiness, which also runs
		// speed and bearing estimation.
		return shouldDelegate() ? this.delegate.cache.hasAnyFix() : !getLocations().isEmpty();
	}

	/** Whether a recent fix is known: the same as hasLocations. */
	public final boolean hasRecentLocation()
	{
		return hasLocations();
	}

	/** The best of the known fixes, or null: the same as getBestLocation. */
	public final Location getLastKnownLocation()
	{
		return getBestLocation();
	}

	public final boolean shouldDelegate()
	{
		// Read on every call, so each public method picks the local or delegate path afresh; a
		// flag change between calls switches paths between them.
		return this.configFlags.getBoolean(1003);
	}

	// Fills in a missing speed or bearing of the newest fix from the track, weighting bearings by segment length.
	static void estimateSpeedAndBearing(List fixList)
	{
		// Needs at least two fixes; the list is used oldest first, with the newest last.
		if (fixList != null && !fixList.isEmpty() && fixList.size() >= 2)
		{
			Location loc = ((LocationFix) fixList.get(fixList.size() - 1)).location;
			if (!loc.hasSpeed() || !loc.hasBearing())
			{
				// Example: legs of 100 m at 90° over 10 s and 300 m at 0° over 20 s give a bearing
				// of (9000 + 0) / 400 = 22.5° and a speed of 400 m / 30 s ≈ 13.3 m/s, so both
				// values are filled in.
				double totalDistance = 0.0;
				double weightedBearing = 0.0;
				double totalTime = 0.0;
				for (int i = 0; i < fixList.size() - 1; i++)
				{
					Location from = ((LocationFix) fixList.get(i)).location;
					Location to = ((LocationFix) fixList.get(i + 1)).location;
					double distance = from.distanceTo(to);
					weightedBearing += from.bearingTo(to) * distance;
					totalDistance += distance;
					totalTime += (double) (to.getTime() - from.getTime());
				}
				double bearing = weightedBearing / totalDistance;
				double speed = totalDistance / (totalTime / 1000.0);
				// At or below 0.5 m/s nothing is written. With zero total distance the bearing is
				// NaN and the speed 0, so this test also keeps NaN out.
				if (speed > 0.5 && !loc.hasSpeed())
				{
					// Writes into the Location object held in the list, so the change is visible
					// to every holder of that object.
					loc.setSpeed((float) speed);
				}
				if (speed > 0.5 && !loc.hasBearing())
				{
					loc.setBearing((float) bearing);
				}
			}
		}
	}

	public final Location getBestLocation()
	{
		Location location;
		if (shouldDelegate())
		{
			// The delegate path blocks for up to one second on the delegate's last location.
			location = getBestLocationWithTimeout();
		}
		else
		{
			LocationFix best = getBestEntry();
			location = best == null ? null : best.location;
		}
		return location;
	}

	public final LocationFix getBestEntry()
	{
		LocationFix best;
		if (shouldDelegate())
		{
			best = this.delegate.cache.getLatestFix();
		}
		else
		{
			List list = this.cache.getBestFixes();
			estimateSpeedAndBearing(list);
			if (list != null && !list.isEmpty())
			{
				// The list's last entry, after speed and bearing fill-in, is returned as the best
				// fix.
				best = (LocationFix) list.get(list.size() - 1);
			}
			else
			{
				Logger2.warn("LocationOracle", "Best location was null");
				best = null;
			}
		}
		return best;
	}

	public final LocationQuality getLastFix()
	{
		return shouldDelegate() ? this.delegate.cache.getStatus() : this.cache.status;
	}

	public final List getLocations()
	{
		List locations;
		if (shouldDelegate())
		{
			locations = this.delegate.cache.getAllLocations();
		}
		else
		{
			List fixes = this.cache.getBestFixes();
			estimateSpeedAndBearing(fixes);
			locations = new ArrayList<>(fixes.size());
			for (LocationFix fix : (List<LocationFix>) fixes)
			{
				locations.add(fix.location);
			}
		}
		return locations;
	}

	public final Location getBestLocationBlocking()
	{
		// Must not be called on the main thread. It waits with no timeout and returns null if
		// interrupted or if the future failed.
		DatabaseUtil.checkNotMainThread();
		try
		{
			return shouldDelegate()
					? (Location) this.delegate.getLastLocation(0L).get()
					: (Location) getBestLocationFuture().get();
		}
		catch (InterruptedException e)
		{
			Logger2.logException("LocationOracle", e, "Unexpected interruption");
		}
		catch (ExecutionException e)
		{
			Logger2.logException("LocationOracle", e, "Unexpected exception");
		}
		return null;
	}

	/** The future of the best location: getBestLocationFuture, under the caller's running lock. */
	public final ListenableFuture getLocationFuture()
	{
		return getBestLocationFuture();
	}

	public final ListenableFuture getBestLocationFuture()
	{
		ListenableFuture future;
		if (shouldDelegate())
		{
			future = this.delegate.getLastLocation(0L);
		}
		else
		{
			// Without a lock this only logs a warning and proceeds.
			checkLockHeld("update best location");
			SettableFuture result = SettableFuture.create();
			future = result;
			// The future is handed to a LocationCallbackRunnable posted on the oracle thread;
			// nothing in this method completes it.
			getHandler().post(new LocationCallbackRunnable(this, result));
		}
		return future;
	}

	public final ListenableFuture requestLocationUpdate(boolean forceRefresh)
	{
		ListenableFuture future;
		if (shouldDelegate())
		{
			LocationOracle oracle = this.delegate;
			// The delegate's fresh-location future gates the callback, which receives both the
			// new-location request and the result future; the caller gets that result mapped
			// through LastLocationFunction.
			ListenableFuture ready = oracle.requestFreshLocation();
			ListenableFuture request = oracle.locationClient.requestNewLocation(forceRefresh);
			SettableFuture result = SettableFuture.create();
			oracle.taskRunner.addNonUiCallback(ready,
					new LocationHistoryRefreshCallback(oracle, "refresh locations", 2, 0, request, result));
			future = Futures.transform(result, new LastLocationFunction(oracle));
		}
		else
		{
			checkLockHeld("request new location");
			SettableFuture result = SettableFuture.create();
			future = result;
			// The provider's request feeds a LocationFutureCallback, which is given result to
			// complete.
			ListenableFuture request = this.provider.requestNewLocation(forceRefresh);
			this.taskRunner.addNonUiCallback(request,
					new LocationFutureCallback(this, "requestNewLocation", 2, 0, result));
		}
		return future;
	}

	public final Location getBestLocationWithTimeout()
	{
		ListenableFuture future;
		if (shouldDelegate())
		{
			future = this.delegate.getLastLocation(0L);
		}
		else
		{
			// The local path asks the provider, not the buffer.
			future = this.provider.getLastLocation();
		}
		// After at most 1000 ms of waiting, the value is read with null as the default.
		FutureDescriber.waitFor(future, 1000L, TimeUnit.MILLISECONDS);
		return (Location) FutureDescriber.getOrDefault(future, null);
	}

	final LocationWithSource getSavedState()
	{
		ListenableFuture future = this.provider.getLastLocationWithSource();
		FutureDescriber.waitFor(future, 1000L, TimeUnit.MILLISECONDS);
		return (LocationWithSource) FutureDescriber.getOrDefault(future, null);
	}

	final void loadFallbackLocations()
	{
		boolean resetTimer = false;
		LocationFix fix = null;
		// Blocks for up to one second for the provider's saved state.
		LocationWithSource saved = getSavedState();
		Location location = saved == null ? null : saved.location;
		LocationQuality quality = saved == null ? null : saved.source;
		int index;
		LocationFix[] fixes;
		if (location != null)
		{
			// A saved location takes priority: it becomes one fix with its own source, or with a
			// mode-1 status when the source is missing, and the reset timer restarts.
			LocationQuality fixQuality = quality == null ? createFix(1, null) : quality;
			fixes = new LocationFix[1];
			fix = new LocationFix(location, fixQuality);
			index = 0;
			resetTimer = true;
		}
		else
		{
			// Trace: no saved state gives mode 2; a saved source in mode 8 gives mode 7; any other
			// saved source gives mode 9.
			LocationQuality fallbackQuality = createFix(quality != null ? quality.mode == 8 ? 7 : 9 : 2, null);
			Location networkLocation = this.locationManager.getLastKnownLocation("network");
			Location gpsLocation = this.locationManager.getLastKnownLocation("gps");
			if (networkLocation == null && gpsLocation == null)
			{
				// With neither system fix, only the status changes: it takes the fallback mode
				// plus any confidence and source from the saved state, and no fix is added or
				// stored.
				if (quality != null && quality.hasConfidence())
				{
					fallbackQuality.setConfidence(quality.confidence);
					fallbackQuality.setSource(quality.source);
				}
				this.cache.status = fallbackQuality;
				return;
			}
			fixes = new LocationFix[2];
			// Slot 0 holds the network fix and slot 1 the GPS fix, each possibly null and both
			// tagged with the fallback status. For example, a network fix alone gives [fix, null],
			// and addFixes adds one fix without restarting the timer.
			fixes[0] = networkLocation == null ? null : new LocationFix(networkLocation, fallbackQuality);
			if (gpsLocation != null)
			{
				fix = new LocationFix(gpsLocation, fallbackQuality);
			}
			index = 1;
		}
		// index points to the slot reserved for fix in either branch.
		fixes[index] = fix;
		addFixes(resetTimer, fixes);
	}

	final void addFixes(boolean resetTimer, LocationFix... fixes)
	{
		boolean added = false;
		// Null entries are skipped; if none remain, nothing is stored, broadcast or rescheduled.
		for (LocationFix fix : fixes)
		{
			if (fix != null)
			{
				this.cache.addFix(fix);
				added = true;
			}
		}
		if (added)
		{
			List list = Lists.newArrayList(this.cache.getAllFixes());
			// The hash covers every cached fix plus the status, which is the full content that
			// would be written.
			int hash = computeHash(list, this.cache.status);
			// The stored history is only rewritten when its contents changed.
			if (hash != this.listHash)
			{
				LocationHistory history = new LocationHistory();
				List records = Lists.newArrayListWithCapacity(list.size());
				for (LocationFix fix : (List<LocationFix>) list)
				{
					LocationRecord record = new LocationRecord();
					Location location = fix.location;
					LocationSample sample = new LocationSample();
					String providerName;
					if (location.getProvider() != null)
					{
						providerName = location.getProvider();
					}
					else
					{
						providerName = "";
					}
					sample.provider = providerName;
					// Presence bits mark which optional fields are set: every field except
					// accuracy is always marked, and accuracy gets bit 8 only when present.
					sample.presenceBits |= 1;
					sample.latitude = location.getLatitude();
					sample.presenceBits |= 2;
					sample.longitude = location.getLongitude();
					sample.presenceBits |= 4;
					sample.bearing = location.getBearing();
					sample.presenceBits |= 0x80;
					sample.speed = location.getSpeed();
					sample.presenceBits |= 0x100;
					sample.timestamp = location.getTime();
					sample.presenceBits |= 0x10;
					if (location.hasAccuracy())
					{
						sample.accuracy = location.getAccuracy();
						sample.presenceBits |= 8;
					}
					record.sample = sample;
					record.status = fix.metadata;
					records.add(record);
				}
				history.items = (LocationRecord[]) records.toArray(new LocationRecord[0]);
				history.status = this.cache.status;
				if (this.fileStore.write("loracle", com.google.protobuf.nano.MessageNano.toByteArray(history), 524288))
				{
					// The hash is kept only after a successful write, so a failed write is
					// attempted again on the next addFixes that adds a fix.
					this.listHash = hash;
				}
			}
			// Runs even when nothing new was written; the state must be LISTENING, since
			// broadcastSignificantChange asserts state 2.
			broadcastSignificantChange(getBestLocation());
			if (resetTimer)
			{
				this.resetTask.reset();
			}
		}
	}

	final void addLocations(boolean resetTimer, Location... locations)
	{
		LocationFix[] fixes = new LocationFix[locations.length];
		for (int i = 0; i < locations.length; i++)
		{
			if (locations[i] != null)
			{
				// Raw locations get an empty quality; null slots stay null, and addFixes skips
				// them.
				fixes[i] = new LocationFix(locations[i], new LocationQuality());
			}
		}
		addFixes(resetTimer, fixes);
	}

	public final void checkLockHeld(String action)
	{
		// Only a warning: callers without a lock still proceed.
		if (!hasLocks())
		{
			Logger2.warn("LocationOracle", "Must hold running lock before %s", action);
		}
	}

	private final boolean hasLocks()
	{
		synchronized (this.mLock)
		{
			return !this.lockHolders.isEmpty();
		}
	}

	private final void broadcastSignificantChange(Location location)
	{
		// Callers must be in LISTENING, even when location is null.
		this.stateMachine.assertState(2);
		Location previous = this.lastSignificantLocation;
		// Only a move of more than 10 km from the last broadcast location counts as significant.
		if (location != null
				&& (previous == null || LocationUtil.distanceBetween(previous, location) > 10000.0F))
		{
			// Example: with the last broadcast at A, a fix 8 km away sends nothing and keeps A, so
			// a later fix 12 km from A is broadcast even if it is only 4 km from the previous fix.
			this.lastLocationStore.save(location, this.settings.getPreferences(), "lastloc");
			this.lastSignificantLocation = location;
			Intent intent = new Intent("com.google.android.apps.sidekick.LOCATION_CHANGED_SIGNIFICANTLY");
			intent.putExtra("location", location);
			this.broadcastManager.sendBroadcast(intent);
		}
	}

	final void setExpiry()
	{
		// Uses the same 285000 ms figure as the staleness limit in startListening; ResetTask
		// renews this request on each cycle.
		this.provider.requestUpdates(285000L);
	}

	public static LocationQuality createFix(int mode, LocationAvailability availability)
	{
		// Builds a status with the given mode; with a non-null availability it also copies two of
		// that object's fields into confidence and source.
		LocationQuality quality = new LocationQuality();
		quality.setMode(mode);
		if (availability != null)
		{
			quality.setConfidence(availability.gzV);
			quality.setSource(availability.gzW);
		}
		return quality;
	}

	public final ListenableFuture submitLocation(Location loc, LocationQuality locationQuality)
	{
		ListenableFuture future;
		if (shouldDelegate())
		{
			// Delegation ignores submitted locations, and the future completes at once with null.
			future = Futures.immediateFuture(null);
		}
		else if (!this.connectivity.canUseLocation(false))
		{
			// When location may not be used, the submission is dropped and the status records mode
			// 6.
			this.cache.status = createFix(6, null);
			future = Futures.immediateFuture(null);
		}
		else
		{
			// The lock check and the post both happen under mLock, so no release can run between
			// them; getHandler may wait on mLock, which wait releases.
			synchronized (this.mLock)
			{
				if (!hasLocks())
				{
					future = Futures.immediateFuture(null);
				}
				else
				{
					SubmitLocationRunnable submitTask = new SubmitLocationRunnable(this, loc, locationQuality);
					// The task completes with null once SubmitLocationRunnable has run on the
					// oracle thread.
					ListenableFutureTask task = ListenableFutureTask.create(submitTask, null);
					future = task;
					getHandler().post(task);
				}
			}
		}
		return future;
	}

	/** True from when a posted refresh (m$4) starts until its new location arrives. */
	public final boolean isRefreshPending()
	{
		return this.refreshPending;
	}

	public final boolean shouldUseLocal()
	{
		return !shouldDelegate();
	}

	public final Cancelable requestDelegate(String tag)
	{
		// Throws IllegalStateException unless delegation is on.
		Preconditions.checkState(shouldDelegate(), "shouldDelegate()");
		return this.delegate.addInterest(tag);
	}

	private final int computeHash(List list1, LocationQuality locationQuality)
	{
		int[] hashes;
		// Produces one int per fix, plus a trailing one for mode, confidence and source when the
		// status is non-null; addFixes treats equal hashes as unchanged content.
		if (locationQuality != null)
		{
			hashes = new int[list1.size() + 1];
			hashes[hashes.length - 1] = Arrays.hashCode(new Object[]{Integer.valueOf(locationQuality.mode),
					Integer.valueOf(locationQuality.confidence), Integer.valueOf(locationQuality.source)});
		}
		else
		{
			hashes = new int[list1.size()];
		}
		for (int i = list1.size() - 1; i >= 0; i--)
		{
			Location location = ((LocationFix) list1.get(i)).location;
			Float accuracy = location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null;
			// Covers the same fields that addFixes serializes; a missing accuracy hashes as null,
			// and the two trailing nulls are constant.
			hashes[i] = Arrays.hashCode(new Object[]{location.getProvider(), Double.valueOf(location.getLatitude()),
					Double.valueOf(location.getLongitude()), Float.valueOf(location.getBearing()),
					Float.valueOf(location.getSpeed()), Long.valueOf(location.getTime()), accuracy, null, null});
		}
		return Arrays.hashCode(hashes);
	}

	final void releaseStaleLocks()
	{
		synchronized (this.mLock)
		{
			Iterator iterator = this.lockHolders.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry entry = (Map.Entry) iterator.next();
				// A cleared reference means the RunningLockImpl was garbage collected while still
				// registered.
				if (((WeakReference) entry.getKey()).get() == null)
				{
					Logger2.error("LocationOracle", "Forgot to release lock from: '%s'", entry.getValue());
					iterator.remove();
					// Purging the last holder stops the oracle, just as a final release would.
					if (this.lockHolders.size() == 0)
					{
						stop();
					}
				}
			}
		}
	}
}
