/*
 * Runs a wrapped Runnable through one of two helpers: kind 0 hands it to PluginManager.runTask and
 * any other kind to PluginRuntime.runTask.
 */
package com.sysalin.tv.core.plugin;

/** Runnable wrapper whose target is picked by {@code kind}. */
public final class PluginRunnableTask implements Runnable {
    public final int kind;
    public final Runnable task;

    public PluginRunnableTask(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        // Only 0 selects PluginManager, so kinds 1 and 5 both reach PluginRuntime.
        switch (kind) {
            case 0:
                PluginManager.runTask(task);
                return;
            default:
                PluginRuntime.runTask(task);
                return;
        }
    }
}
