package app.focus

import androidx.compose.runtime.Composer
import app.di.SidebarItem

object FocusRequesters {
    /** One focus requester per item key, remembered for as long as the items stay the same. */
    @JvmStatic
    fun rememberItemRequesters(items: List<SidebarItem>, composer: Composer): LinkedHashMap<String, c2.a0_2> {
        val changed = composer.f(items)
        var requesters = composer.R()
        if (changed || requesters === h1.n_2.a) {
            requesters = LinkedHashMap<String, c2.a0_2>().apply { for (item in items) put(item.key, c2.a0_2()) }
            composer.o0(requesters)
        }
        @Suppress("UNCHECKED_CAST")
        return requesters as LinkedHashMap<String, c2.a0_2>
    }
}
