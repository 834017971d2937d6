package plugins

/** The repository change under review, as the plugins' confirmation dialog (app/ui/UiContentLambda) names it. */
typealias PluginConfirmState = app.actions.PendingRepoChoice
