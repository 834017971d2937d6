// Stand-in for Compose's draw scopes under their real names (see g2/d_2.kt).
package androidx.compose.ui.graphics.drawscope

typealias DrawScope = g2.d_2
typealias ContentDrawScope = g2.ContentDrawScope
