// Stand-in for the material icons' holder of the rounded auto-mirrored Backspace icon under its
// shortened name: d is the icon once built (app.ui.ComposeLambdaDispatch kind 19 builds it).
package ne

object e_2 {
    @JvmField
    var d: k2.e_2? = null
}
