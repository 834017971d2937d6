// Stand-in for Material's CircularProgressIndicator in compiled form under the copied name that app/ui/UiContentLambda
// calls: it only draws, so only its modifier is kept.
package components

object LoadingIndicators {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun spinner(modifier: app.ui.modifier.Modifier?, color: Long, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) {
        if (modifier != null) x1.a_2.c(composer ?: androidx.compose.runtime.Composer.current, modifier)
    }
}
