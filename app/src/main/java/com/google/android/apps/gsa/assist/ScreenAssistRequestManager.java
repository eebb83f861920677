/*
 * Fetches assist cards for the current screen from the server, renders them, stores them in
 * preferences and hands them to registered listeners. RefreshFromServerTask builds and sends the
 * request in doInBackground, then checks the response's shape in onPostExecute, keeps the previous
 * task's first assist card, and publishes the tree through the shared entryProvider and the
 * "assist_entry_tree" preference. LoadStoredEntryTreeTask reads that preference back and reports
 * the stored tree, or a failure. publishEntryTree cancels the manager's refresh tasks and
 * republishes the provider's current tree marked as cached. lastRequestInfo is written and read
 * under lock, so dump sees a consistent value.
 */
package com.google.android.apps.gsa.assist;

import android.util.Pair;
import com.google.android.apps.gsa.assist.proto.AssistData;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.location.RunningLock;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;
import com.google.android.apps.gsa.shared.util.format.LongFormatter;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.sidekick.main.cards.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.main.entryactions.Component;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.EntryResult;
import com.google.android.apps.gsa.sidekick.shared.SidekickRequests;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.assist.proto.request.AssistContext;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.logs.assist.ClientTraceEvent;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.EntryAction;
import com.google.sidekick.proto.messages.AssistRequest;
import com.google.sidekick.proto.messages.ClientInfo;
import com.google.sidekick.proto.messages.GenericCardEntry;
import com.google.sidekick.proto.messages.Interest;
import com.google.sidekick.proto.messages.RequestInfo;

import com.google.sidekick.proto.messages.RequestItem;
import com.google.sidekick.proto.nano.EntryQuery;
import com.google.sidekick.proto.nano.EntryResponse;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the state the nested tasks share: the entry provider, the listener set and the request
 * info of the last accepted tree.
 */
public class ScreenAssistRequestManager implements Dumpable {
  /**
   * Request info of the most recently published server tree, set in
   * RefreshFromServerTask.onPostExecute and read by dump, both under lock; while null, dump prints
   * nothing.
   */
  RequestInfo lastRequestInfo;
  /**
   * publishEntryTree cancels this task when it is non-null, before republishing the current tree.
   */
  RefreshFromServerTask refreshTask;
  final TaskRunner taskRunner;
  /**
   * Supplies the running lock and the location future that the refresh request waits on and that
   * also backs each CardRenderingContext.
   */
  final LocationOracleCore authTokenProvider;
  final SidekickRequestHelper assistApi;
  final ExpirableCardBase cardRenderer;
  final DiscourseContextHelper requestBuilder;
  final ConfigProvider prefsProvider;
  final NowOptInSettings contextHelper;
  final Clock clock;
  final AccountProvider accountState;
  final GsaConfigFlags flags;
  final Component responseAdapter;
  /**
   * Raw set of OnAssistCardLoadListener; every load, republish and reported failure is sent to
   * each member in turn, and an empty set means nothing is delivered.
   */
  final Set cardLoadListeners = new HashSet();
  /**
   * Guards lastRequestInfo only.
   */
  final Object lock = new Object();
  /**
   * Holds the current entry tree and the rendering context that listeners read after being
   * notified.
   */
  final ScreenAssistEntryProvider entryProvider = new ScreenAssistEntryProvider();
  final AssistClientTraceEventManager traceEvents;
  /**
   * Cancelled alongside refreshTask in publishEntryTree when non-null.
   */
  RefreshFromServerTask pendingRefreshTask;

  ScreenAssistRequestManager(final TaskRunner taskRunnerProvider, final LocationOracleCore locationOracleProvider, final SidekickRequestHelper sidekickRequestApiProvider, final ExpirableCardBase cardRendererProvider,
      final DiscourseContextHelper requestBuilderProvider, final ConfigProvider configProvider, final NowOptInSettings contextHelperProvider,
      final Clock clockProvider, final AccountProvider accountStateProvider, final GsaConfigFlags flagsProvider,
      final Component responseAdapterProvider, final AssistClientTraceEventManager traceEventsProvider) {
    this.taskRunner = taskRunnerProvider;
    this.authTokenProvider = locationOracleProvider;
    this.assistApi = sidekickRequestApiProvider;
    this.cardRenderer = cardRendererProvider;
    this.requestBuilder = requestBuilderProvider;
    this.prefsProvider = configProvider;
    this.contextHelper = contextHelperProvider;
    this.clock = clockProvider;
    this.accountState = accountStateProvider;
    this.flags = flagsProvider;
    this.responseAdapter = responseAdapterProvider;
    this.traceEvents = traceEventsProvider;
  }
  
