// Stand-ins for two Material 3 names that app.ui.DispatchLambda's draw kinds take: y1_2 hands a colour (a), a2_2 is
// a value its scale constructor is given and does not use.
package e1

fun interface y1_2 {
    fun a(): Long
}

class a2_2
