package app.ui.settings

/** The torrent stats row's state: shown while [enabled]; turning it on first asks for P2P consent. */
data class TorrentStatsSetting(val enabled: Boolean, val hideTorrentStats: Boolean = false)
