package com.sysalin.tv.data.local

/** Which decoders are tried first. */
enum class DecoderPriorityMode { AUTO_SAFE, AUTO, MEDIACODEC, MEDIACODEC_COPY, SOFTWARE }
