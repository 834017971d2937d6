// Stand-in for Compose's Brush and its gradient brush under the copied names that app/ui5's
// placeholder bars (ContentActionWrapper) use, joined to the one brush stand-in: each is an e2.v_2,
// the solid colour (e2.y0) a Brush and the linear gradient (e2.k0_2) a GradientBrush.
package app.graphics

abstract class Brush : e2.v_2()

abstract class GradientBrush : Brush()
