package io.ktor.client

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Kind 19: a semantics block that makes the node a traversal group (the sidebar's panel and drawer); kinds 21 and 22:
 * a stored line trimmed, and whether it is not blank (app.ui.SuspendTask2 kind 11 reads a cache file's lines through them).
 */
class a_2(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        21 -> (arg as String).trim()
        22 -> (arg as String).isNotBlank()
        else -> (arg as SemanticsPropertyReceiver).values.set("isTraversalGroup", true)
    }
}
