// Stand-in for accompanist's DrawablePainter (a painter over an Android Drawable): app.markup.LazyProvider kind 5 makes
// its Drawable.Callback. Nothing is drawn here.
package com.google.accompanist.drawablepainter

class DrawablePainter(val drawable: android.graphics.drawable.Drawable)
