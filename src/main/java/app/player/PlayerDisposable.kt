package app.player

/** The player surface's effect (app.ui.DispatchLambda kind 25; its only kind is 0): leaving it takes the surface from [host]. */
class PlayerDisposable(private val host: PlayerHost, private val kind: Int) : h1.c0_2 {
    override fun dispose() = host.setOutputSurface(null)
}
