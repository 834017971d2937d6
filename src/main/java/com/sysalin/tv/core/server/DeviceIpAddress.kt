package com.sysalin.tv.core.server

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The device's address on the local network, which the configuration servers' QR codes carry.
 */
object DeviceIpAddress {
    /** The first IPv4 address of an interface that is up and not loopback, or null offline. */
    fun get(context: Context): String? = runCatching {
        NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress
    }.getOrNull()
}
