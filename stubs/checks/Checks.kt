// Stand-in for Compose's requirement failure under the copied name that the party's recommendation
// details (app.app.party.AnimatedContentLambda2) call; the same as checks.Preconditions.
package checks

object Checks {
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = Preconditions.throwIllegalArgument(message)
}
