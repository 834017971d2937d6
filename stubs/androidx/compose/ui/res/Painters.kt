// Stand-in for Compose's painterResource: a painter of an app drawable (see d7/a_2.kt).
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

@Composable
fun painterResource(id: Int): androidx.compose.ui.graphics.painter.Painter = d7.a_2.N(id, currentComposer)
