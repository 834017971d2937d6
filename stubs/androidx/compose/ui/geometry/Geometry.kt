// Stand-in for Compose's geometry under its real names (see d2/d2.kt).
package androidx.compose.ui.geometry

typealias Offset = d2.b_2
typealias Size = d2.e_2
typealias Rect = d2.c_2

fun Offset(x: Float, y: Float): Offset = d2.b_2((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))

fun Size(width: Float, height: Float): Size = d2.e_2((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL))
