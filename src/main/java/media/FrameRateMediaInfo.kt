package media

/** A video's frame rate as a probe read it ([fps]), the standard rate it stands for ([displayFps]) and its size. */
data class FrameRateMediaInfo(val fps: Float, val displayFps: Float, val videoWidth: Int?, val videoHeight: Int?)
