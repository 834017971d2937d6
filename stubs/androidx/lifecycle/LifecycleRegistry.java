// Stands for the lifecycle library's LifecycleRegistry: holds the current state and moves each
// observer to it step by step, sending the events between.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends q_2 {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, Entry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    /**
     * The library holds the owner weakly; this stub holds it strongly.
     */
    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * Unlike the library, which throws when this or addObserver runs off the main thread, this
     * stub checks no thread.
     */
    public void setCurrentState(State next) {
        if (state == State.DESTROYED && next != State.DESTROYED) return;
        state = next;
        for (Entry entry : new ArrayList<>(observers.values())) entry.moveTo(state);
        if (state == State.DESTROYED) observers.clear();
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        Entry entry = new Entry(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        entry.moveTo(state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private final class Entry {
        final LifecycleEventObserver observer;
        State state;

        Entry(LifecycleObserver observer, State state) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void moveTo(State target) {
            while (state.compareTo(target) < 0 && observers.containsKey(key())) {
                send(Event.Companion.upFrom(state));
            }
            while (state.compareTo(target) > 0 && observers.containsKey(key())) {
                send(Event.Companion.downFrom(state));
            }
        }

        private LifecycleObserver key() {
            for (Map.Entry<LifecycleObserver, Entry> e : observers.entrySet()) {
                if (e.getValue() == this) return e.getKey();
            }
            return null;
        }

        private void send(Event event) {
            state = event.getTargetState();
            observer.onStateChanged(owner, event);
        }
    }
}
