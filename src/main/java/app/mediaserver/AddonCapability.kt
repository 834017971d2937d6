package app.mediaserver

/** What a media-server client can do beyond browsing. */
enum class AddonCapability { EXTERNAL_ID_LOOKUP, USER_STATE_READ, USER_STATE_WRITE }
