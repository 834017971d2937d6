package app.predicate

/** app.ui.MultiStateLambda under the name that home's preview prefetch gives it (kinds 9 to 12). */
typealias FlowPredicate = app.ui.MultiStateLambda
