// Stand-in for material3's ripple alpha provider under its shortened name: invoke() gives the
// alphas (dragged, focused, hovered, pressed) that the ripple uses.
package androidx.compose.material3

class a_2(private val alphas: () -> Any?) {
    operator fun invoke(): Any? = alphas()
}
