package com.sysalin.tv.core.plugin

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/** Host checks for the HTTPS requests that plugins make (PluginHostnameVerifier asks it). */
class PluginCatalogFetchResolver {
    companion object {
        /** A host is accepted when its certificate names it, as the platform checks. */
        fun verifyHostname(host: String, session: SSLSession): Boolean =
            HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)
    }
}
