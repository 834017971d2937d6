// Stand-in for accompanist's drawable painter's Drawable.Callback (app.markup.LazyProvider kind 5 makes it for a
// painter). Nothing is drawn here, so an invalidation or a scheduled frame does nothing.
package app.painter

import android.graphics.drawable.Drawable
import com.google.accompanist.drawablepainter.DrawablePainter

class PainterDrawableCallback(val painter: DrawablePainter) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {}

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {}

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
}
