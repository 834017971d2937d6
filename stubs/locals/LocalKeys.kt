// Stand-in for the composition local that app.ui.LambdaDispatcher3 kind 25 reads.
package locals

object LocalKeys {
    val primary = Any()
}
