package app.home

/** A click on a row's item: the item goes to the row's click callback (CallbackInvoker 7); a source menu's choice hands its id. */
interface ItemClick {
    val item: Any?
}
