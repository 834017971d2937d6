package app.theme

/** The app's motion: the duration (ms) of its fades and their tween, as the player's transitions read them. */
object AppMotion {
    val instance: AppMotion get() = this
    val tokens: Int = 220

    fun fadeSpec() = w.d_2.n(tokens, 0, null, 6)
}
