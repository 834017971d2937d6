/*
 * Supplies PluginRuntime objects, which need no dependencies. create always returns one shared
 * factory, while get and newInstance build a fresh PluginRuntime on every call.
 */
package com.sysalin.tv.core.plugin;

import fc.c_2;

public final class PluginRuntime_Factory implements c_2 {
    @Override
    public PluginRuntime get() {
        return newInstance();
    }

    public static PluginRuntime_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PluginRuntime newInstance() {
        return new PluginRuntime();
    }

    /**
     * The shared factory is built once, on first access to this holder class, through JVM class
     * initialization.
     */
    public static final class InstanceHolder {
        static final PluginRuntime_Factory INSTANCE = new PluginRuntime_Factory();

        private InstanceHolder() {
        }
    }
}
