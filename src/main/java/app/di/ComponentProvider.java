package app.di;

/**
 * The singleton component's switch: get() builds the instance bound to number id from the
 * registry's other providers. A number whose class is not in the build yet fails clearly.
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
            default:
                throw new IllegalStateException("Provider " + id + " of the singleton component is not bound");
        }
    }
}
