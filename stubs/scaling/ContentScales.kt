// Stand-in for Compose's ContentScale constants under the copied name that app.player.ComposeLambdaWrapper uses (v2.l's).
package scaling

object ContentScales {
    @JvmField val crop = v2.l.a
}
