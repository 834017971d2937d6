// Stand-in for Compose's Typography and its local under the copied names that the settings' compiled lambdas read
// (app.profile.ui.SettingsLambda): the one typography (app.material.Typography) and its local (y5.i2_2.a).
package text

typealias TypographySet = app.material.Typography

object TypographyLocals {
    @JvmField val local = y5.i2_2.a
}
