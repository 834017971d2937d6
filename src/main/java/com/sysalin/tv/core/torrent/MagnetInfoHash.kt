package com.sysalin.tv.core.torrent

/** The info hash of a magnet link ("xt=urn:btih:..."), lower case; a plain hash is given back as it is. */
fun magnetInfoHash(magnet: String): String =
    magnet.substringAfter("urn:btih:", magnet).substringBefore('&').lowercase()
