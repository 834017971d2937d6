package app.stream.ui

import com.sysalin.tv.domain.model.Stream

/** A stream whose details the stream panel shows above its list, whatever the list's state. */
data class StreamDetail(val stream: Stream)
