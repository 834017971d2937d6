package app.coroutines

/** A short span as people read it: "45s" under a minute, else "m:ss" (a member's lag). */
fun formatDuration(ms: Long): String {
    val seconds = ms / 1000
    return if (seconds < 60) "${seconds}s" else "%d:%02d".format(seconds / 60, seconds % 60)
}
