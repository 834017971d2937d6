package app.hilt;

import android.app.Application;

import app.di.ComponentRegistry;

/**
 * Supplies the application's component manager with what it builds; kind 26 builds the singleton
 * component (ComponentRegistry) over the application context.
 */
public final class ComponentSupplier implements fc.c_2 {
    public final Object owner;
    public final int kind;

    public ComponentSupplier(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 26:
                return new ComponentRegistry(new dc.a_2((Application) owner));
            default:
                throw new IllegalArgumentException("ComponentSupplier kind " + kind);
        }
    }
}
