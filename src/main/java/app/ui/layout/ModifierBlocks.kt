package app.ui.layout

import app.ui.glass.GlassEffectScope

/**
 * The sidebar's fixed modifier blocks: 11, the rail item's focus properties (it stands at the
 * screen's start edge, so focus goes no further that way); 12, the rail pill's glass settings; 13,
 * the icon's layer, drawn offscreen so that a brush paints the icon alone.
 */
class ModifierBlocks(val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        when (kind) {
            11 -> (scope as c2.t_2).f(c2.a0_2.c)
            12 -> (scope as GlassEffectScope).blurRadius = 16f
            else -> (scope as e2.t0_2).i(1)
        }
    }
}
