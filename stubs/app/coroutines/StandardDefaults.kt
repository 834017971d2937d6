// Stand-ins for Compose foundation's bring-into-view specs under the app's copied names: the
// default one and the one for TV (leanback) devices. Nothing scrolls here (no layout), so both
// are the default spec of a0.h_2's local.
package app.coroutines

object StandardDefaults {
    @JvmField
    val value: a0.e_2 = a0.h_2.a.defaultValue() as a0.e_2
}

object LeanbackDefaults {
    @JvmField
    val value: a0.e_2 = StandardDefaults.value
}
