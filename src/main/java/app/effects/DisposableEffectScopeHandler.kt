package app.effects

import app.actions.AddonEditViewModel

/** What a screen's DisposableEffect does when the screen leaves, picked by kind: 3 stops the plugins' configuration server. */
class DisposableEffectScopeHandler(private val viewModel: AddonEditViewModel, private val kind: Int) : h1.c0_2 {
    override fun dispose() {
        when (kind) {
            3 -> viewModel.stopQrMode()
        }
    }
}
