package com.sysalin.tv.data.local

/** The playback settings that ProxyCollector reads from the store; setting is the limit it hands first (7 when unset). */
data class PlaybackSettings(@JvmField val setting: Int, val enabled: Boolean, val optIn: Boolean, val visible: Boolean, val deviceFlag: Boolean)