  /**
   * Cancels both tasks first, then sends the provider's tree, marked cached and tagged with the
   * given layer mode, to every listener.
   */
  public final void publishEntryTree(@AssistUtils.AssistLayerMode int layerMode) {
    if (this.refreshTask != null) {
      this.refreshTask.cancel();
    }
    if (this.pendingRefreshTask != null) {
      this.pendingRefreshTask.cancel();
    }
    final EntryTree entryTree = this.entryProvider.getEntryTree();
    for (final OnAssistCardLoadListener listener : (Set<OnAssistCardLoadListener>) this.cardLoadListeners) {
      listener.onEntryTreeLoaded(AssistUtils.EntryTreeInfo.create(entryTree, layerMode).setCached(true).build());
    }
  }

  @Override
  public void dump(final Dumper dumper) {
    synchronized (this.lock) {
      if (this.lastRequestInfo != null) {
        // Values are dumped as non-sensitive only when the account allows logging and flag 800 is
        // set; otherwise they are marked sensitive.
        final boolean logFeedback = this.accountState.isLoggingAllowed() && this.flags.getBoolean(800);
        dumper.dumpTitle("ScreenAssistRequestManager");
        // Bit 0x1 marks requestId as present; it is printed in radix 16, so a requestId of 255
        // dumps as "ff".
        if ((this.lastRequestInfo.bitField0 & 0x1) != 0) {
          final String requestId = LongFormatter.toString(this.lastRequestInfo.requestId, 16);
          final Redactable dumpValue = logFeedback ? Redactable.nonSensitive(requestId) : Redactable.sensitive(requestId);
          dumper.forKey("requestId").dumpValue(dumpValue);
        }
        // Bit 0x2 marks timestampUs as present; it is printed in decimal.
        if ((this.lastRequestInfo.bitField0 & 0x2) != 0x0) {
          final String timestamp = LongFormatter.toString(this.lastRequestInfo.timestampUs, 10);
          final Redactable dumpValue2 = logFeedback ? Redactable.nonSensitive(timestamp) : Redactable.sensitive(timestamp);
          dumper.forKey("timestampUs").dumpValue(dumpValue2);
        }
      }
    }
  }

  /**
   * Reads the tree that RefreshFromServerTask.onPostExecute stored and reports it to listeners, or
   * reports a failure when nothing usable is stored.
   */
  static class LoadStoredEntryTreeTask extends BackgroundTask
  {
    final ScreenAssistRequestManager manager;

    LoadStoredEntryTreeTask(ScreenAssistRequestManager manager, String name, TaskRunner taskRunner, int type, int priority)
    {
      super(name, taskRunner, type, priority);
      this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      return loadStoredEntryTree();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
      EntryTree entryTree = (EntryTree)obj;
      if (entryTree != null)
      {
        // The provider is updated before listeners are told, so a listener reading the provider
        // sees the stored tree; the layer mode is fixed at 2 here.
        manager.entryProvider.setEntryTree(entryTree);
        Iterator loadedIterator = manager.cardLoadListeners.iterator();
        while (loadedIterator.hasNext())
          ((OnAssistCardLoadListener)loadedIterator.next()).onEntryTreeLoaded(AssistUtils.EntryTreeInfo.create(manager.entryProvider.getEntryTree(), 2).build());
        // buildDefaultEntryTree runs only after every listener has received the loaded tree, the
        // same order the refresh path uses.
        manager.entryProvider.buildDefaultEntryTree();
        return;
      }
      // A null result means either no stored bytes or bytes that failed to parse; both reach
      // listeners as onLoadFailed.
      Iterator failedIterator = manager.cardLoadListeners.iterator();
      while (failedIterator.hasNext())
        ((OnAssistCardLoadListener)failedIterator.next()).onLoadFailed();
    }

    protected final EntryTree loadStoredEntryTree()
    {
      // The null default makes a missing key return null rather than throw.
      byte[] storedBytes = manager.prefsProvider.getPreferences().getBytes("assist_entry_tree", null);
      if (storedBytes != null)
      {
        try
        {
          EntryTree entryTree = MessageNano.mergeFrom(new EntryTree(), storedBytes);
          return entryTree;
        }
        catch (InvalidProtocolBufferNanoException exception)
        {
          // Corrupt stored bytes are logged and treated as absent instead of propagating the
          // exception.
          Logger2.e("ScreenAssistRequestMgr", exception, "Invalid proto in stored Assist EntryTree");
        }
      }
      return null;
    }
  }

