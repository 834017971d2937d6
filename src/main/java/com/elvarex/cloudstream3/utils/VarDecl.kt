/*
 * A Node for one declaration that lists names, each with an optional initializer node.
 */
package com.elvarex.cloudstream3.utils

internal data class VarDecl(val decls: List<Pair<String, Node?>>) : Node()
