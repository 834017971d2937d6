package com.sysalin.tv.data.local

/** Whether a stream is picked and played without asking. */
enum class StreamAutoPlayMode { MANUAL, FIRST_STREAM, REGEX_MATCH }
