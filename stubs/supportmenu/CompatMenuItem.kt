// Stands for the core library's support menu item (a MenuItem with the compat extras).
package supportmenu

interface CompatMenuItem : android.view.MenuItem
