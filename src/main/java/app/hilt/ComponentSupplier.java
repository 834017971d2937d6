package app.hilt;

import android.app.Application;

import app.di.ComponentRegistry;

/**
 * Supplies the application's singleton component to its component manager (cc.g_2). Kind 26 is
 * the singleton component: the registry over the application-context module.
 */
public final class ComponentSupplier implements fc.c_2 {
    public final Application application;
    public final int kind;

    public ComponentSupplier(Application application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 26) {
            return new ComponentRegistry(new dc.a_2(application));
        }
        throw new IllegalStateException("No component of kind " + kind);
    }
}
