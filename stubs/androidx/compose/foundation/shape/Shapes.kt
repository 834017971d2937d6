// Stand-in for Compose's shapes under their real names (see l0/g_2.kt).
package androidx.compose.foundation.shape

import androidx.compose.ui.unit.Dp

typealias RoundedCornerShape = l0.f_2

fun RoundedCornerShape(size: Dp): RoundedCornerShape = l0.g_2.b(size)

fun RoundedCornerShape(percent: Int): RoundedCornerShape = l0.f_2(0f, percent)

/**
 * All corners take the largest size, unlike Compose.
 */
fun RoundedCornerShape(topStart: Dp = 0f, topEnd: Dp = 0f, bottomEnd: Dp = 0f, bottomStart: Dp = 0f): RoundedCornerShape =
    l0.g_2.b(maxOf(topStart, topEnd, bottomEnd, bottomStart))

val CircleShape: RoundedCornerShape get() = l0.g_2.a
