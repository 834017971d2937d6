/*
 * Creates each plugin thread by passing the Runnable to PluginRuntime.newThread and returning that
 * thread.
 */
package com.sysalin.tv.core.plugin;

import java.util.concurrent.ThreadFactory;

public final class PluginThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return PluginRuntime.newThread(runnable);
    }
}
