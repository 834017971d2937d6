package lb

import app.home.InProgress

/** A lazy list's content type by index (kind 6: a continue-watching row's items, in progress or next up). */
class h0_2(val items: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = if (items[index] is InProgress) "in_progress" else "next_up"
}
