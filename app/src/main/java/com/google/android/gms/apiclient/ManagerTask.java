/*
 * Base for work on a ConnectionManager: run() takes the manager's lock, skips execute() if the
 * thread was interrupted (clearing that flag), and passes any RuntimeException to the hub's
 * handler as a message instead of letting it escape.
 */
package com.google.android.gms.apiclient;

abstract class ManagerTask implements Runnable {
    final ConnectionManager manager;

    ManagerTask(ConnectionManager manager) {
        this.manager = manager;
    }

    protected abstract void execute();

    @Override
    public void run() {
        this.manager.lock.lock();
        try {
            if (!Thread.interrupted()) {
                execute();
            }
        } catch (RuntimeException e) {
            // Hand the failure over to the hub's handler thread.
            ClientHub clientHub = this.manager.clientHub;
            clientHub.handler.sendMessage(clientHub.handler.obtainMessage(2, e));
        } finally {
            this.manager.lock.unlock();
        }
    }
}
