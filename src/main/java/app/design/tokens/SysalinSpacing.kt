package app.design.tokens

/** The spacing of a SysalinDialog's list (app.ui.settings.SysalinDialogContent), from the shared layout tokens. */
object SysalinSpacing {
    val listVerticalPadding: Float get() = LayoutTokenDefaults.tokens.verticalPadding
    val listItemSpacing: Float get() = LayoutTokenDefaults.tokens.listItemSpacing
}
