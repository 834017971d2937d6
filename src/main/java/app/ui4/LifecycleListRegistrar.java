/*
 * Keeps one listener in a shared list in step with a lifecycle: ON_START adds it, ON_STOP removes
 * it, and a persistent registrar also adds it on every other event. The contains checks keep the
 * listener from being added twice.
 */
package app.ui4;

import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleListRegistrar implements LifecycleEventObserver, n5.o_2 {
    public final boolean persistent;
    public final List observers;
    public final m5.m_2 listener;

    public LifecycleListRegistrar(List list, m5.m_2 entry, boolean persistent) {
        this.persistent = persistent;
        this.observers = list;
        this.listener = entry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        boolean persistent = this.persistent;
        List list = this.observers;
        m5.m_2 entry = this.listener;
        // A persistent registrar re-adds the entry on any event, but on ON_STOP the removal below
        // still runs, so that event always leaves the entry out of the list.
        if (persistent && !list.contains(entry)) {
            list.add(entry);
        }
        Lifecycle.Event startEvent = Lifecycle.Event.ON_START;
        if (event == startEvent && !list.contains(entry)) {
            list.add(entry);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            list.remove(entry);
        }
    }
}
