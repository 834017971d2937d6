// Stands for AndroidX core's MenuHostHelper and MenuProvider: the menu providers of a menu host and the
// callback that makes the host build its menu again (no menus on this device).
package androidx.core.view

import java.util.concurrent.CopyOnWriteArrayList

interface MenuProvider

class MenuHostHelper(@JvmField val mOnInvalidateMenuCallback: Runnable) {
    @JvmField val mMenuProviders = CopyOnWriteArrayList<MenuProvider>()

    fun removeMenuProvider(provider: MenuProvider) {
        mMenuProviders.remove(provider)
        mOnInvalidateMenuCallback.run()
    }
}
