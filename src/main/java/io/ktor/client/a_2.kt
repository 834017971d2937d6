package io.ktor.client

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Kind 19: a semantics block that makes the node a traversal group (the sidebar's panel and drawer). */
class a_2(val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.values["isTraversalGroup"] = true
    }
}
