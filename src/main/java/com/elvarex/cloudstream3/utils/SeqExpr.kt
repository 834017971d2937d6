/*
 * Wraps an ordered list of expression nodes as a single Node.
 */
package com.elvarex.cloudstream3.utils

internal data class SeqExpr(val exprs: List<Node>) : Node()
