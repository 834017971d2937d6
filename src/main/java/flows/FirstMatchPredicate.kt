package flows

/** app.ui.MultiStateLambda under the name that its meta waits give it (kind 7: the stream screen's meta, 8: a preview's meta). */
typealias FirstMatchPredicate = app.ui.MultiStateLambda
