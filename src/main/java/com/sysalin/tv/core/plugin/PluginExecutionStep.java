package com.sysalin.tv.core.plugin;

import kotlin.jvm.functions.Function1;

/** Single-argument function whose body is picked by {@code step}. */
public final class PluginExecutionStep implements Function1 {
    public final int step;

    public PluginExecutionStep(int step) {
        this.step = step;
    }

    @Override
    public final Object invoke(Object arg) {
        // Steps 0 to 3 map to handlers 1 to 4; any other value, such as 4, 7 or -1, falls to
        // handler 5.
        switch (step) {
            case 0:
                return PluginRuntime$executePluginInternal$2$1$1.handle(arg);
            case 1:
                return PluginRuntime$executePluginInternal$2$1$2.handle(arg);
            case 2:
                return PluginRuntime$executePluginInternal$2$1$3.handle(arg);
            case 3:
                return PluginRuntime$executePluginInternal$2$1$4.handle(arg);
            default:
                return PluginRuntime$executePluginInternal$2$1$5.handle(arg);
        }
    }
}
