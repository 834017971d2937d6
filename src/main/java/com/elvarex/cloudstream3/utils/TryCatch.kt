/*
 * A Node for try/catch/finally, where the catch parameter and both optional bodies may be null.
 */
package com.elvarex.cloudstream3.utils

internal data class TryCatch(
    val body: List<Node>,
    val catchParam: String?,
    val catchBody: List<Node>?,
    val finallyBody: List<Node>?,
) : Node()
