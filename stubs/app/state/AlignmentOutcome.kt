// Stand-in for Compose's MutableState under the copied name that app.auth.SyncCollector kind 1 casts
// its owner to (a state that a flow's values are written into).
package app.state

typealias AlignmentOutcome = MutableState<Any?>
