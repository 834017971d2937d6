// Stand-in for a Material 3 component state under its shortened name, as app.ui.ComposeLambdas
// kind 1 reads it when placing its content: A, the offset state (null until it is known).
package e1

class i2_2 {
    @JvmField
    var A: androidx.compose.runtime.State<Float>? = null
}
