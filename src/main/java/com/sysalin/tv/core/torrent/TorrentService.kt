package com.sysalin.tv.core.torrent

/** The local torrent engine that streams a torrent's file over HTTP to the player. */
class TorrentService

/** The torrent engine's settings. */
class TorrentSettings
