/*
 * Builds ExternalRepoParser objects from a single c_2 supplier of a Moshi instance. create only
 * stores the supplier, and each get() fetches a Moshi, casts it and constructs a new parser.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.squareup.moshi.Moshi;

import fc.c_2;

public final class ExternalRepoParser_Factory implements c_2 {
    private final c_2 moshiProvider;

    private ExternalRepoParser_Factory(final c_2 moshiProvider) {
        this.moshiProvider = moshiProvider;
    }

    @Override
    public ExternalRepoParser get() {
        return newInstance((Moshi) moshiProvider.get());
    }

    public static ExternalRepoParser_Factory create(final c_2 moshiProvider) {
        return new ExternalRepoParser_Factory(moshiProvider);
    }

    public static ExternalRepoParser newInstance(final Moshi moshi) {
        return new ExternalRepoParser(moshi);
    }
}
