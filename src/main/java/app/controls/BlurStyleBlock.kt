package app.controls

import app.design.tokens.EffectDefaults

/** A panel's blur style (the Haze effect scope's settings); kind 17 is the stream panel's: the panel blur with light noise. */
class BlurStyleBlock(private val kind: Int) : (app.util.i_2) -> Unit {
    override fun invoke(scope: app.util.i_2) {
        scope.a1(EffectDefaults.effects.blurPanel)
        scope.e1(0.04f)
        scope.b1(app.util.m_2())
    }
}
