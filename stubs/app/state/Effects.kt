// Stand-ins for Compose's effect types under copied names: see androidx.compose.runtime.Effects.
package app.state

open class DisposableEffectScope : h1.d0_2()

interface Disposable : h1.c0_2
