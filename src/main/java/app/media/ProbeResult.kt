package app.media

/** What a frame-rate probe of a stream found: its frames per second (FrameRateProbe; cached by URL, SwitchableLruCache mode 6). */
data class ProbeResult(val fps: Float)
