// Stand-in for a view's layout-change listener under the name app.ui.LambdaDispatcher3 kind 7 gives it.
package views

import android.view.View

fun interface LayoutChangeWatcher : View.OnLayoutChangeListener
