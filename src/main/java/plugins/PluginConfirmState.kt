package plugins

/** The repository change under review, as the plugins' confirmation dialog (app/ui/UiContentLambda) names it. */
typealias PluginConfirmState = app.actions.PendingRepoChoice

/** The plugin confirmation's buttons' semantics (app/ui/UiContentLambda kind 3, 0 and 1): each is a button. */
class ButtonSemantics(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        semantics.SemanticsHelpers.configure(scope as semantics.SemanticsScope?, 0)
    }
}

/** The plugin confirmation's button labels (app/ui/UiContentLambda kind 3): cancel and OK. */
object PluginConfirmContent {
    @JvmField val cancelLabel: Any = PluginComposableSingletons.cancelContent
    @JvmField val confirmLabel: Any = PluginComposableSingletons.confirmContent
}
