// Stands for the app-compat menu item wrapper: a framework MenuItem over a compat one.
package menu

import android.content.Context
import android.view.MenuItem
import supportmenu.CompatMenuItem

class MenuItemWrapper(@JvmField val context: Context?, @JvmField val item: CompatMenuItem) : MenuItem by item
