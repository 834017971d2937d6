// Stand-in for Compose's draw-with-cache blocks under the shortened name the app's merged lambdas use (okio.a_2):
// kind 3 is the hero synopsis's, over its scroll state (app.home.ScreenContentLambda kind 5). Nothing is drawn here
// (the Compose stand-in does no drawing), so a block draws nothing.
package okio

class a_2(@JvmField val subject: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = Unit
}
