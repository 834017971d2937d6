/*
 * Builds ExternalExtensionLoader objects from two c_2 suppliers, one for an Android Context and
 * one for the ExternalExtractorRegistry. create only stores them. Each get() call asks both for a
 * value, casts the values and constructs a new loader through newInstance.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import android.content.Context;

import fc.c_2;

public final class ExternalExtensionLoader_Factory implements c_2 {
    private final c_2 contextProvider;

    private final c_2 extractorRegistryProvider;

    private ExternalExtensionLoader_Factory(final c_2 contextProvider,
            final c_2 extractorRegistryProvider) {

        this.contextProvider = contextProvider;
        this.extractorRegistryProvider = extractorRegistryProvider;
    }

    /**
     * A supplier returning the wrong type fails with ClassCastException at this point rather than
     * in create.
     */
    @Override
    public ExternalExtensionLoader get() {
        return newInstance((Context) contextProvider.get(),
                (ExternalExtractorRegistry) extractorRegistryProvider.get());
    }

    public static ExternalExtensionLoader_Factory create(final c_2 contextProvider,
            final c_2 extractorRegistryProvider) {

        return new ExternalExtensionLoader_Factory(contextProvider, extractorRegistryProvider);
    }

    public static ExternalExtensionLoader newInstance(final Context context,
            final ExternalExtractorRegistry extractorRegistry) {

        return new ExternalExtensionLoader(context, extractorRegistry);
    }
}
