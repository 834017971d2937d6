package app.player

/** A player dialog's answers that app.ui.AccountStats hands its callbacks (kinds 4-6). */
object DismissEvent

object ConfirmEvent
