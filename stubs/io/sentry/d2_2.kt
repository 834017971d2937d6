// Stand-in for Compose's vector PathBuilder under the shortened name that the app's icon builders
// construct (with a defaults mask): the same as vector.PathBuilder.
package io.sentry

@Suppress("UNUSED_PARAMETER")
class d2_2(defaults: Int) : vector.PathBuilder()
