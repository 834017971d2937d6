/*
 * Records a token's TT type, its raw text and its pos.
 */
package com.elvarex.cloudstream3.utils

internal data class Token(val type: TT, val raw: String, val pos: Int)
