/*
 * Shared SMS template storing both PromptSets and the kind, send and edit string ids copied from
 * its enums; BoundSmsPrompt reads these fields directly when resolving arguments.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

public final class SmsPrompt {
  final PromptSet defaultSets;
  final PromptSet timeoutSets;
  final int kindResId;
  final int sendResId;
  final int editResId;

  SmsPrompt(PromptSet defaultSets, PromptSet timeoutSets, ActionKind actionKind, SmsCommandKind smsCommand) {
    this.defaultSets = defaultSets;
    this.timeoutSets = timeoutSets;
    this.kindResId = actionKind.cancelingResId;
    this.sendResId = smsCommand.sendResId;
    this.editResId = smsCommand.editResId;
  }
}
