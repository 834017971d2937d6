/*
 * Maps a numeric step to an Android log priority and forwards its single argument to
 * PluginRuntime.console at that level.
 */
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
        // Steps 0 to 3 give DEBUG, INFO, WARN and ERROR in that order, and any other value, such
        // as 4 or -1, falls through to VERBOSE.
        switch (step) {
            case 0:
                return PluginRuntime.console(android.util.Log.DEBUG, arg);
            case 1:
                return PluginRuntime.console(android.util.Log.INFO, arg);
            case 2:
                return PluginRuntime.console(android.util.Log.WARN, arg);
            case 3:
                return PluginRuntime.console(android.util.Log.ERROR, arg);
            default:
                return PluginRuntime.console(android.util.Log.VERBOSE, arg);
        }
    }
}