  /**
   * doInBackground builds, sends and renders the request; onPostExecute validates, merges,
   * publishes and stores the result. previousTask chains refreshes so the new tree can keep the
   * old first assist card. silent skips trace events and failure callbacks and picks the second
   * screenshot index.
   */
  static class RefreshFromServerTask extends BackgroundTask
  {
    /**
     * Set only after this task publishes a valid tree; a later task that names this one as
     * previousTask reads it to carry over the first assist card.
     */
    private EntryTree lastEntryTree;
    private final RefreshFromServerTask previousTask;
    private final boolean silent;
    private final boolean useCache;
    private final int requestType;
    private final int assistLayerMode;
    final ScreenAssistRequestManager manager;

    public RefreshFromServerTask(ScreenAssistRequestManager manager, int requestType, boolean useCache, boolean silent, RefreshFromServerTask previousTask, @AssistUtils.AssistLayerMode int assistLayerMode)
    {
      super("InterestLoader", manager.taskRunner, 1, 4);
      this.manager = manager;
      this.requestType = requestType;
      this.useCache = useCache;
      this.previousTask = previousTask;
      this.silent = silent;
      this.assistLayerMode = assistLayerMode;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      // Throws IllegalStateException below Marshmallow, before any request is built.
      Preconditions.checkState(AndroidVersion.atLeastMarshmallow);
      AssistRequest requestInfo = new AssistRequest();
      AssistContext context = manager.requestBuilder.buildAssistContextProto(this.useCache, assistLayerMode);
      if (context.assistData != null)
      {
        // Picks the screenshot index from flag 1238: silent uses element 1 or falls back to 1,
        // otherwise element 0 or -1, which leaves assist data untouched. With {3, 5}, silent gives
        // 5 and non-silent 3; with an empty array, silent gives 1 and non-silent -1.
        int[] indexes = manager.flags.getIntArray(1238);
        int screenshotIndex = -1;
        if (silent)
        {
          if (indexes.length > 1)
          {
            screenshotIndex = indexes[1];
          }
          else
          {
            screenshotIndex = 1;
          }
        }
        else
        {
          if (indexes.length > 0)
          {
            screenshotIndex = indexes[0];
          }
        }
        if (screenshotIndex != -1)
        {
          // A fresh AssistData replaces context.assistData instead of the original being edited;
          // it keeps content, packageName, screenshot, structure and, when bit 0x2 is set, url.
          // The data must still be uncompressed here because compression happens below.
          AssistData data = context.assistData;
          Preconditions.checkNotNull(data);
          Preconditions.checkArgument(!data.isCompressed());
          AssistData d = new AssistData();
          d.content = data.content;
          d.packageName = data.packageName;
          d.screenshot = data.screenshot;
          d.structure = data.structure;
          if ((data.bitField0 & 0x2) != 0)
          {
            String url = data.url;
            d.setUrl(url);
          }
          d.screenshotIndex = screenshotIndex;
          // Bit 0x4 marks screenshotIndex as present in the copy.
          d.bitField0 |= 0x4;
          context.assistData = d;
        }
        // Compression runs only when the assist layer is enabled for this mode, timed as event 11
        // ("Compress assist data" in the debug card labels).
        if (AssistDataUtils.isAssistLayerEnabled(manager.flags, assistLayerMode))
        {
          manager.traceEvents.startEvent(11);
          AssistData assistData = AssistDataUtils.compressData(context.assistData);
          context.assistData = assistData;
          manager.traceEvents.endEvent(11);
        }
      }
      else
      {
        // The request is still sent, carrying a context without assist data.
        Logger2.e("ScreenAssistRequestMgr", "No assist data in context");
      }
      // The receiver is evaluated before the argument, so the extension is in place when
      // HashUtil.hash(requestItem) computes the hash.
      requestInfo.assistContext = context;
      RequestItem requestItem = new RequestItem();
      requestItem.setExtension(AssistRequest.requestItemExtension, requestInfo).setHash(HashUtil.hash(requestItem));
      Interest interest = new Interest()
        .setType(25);
      interest.requestItems = new RequestItem[] { requestItem };
      // Event 5 ("Create request") spans interest building through client info and ends before
      // drainEvents, so it travels with this request.
      if (!silent)
      {
        manager.traceEvents.startEvent(5);
      }
      int type = requestType;
      // The "show_debug_cards" preference sets interest.debug with its presence bit 256 and, for
      // non-silent requests, enables the latency debug card below.
      boolean debug = manager.prefsProvider.getPreferences().getBoolean("show_debug_cards", false);
      if (debug)
      {
        interest.debug = true;
        interest.bitField0 |= 256;
      }
      // The lock is acquired before the future is fetched; the listener releases it when the
      // future completes, on the completing thread because of directExecutor.
      RunningLock runningLock = manager.authTokenProvider.newRunningLock("ScreenAssistRequestManager");
      runningLock.acquire();
      ListenableFuture<?> authTokenFuture = manager.authTokenProvider.getLocationFuture();
      authTokenFuture.addListener(new ReleaseLockRunnable(this, runningLock), MoreExecutors.directExecutor());
      EntryQuery request = new EntryQuery();
      request.interests = new Interest[] { interest };
      request.clientInfo = manager.responseAdapter.buildClientInfo(new ClientInfo(), manager.accountState.getAccount(), manager.contextHelper);
      RequestPayload sidekickRequest = SidekickRequests.forRequestType(type).setInteractive(true);
      if (!silent)
      {
        manager.traceEvents.endEvent(5);
        // Only non-silent requests carry drained trace events; silent ones leave clientTraceEvents
        // unset, which is why the debug card also requires !silent.
        ClientTraceEvent[] events = manager.traceEvents.drainEvents();
        sidekickRequest.clientTraceEvents = events;
      }
      sidekickRequest.entryQuery = request;
      // Blocking network call, made on the background thread.
      ResponsePayload response = manager.assistApi.sendRequest(sidekickRequest);
      if (!silent)
      {
        manager.traceEvents.startEvent(23);
      }
      Pair result;
      // A missing response, entry response or tree yields null, which onPostExecute reports as
      // status 1 or 2.
      if ((response == null) || (response.entryResponse == null) || (response.entryResponse.entryTrees.length == 0))
      {
        result = null;
      }
      else
      {
        EntryResponse sidekickEntries = response.entryResponse;
        // Only the first tree is rendered and returned to onPostExecute for checking.
        EntryTree entryTree = sidekickEntries.entryTrees[0];
        if ((!silent) && (debug))
        {
          // Appends a debug card listing the client-side latency of each traced event.
          EntryTreeNode rootNode = entryTree.root;
          ClientTraceEvent[] traceEvents = sidekickRequest.clientTraceEvents;
          if ((rootNode != null) && (rootNode.children != null) && (rootNode.children.length != 0) && (traceEvents != null) && (traceEvents.length != 0))
          {
            // Times are shown relative to the start of event 17 ("onShow"); if it is absent,
            // showTime stays -1 and each offset is the absolute time plus one.
            long showTime = -1L;
            for (ClientTraceEvent event : traceEvents)
            {
              if (event.eventId == 17)
              {
                showTime = event.startTimeMs;
                break;
              }
            }
            StringBuilder builder = new StringBuilder();
            for (ClientTraceEvent event : traceEvents)
            {
              // Events with bit 0x8 set are left out. Example: onShow at 1000 and event 5 from
              // 1040 to 1060 append "Create request: 40 - 60 (20ms) | ".
              if ((event.bitField0 & 0x8) == 0)
              {
                switch (event.eventId)
                {
                  case 1:
                    builder.append("onHandleAssist");
                    break;
                  case 2:
                    builder.append("onHandleScreenshot");
                    break;
                  case 3:
                    builder.append("Process assist data");
                    break;
                  case 4:
                    builder.append("Process screenshot");
                    break;
                  case 5:
                    builder.append("Create request");
                    break;
                  case 6:
                    builder.append("Load assist dex");
                    break;
                  case 7:
                    builder.append("Wait for screenshot");
                    break;
                  case 8:
                    builder.append("Abort VI in progress");
                    break;
                  case 9:
                    builder.append("Abort not opted in");
                    break;
                  case 10:
                    builder.append("Abort turned off context");
                    break;
                  case 11:
                    builder.append("Compress assist data");
                    break;
                  case 12:
                    builder.append("Abort timeout");
                    break;
                  case 13:
                    builder.append("Abort interrupted");
                    break;
                  case 14:
                    builder.append("Abort cancelled");
                    break;
                  case 15:
                    builder.append("Load usage info");
                    break;
                  case 16:
                    builder.append("Abort null bundle");
                    break;
                  case 17:
                    builder.append("onShow");
                    break;
                  default:
                    builder.append("Unknown ").append(event.eventId);
                    break;
                }
                builder.append(": ");
                builder.append(event.startTimeMs - showTime);
                if (event.hasEndTime())
                {
                  builder.append(" - ");
                  builder.append(event.endTimeMs - showTime);
                  builder.append(" (");
                  builder.append(event.endTimeMs - event.startTimeMs);
                  builder.append("ms)");
                }
                builder.append(" | ");
              }
            }
            // Sizes are serialized bytes divided by 1024 with two decimals in an 8-wide field, so
            // 2048 bytes prints "    2.00kb".
            StringBuilder latencyText = builder.append("Receive response: ").append(manager.clock.elapsedRealtime() - showTime)
              .append(" | ")
              .append(String.format("Request size: %8.2fkb | ", Float.valueOf(sidekickRequest.getSerializedSize() / 1024.0F)))
              .append(String.format("Response size: %8.2fkb", Float.valueOf(response.getSerializedSize() / 1024.0F)));
            // The debug card is appended as the last child of the root's first child;
            // Arrays.copyOf grows the array by one and the new null slot is filled just below.
            EntryTreeNode firstNode = rootNode.children[0];
            firstNode.children = Arrays.copyOf(firstNode.children, firstNode.children.length + 1);
            EntryTreeNode debugNode = new EntryTreeNode();
            firstNode.children[firstNode.children.length - 1] = debugNode;
            Entry debugEntry = new Entry();
            // A single entry of type 11 carrying a generic card with the latency text.
            debugEntry.setType(11);
            debugEntry.genericCardEntry = new GenericCardEntry();
            debugEntry.genericCardEntry.setTitle("Client latency debug");
            debugEntry.genericCardEntry.setText(latencyText.toString());
            debugNode.entries = new Entry[] { debugEntry };
          }
        }
        // Cards are rendered against the same location future the running lock waits on, with
        // editing turned off.
        CardRenderingContext renderingContext = new CardRenderingContext(authTokenFuture);
        renderingContext.setEditable(false);
        if (!silent)
        {
          manager.traceEvents.startEvent(24);
        }
        // Rendering is timed as event 24 when not silent.
        manager.cardRenderer.renderEntries(renderingContext, entryTree);
        if (!silent)
        {
          manager.traceEvents.endEvent(24);
        }
        result = Pair.create(sidekickEntries, renderingContext);
      }
      if (result == null)
      {
        return null;
      }
      if ((result.first == null) || (((EntryResponse)result.first).entryTrees.length == 0))
      {
        return null;
      }
      // Pairs the response with its rendering context so onPostExecute can hand both to the entry
      // provider.
      return new EntryResult((EntryResponse)result.first, (CardRenderingContext)result.second);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      EntryResult entryResult = (EntryResult)result;
      // The previous task is cancelled whatever this result turns out to be.
      if (this.previousTask != null)
      {
        this.previousTask.cancel();
      }
      // 0 means the response holds a usable assist entry tree; other values name the failure.
      int status = 0;
      // Status 1 or 2 for no result, depending on isNetworkError; 3 for no entry response; 4 for
      // no tree or an empty root; 5 for more than one tree; 6 when the first child lacks a group
      // entry of type 155 or has no children.
      if (entryResult == null)
      {
        status = manager.assistApi.isNetworkError() ? 2 : 1;
      }
      else if (entryResult.entryResponse == null)
      {
        status = 3;
      }
      else if ((entryResult.entryResponse.entryTrees == null) || (entryResult.entryResponse.entryTrees.length <= 0) || (entryResult.entryResponse.entryTrees[0].root == null) || (entryResult.entryResponse.entryTrees[0].root.children.length <= 0))
      {
        status = 4;
      }
      else if (entryResult.entryResponse.entryTrees.length > 1)
      {
        status = 5;
      }
      else
      {
        EntryTreeNode firstNode = entryResult.entryResponse.entryTrees[0].root.children[0];
        if ((firstNode.groupEntry == null) || (firstNode.children.length <= 0) || (firstNode.groupEntry.type != 155))
        {
          status = 6;
        }
      }
      // Failures reach listeners only for non-silent tasks; the provider and stored tree stay as
      // they were.
      if (status != 0)
      {
        if (!this.silent)
        {
          Iterator failedIterator = manager.cardLoadListeners.iterator();
          while (failedIterator.hasNext())
          {
            OnAssistCardLoadListener l = (OnAssistCardLoadListener)failedIterator.next();
            l.onLoadFailed();
          }
        }
      }
      else
      {
        // If the previous task published a tree, its first assist card is put first among the new
        // first card's children and any new child with the same key is dropped. Old key "a" with
        // new keys [b, a, c] gives [old a, b, c]; an old card with no key keeps all new children
        // after it.
        EntryTree entryTree2 = entryResult.entryResponse.entryTrees[0];
        if (this.previousTask != null)
        {
          if (this.previousTask.lastEntryTree != null)
          {
            EntryTreeNode oldCard = this.previousTask.lastEntryTree.root.children[0];
            EntryTreeNode newRoot = entryTree2.root.children[0];
            if ((oldCard.children != null) && (oldCard.children.length > 0) && (newRoot.children != null))
            {
              EntryTreeNode assistEntry = oldCard.children[0];
              Object assistCardKey = this.extractCardKey(assistEntry);
              List list = new ArrayList();
              list.add(assistEntry);
              EntryTreeNode[] newChildren = newRoot.children;
              int childCount = newChildren.length;

              for(int index = 0; index < childCount; ++index)
              {
                EntryTreeNode childRoot = newChildren[index];
                if ((assistCardKey == null) || (!assistCardKey.equals(this.extractCardKey(childRoot))))
                {
                  list.add(childRoot);
                }
              }
              newRoot.children = (EntryTreeNode[])list.toArray(new EntryTreeNode[list.size()]);
            }
          }
        }
        // Written under lock because dump reads it under the same lock.
        synchronized(manager.lock)
        {
          manager.lastRequestInfo = entryTree2.requestInfo;
        }
        // The provider gets the tree and its rendering context before listeners are notified, so
        // they read the new tree through it.
        manager.entryProvider.setEntryTree(entryTree2);
        manager.entryProvider.cardRenderingContext = entryResult.cardRenderingContext;
        Iterator loadedIterator = manager.cardLoadListeners.iterator();
        while(loadedIterator.hasNext())
        {
          OnAssistCardLoadListener listener = (OnAssistCardLoadListener)loadedIterator.next();
          listener.onEntryTreeLoaded(AssistUtils.EntryTreeInfo.create(manager.entryProvider.getEntryTree(), this.assistLayerMode).build());
        }
        // Recorded after the merge so the next chained task carries over this tree's first card.
        this.lastEntryTree = entryTree2;
        // Stored for LoadStoredEntryTreeTask, then the default tree is built, as on the
        // stored-load path.
        manager.prefsProvider.getPreferences().edit().putBytes("assist_entry_tree", MessageNano.toByteArray(entryTree2)).apply();
        manager.entryProvider.buildDefaultEntryTree();
      }
      if (!this.silent)
      {
        // Ends event 23, which doInBackground started after the send, so it spans rendering and
        // delivery.
        manager.traceEvents.endEvent(23);
      }
    }

