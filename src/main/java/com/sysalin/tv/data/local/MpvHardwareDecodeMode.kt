package com.sysalin.tv.data.local

/** Which hardware decoding the mpv engine uses. */
enum class MpvHardwareDecodeMode { AUTO_SAFE, AUTO, MEDIACODEC, MEDIACODEC_COPY, SOFTWARE }
