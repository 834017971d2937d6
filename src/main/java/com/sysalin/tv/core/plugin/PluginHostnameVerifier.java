/*
 * Answers each TLS hostname check by passing the host and session to PluginCatalogFetchResolver's
 * companion verifyHostname and returning its result unchanged.
 */
package com.sysalin.tv.core.plugin;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class PluginHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        return PluginCatalogFetchResolver.Companion.verifyHostname(str, sSLSession);
    }
}
