// Stands for the lifecycle library's ViewModelProvider: returns the view model kept in a store
// under a key, creating it through the factory with the extras on first use.
package androidx.lifecycle;

import app.lifecycle.ViewModelCreationExtras;

public class ViewModelProvider {
    public interface Factory extends a1 {
    }

    private final ViewModelStore store;
    private final a1 factory;
    private final ViewModelCreationExtras extras;

    public ViewModelProvider(ViewModelStore store, a1 factory, ViewModelCreationExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    public final y0 get(String key, Class cls) {
        y0 viewModel = store.get(key);
        if (cls.isInstance(viewModel)) return viewModel;
        viewModel = factory.create(cls, extras);
        store.put(key, viewModel);
        return viewModel;
    }
}
