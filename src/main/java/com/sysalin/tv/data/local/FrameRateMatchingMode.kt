package com.sysalin.tv.data.local

/** Whether the display's refresh rate follows the video's frame rate, and when it is set back. */
enum class FrameRateMatchingMode { OFF, START, START_STOP }
