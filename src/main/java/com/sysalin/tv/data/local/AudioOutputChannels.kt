package com.sysalin.tv.data.local

/** How many channels audio is sent out with; Auto follows the output device. */
enum class AudioOutputChannels { Auto, CHANNELS_2_0, CHANNELS_5_1, CHANNELS_7_1 }
