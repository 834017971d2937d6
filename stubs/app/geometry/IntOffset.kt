// Stand-in for Compose's IntOffset as compiled code builds it (app.state.ProviderFactory kinds 26, 27): the packed value.
package app.geometry

class IntOffset(@JvmField val packedValue: Long)
