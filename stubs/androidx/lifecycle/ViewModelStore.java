// Stands for the lifecycle library's ViewModelStore: view models by key, cleared with their owner.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewModelStore {
    private final Map<String, y0> map = new LinkedHashMap<>();

    public final y0 get(String key) {
        return map.get(key);
    }

    public final void put(String key, y0 viewModel) {
        y0 old = map.put(key, viewModel);
        if (old != null && old != viewModel) old.clear();
    }

    public final void clear() {
        for (y0 viewModel : map.values()) viewModel.clear();
        map.clear();
    }
}
