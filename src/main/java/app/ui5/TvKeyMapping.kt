package app.ui5

/** The keys whose hold is a long press in app.ui.KeyEventHandler3's last kind: the select keys (it ends such a press on them), the first commit's SelectKeyPredicate. */
val TvKeyMapping: (Int) -> Boolean = app.ui.SelectKeyPredicate.SELECT_KEY
