package com.google.android.apps.gsa.assist;

/**
 * Told of each load result. onLoadFailed gives no cause or status code.
 */
public abstract interface ScreenAssistRequestManager$OnAssistCardLoadListener
{
  public abstract void onEntryTreeLoaded(AssistUtils.EntryTreeInfo entryTreeInfo);

  public abstract void onLoadFailed();
}
