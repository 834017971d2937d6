// Stand-in for Compose foundation's basicMarquee under the name app/ui5's StyledText uses: a
// scrolling animation only, which the stand-in does not draw; the modifier is handed back as it is.
package marquee

object TextMarquee {
    @JvmStatic
    fun apply(modifier: x1.q_2?, iterations: Int, animationMode: Any?, velocity: Float, defaults: Int): x1.q_2? = modifier
}
