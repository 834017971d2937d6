package playback

/** The trailer player that the screens share, under the name home's settled-scroll collector takes it by. */
typealias PlaybackHandle = TrailerPlayerPool
