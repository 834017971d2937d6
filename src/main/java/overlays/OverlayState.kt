package overlays

/** One overlay open over a screen, known by its key. */
class OverlayEntry(val key: Any?)

/** The overlays open over a screen: a dialog, a sheet and a side panel (the back key closes the dialog first). */
data class OverlayState(
    val activeDialog: OverlayEntry? = null,
    val activeSheet: OverlayEntry? = null,
    val activePanel: OverlayEntry? = null,
)
