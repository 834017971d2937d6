package addons

import app.account.ui.ScreenLambda

/** The addon change under review, as the addons' confirmation dialog (app/ui/UiContentLambda kind 15) names it. */
typealias AddonConfirmState = app.addons.ui.PendingChangeInfo

/** The addon confirmation's button labels (app/ui/UiContentLambda kind 15): refuse and confirm, the first commit's app.account.ui.ScreenLambda kinds 18 and 19. */
object AddonConfirmContent {
    @JvmField val cancelLabel = ScreenLambda(18)
    @JvmField val confirmLabel = ScreenLambda(19)
}
