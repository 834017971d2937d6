/*
 * Wraps one captured value. When invoked with one argument, it routes both to a PluginManager or
 * PluginRuntime helper chosen by kind.
 */
package com.sysalin.tv.core.plugin;

import com.dokar.quickjs.binding.ObjectBindingScope;
import com.sysalin.tv.domain.model.ScraperInfo;

import java.util.Set;

import kotlin.jvm.functions.Function1;

/** Single-argument function whose body is picked by {@code kind}. */
public final class ScraperPluginFunction implements Function1 {
    public final Object captured;
    public final int kind;

    public ScraperPluginFunction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 needs a String and a ScraperInfo, kind 1 a String and an ObjectBindingScope, and
        // any other kind a Set and a ScraperInfo. Mismatched types throw ClassCastException.
        switch (kind) {
            case 0:
                return PluginManager.matchesScraper((String) captured, (ScraperInfo) arg);
            case 1:
                return PluginRuntime.bindScope((String) captured, (ObjectBindingScope) arg);
            default:
                return PluginManager.isIdInSet((Set) captured, (ScraperInfo) arg);
        }
    }
}
