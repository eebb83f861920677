package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.proto.sidekick.model.EntryTree;

import java.util.Iterator;

/**
 * Reads the entry tree saved under "assist_entry_tree" in doInBackground and reports it to the
 * listeners.
 */
class ScreenAssistRequestManager$1 extends BackgroundTask
{
  final ScreenAssistRequestManager manager;

  ScreenAssistRequestManager$1(ScreenAssistRequestManager manager, String name, TaskRunner taskRunner, int type, int priority)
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
    // A stored tree is published with layer mode 2 and without the cached flag. The default tree
    // is built only after every listener has been told.
    if (entryTree != null)
    {
      manager.entryProvider.setEntryTree(entryTree);
      Iterator loadedIterator = manager.cardLoadListeners.iterator();
      while (loadedIterator.hasNext())
        ((ScreenAssistRequestManager$OnAssistCardLoadListener)loadedIterator.next()).onEntryTreeLoaded(AssistUtils.EntryTreeInfo.create(manager.entryProvider.getEntryTree(), 2).build());
      manager.entryProvider.buildDefaultEntryTree();
      return;
    }
    // Reached when nothing was stored or the stored bytes failed to parse.
    Iterator failedIterator = manager.cardLoadListeners.iterator();
    while (failedIterator.hasNext())
      ((ScreenAssistRequestManager$OnAssistCardLoadListener)failedIterator.next()).onLoadFailed();
  }

  protected final EntryTree loadStoredEntryTree()
  {
    byte[] storedBytes = manager.prefsProvider.getPreferences().getBytes("assist_entry_tree", null);
    if (storedBytes != null)
    {
      try
      {
        EntryTree entryTree = (EntryTree)MessageNano.mergeFrom(new EntryTree(), storedBytes);
        return entryTree;
      }
      catch (InvalidProtocolBufferNanoException exception)
      {
        // A corrupt proto is logged and treated as if nothing was stored.
        Logger2.e("ScreenAssistRequestMgr", exception, "Invalid proto in stored Assist EntryTree");
      }
    }
    return null;
  }
}
