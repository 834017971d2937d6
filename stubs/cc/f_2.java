// Stands for the DI runtime's ActivityRetainedComponentManager: the activity-retained component
// lives in a view model of the activity's store (c), made by the factory over the activity (e), so
// it survives configuration changes.
package cc;

import app.entry.ComponentHolder;

public final class f_2 implements ec.b_2 {
    public final c.j_2 c;
    public final Object e;

    f_2(c.j_2 activity) {
        this.c = activity;
        this.e = activity;
    }

    @Override
    public Object b() {
        h5.e_2 provider = new h5.e_2(c.getViewModelStore(), new viewmodel.HiltViewModelFactory(e, 1),
                c.getDefaultViewModelCreationExtras());
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + ComponentHolder.class.getCanonicalName();
        return ((ComponentHolder) provider.get(key, ComponentHolder.class)).a;
    }
}
