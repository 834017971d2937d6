// Stand-ins for Compose's dialog internals: a0_2 is the DialogWindowProvider that a dialog's view
// parent implements, y_2 the dialog's layout that holds its window (r). No view here is one, so
// the window that ShuffleDialogContent looks up stays null.
package y3

interface a0_2 : androidx.compose.ui.window.DialogWindowProvider

abstract class y_2(@JvmField val r: android.view.Window) : a0_2 {
    override val window: android.view.Window get() = r
}
