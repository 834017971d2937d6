package player

/** The player's controller as app.ui.CatalogActionLambda kinds 19-21 call it: events dispatched, overlays reset. */
interface PlayerController {
    fun dispatch(event: Any)

    fun resetOverlays()
}

/** The player's overlay was closed (app.ui.CatalogActionLambda kind 20). */
object OverlayClosed

/** A party's pending media is asked for (app.ui.CatalogActionLambda kind 19). */
object PartyMediaRequested

/** The player's state as app.ui.CatalogActionLambda kinds 20 and 21 read it: D-pad mode and the URL to play. */
class PlayerUiState(val inDpadMode: Boolean, val playUrl: Any?)

/** Where a play from the overlay starts and ends (app.ui.CatalogActionLambda kind 21): no range is known, so none. */
object PlaybackRanges {
    fun resolve(state: PlayerUiState, fromStart: Boolean): Pair<Int?, Int?> = null to null
}

/** A resume choice (app.ui.CatalogActionLambda kind 22 hands it to its select callback). */
class ResumeOption(val positionMs: Long)
