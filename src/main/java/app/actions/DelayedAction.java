/*
 * Holds a named callback as an action; each execute call runs it once.
 */
package app.actions;

import scheduling.Dispatcher;

import core.KotlinUnit;
import functions.Function0;

/* loaded from: classes.dex */
public final class DelayedAction extends BaseAction {
    final Function0<KotlinUnit> callback;

    public DelayedAction(String name, Dispatcher.Callback callback) {
        super(name, true);
        this.callback = callback;
    }

    @Override // app.actions.BaseAction
    public final long execute() {
        // Returns -1L after every run, whatever the callback did.
        this.callback.invoke();
        return -1L;
    }
}
