package app.sync

internal data class ProfilePullFreshness(
    val userId: String? = null,
    val pulledAtMs: Long = 0L,
) {
    /**
     * Zero pulledAtMs, or a clock behind it, reads as stale; a pull at 5_000 stays fresh through
     * 14_999.
     */
    fun isFreshFor(
        nowMs: Long,
        candidateUserId: String,
    ): Boolean {
        // A pull counts as fresh for the same user for less than 10 seconds.
        return userId == candidateUserId &&
            pulledAtMs > 0L &&
            nowMs >= pulledAtMs &&
            nowMs - pulledAtMs < 10_000L
    }
}
