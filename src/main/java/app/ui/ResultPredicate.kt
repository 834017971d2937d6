package app.ui

/** MultiStateLambda under the name that ProxyCollector kind 0 gives it (kind 3: a meta's result past loading). */
typealias ResultPredicate = MultiStateLambda
