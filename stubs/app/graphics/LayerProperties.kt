// Stand-in for Compose's GraphicsLayerScope under the app's copied name (see graphics.LayerScope).
package app.graphics

typealias LayerProperties = graphics.LayerScope
