package app.ui.settings

/** The party header's long click: the stream list's first-card callback (app.player.RowCallbackLambda). */
typealias ItemSelectAction = app.player.RowCallbackLambda
