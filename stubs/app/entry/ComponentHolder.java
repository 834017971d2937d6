// Stands for the DI runtime's activity-retained component view model, under the name its callers
// use: it keeps the activity-retained component (a) and its saved-state holder (b) across
// configuration changes.
package app.entry;

import app.coroutines.InstallCollectionAction;

public final class ComponentHolder extends androidx.lifecycle.y0 {
    public final Object a;
    public final InstallCollectionAction b;

    public ComponentHolder(Object component, InstallCollectionAction holder) {
        this.a = component;
        this.b = holder;
    }
}
