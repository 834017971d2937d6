// Stands for the DI runtime's EntryPoints, under the name its callers use: the component behind a
// component or component manager, as the entry point asked for.
package app.inject;

import android.app.Activity;

public final class ComponentEntryPoints {
    private ComponentEntryPoints() {
    }

    public static Object fromComponent(Class<?> entryPoint, Object component) {
        if (component instanceof ec.a_2) return entryPoint.cast(component);
        if (component instanceof ec.b_2) return fromComponent(entryPoint, ((ec.b_2) component).b());
        throw new IllegalStateException("Given component holder " + component.getClass() + " does not implement "
                + ec.a_2.class + " or " + ec.b_2.class);
    }

    /** The application's component, as the entry point asked for. */
    public static Object fromActivity(Activity activity, Class<?> entryPoint) {
        return fromComponent(entryPoint, activity.getApplication());
    }
}
