/*
 * A Node that applies op to expr, placed before it when prefix is true.
 */
package com.elvarex.cloudstream3.utils

internal data class UnaryExpr(val op: String, val expr: Node, val prefix: Boolean) : Node()
