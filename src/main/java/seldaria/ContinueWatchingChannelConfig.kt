package seldaria

import android.content.Context

/**
 * Holds only the channel id key; nothing here reads or writes it.
 */
class ContinueWatchingChannelConfig(private val context: Context) {
    private val channelIdKey = n9.c_2.D("continue_watching_channel_id")
}
