package app.playback

import java.util.function.Consumer

/** Hands each value of a float flow on to [sink] (SyncCollector's last kind collects into it). */
class PlaybackError(@JvmField val sink: Consumer<Float>)
