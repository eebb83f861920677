/*
 * Observable holding an int state that starts at 1; subclasses change it through setState and
 * implement load, getResult and cancel.
 */
package com.google.android.apps.gsa.sidekick.shared.state;

import com.google.android.apps.gsa.shared.util.AsyncResult;

import java.util.Observable;

public abstract class StatefulObservable extends Observable
{
    public int mState;
    
    public StatefulObservable() {
        super();
        this.mState = 1;
    }
    
    protected final void setState(final int n) {
        if (this.mState != n) {
            this.mState = n;
            // Observable.notifyObservers does nothing unless setChanged was called first; the new
            // state is boxed and passed to each observer.
            this.setChanged();
            this.notifyObservers(this.mState);
        }
    }
    
    public abstract void load();
    
    public abstract AsyncResult getResult();
    
    public abstract void cancel();
}
