/*
 * Supplies ExternalExtractorRegistry objects, which need no dependencies. create returns the
 * single factory held in InstanceHolder, but get and newInstance construct a new registry on each
 * call, so this code does not share the registry itself.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import fc.c_2;

public final class ExternalExtractorRegistry_Factory implements c_2 {
    @Override
    public ExternalExtractorRegistry get() {
        return newInstance();
    }

    public static ExternalExtractorRegistry_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ExternalExtractorRegistry newInstance() {
        return new ExternalExtractorRegistry();
    }

    public static final class InstanceHolder {
        static final ExternalExtractorRegistry_Factory INSTANCE = new ExternalExtractorRegistry_Factory();

        private InstanceHolder() {
        }
    }
}
