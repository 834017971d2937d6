package app.home

/** A click on a row's item: the item goes to the row's click callback (CallbackInvoker 7). */
data class ItemClick(val item: Any?)