    /**
     * Returns the key of the first action, in the first entry's action panel, whose target
     * identifier has a key; null when there is no such action.
     */
    private final Object extractCardKey(EntryTreeNode assistCard)
    {
      String cardKey = null;
      if ((assistCard.entries != null) && (assistCard.entries.length > 0) && (assistCard.entries[0].actionPanel != null) && (assistCard.entries[0].actionPanel.actions != null))
      {
        EntryAction[] actions = assistCard.entries[0].actionPanel.actions;
        int actionCount = actions.length;

        for(int index = 0; index < actionCount; ++index)
        {
          EntryAction action = actions[index];
          if ((action.target != null) && (action.target.identifier != null) && (action.target.identifier.hasKey()))
          {
            cardKey = action.target.identifier.key;
            break;
          }
        }
      }

      return cardKey;
    }

    /**
     * Releases the running lock acquired in doInBackground once the location future completes.
     */
    static class ReleaseLockRunnable
      implements Runnable
    {
      final RefreshFromServerTask task;
      final RunningLock runningLock;

      ReleaseLockRunnable(RefreshFromServerTask task, RunningLock runningLock)
      {
        this.task = task;
        this.runningLock = runningLock;
      }

      @Override
      public void run()
      {
        this.runningLock.release();
      }
    }
  }

  /**
   * onEntryTreeLoaded receives trees from the server, from storage and from publishEntryTree;
   * onLoadFailed receives missing stored trees and rejected non-silent responses.
   */
  public abstract interface OnAssistCardLoadListener
  {
    public abstract void onEntryTreeLoaded(AssistUtils.EntryTreeInfo entryTreeInfo);

    public abstract void onLoadFailed();
  }
}
