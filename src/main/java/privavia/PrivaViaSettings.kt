package privavia

/** The PrivaVia lists' settings as app.ui.CatalogActionLambda kind 13 reads them: whether the feature is on. */
class PrivaViaSettings(val enabled: Boolean)
