/*
 * A Node that carries the text of one string literal.
 */
package com.elvarex.cloudstream3.utils

internal data class StrLit(val v: String) : Node()
