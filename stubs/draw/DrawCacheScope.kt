// Stand-in for Compose's CacheDrawScope under the copied name that app.ui.GradientBrushDrawer uses.
package draw

typealias DrawCacheScope = androidx.compose.ui.draw.CacheDrawScope
