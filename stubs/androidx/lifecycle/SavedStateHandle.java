// Stands for the lifecycle library's SavedStateHandle: a key-value map whose entries can be read
// as state flows.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class SavedStateHandle {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, MutableStateFlow<Object>> flows = new HashMap<>();

    public SavedStateHandle(Map<String, ?> initial) {
        values.putAll(initial);
    }

    public SavedStateHandle() {
    }

    public final <T> T get(String key) {
        return (T) values.get(key);
    }

    public final boolean contains(String key) {
        return values.containsKey(key);
    }

    public final <T> void set(String key, T value) {
        values.put(key, value);
        MutableStateFlow<Object> flow = flows.get(key);
        if (flow != null) flow.setValue(value);
    }

    /** The entry under key as a state flow, starting from initial when the key has no value. */
    public final <T> StateFlow<T> b(T initial, String key) {
        MutableStateFlow<Object> flow = flows.get(key);
        if (flow == null) {
            if (!values.containsKey(key)) values.put(key, initial);
            flow = StateFlowKt.MutableStateFlow(values.get(key));
            flows.put(key, flow);
        }
        return (StateFlow<T>) (StateFlow<?>) flow;
    }
}
