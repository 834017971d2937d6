package com.sysalin.tv.core.torrent

/** The torrent settings as app.ui.CatalogActionLambda kind 28 reads them: whether peer-to-peer playback is on. */
data class TorrentSettingsData(val p2pEnabled: Boolean)
