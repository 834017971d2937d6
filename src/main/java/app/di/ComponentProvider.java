package app.di;

import app.privavia.PrivaViaRepository;
import mediaserver.ExternalIds;

/**
 * The registry's numbered provider: get() builds the binding numbered id. A number whose class the
 * app does not have yet fails clearly when asked.
 */
public final class ComponentProvider implements fc.c_2 {
    public final ComponentRegistry registry;
    public final int id;

    public ComponentProvider(ComponentRegistry registry, int id) {
        this.registry = registry;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 15:
                return new PrivaViaRepository();
            case 17:
                return new ExternalIds();
            default:
                throw new IllegalStateException("No binding for provider" + id + " in the singleton component");
        }
    }
}
