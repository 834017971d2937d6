package app.home

/** The chosen entry of a selectable row: the row's [position], the entry's [index] and its [value]. */
class ReceiptPayload {
    @JvmField var position: Int = 0
    @JvmField var index: Int = 0
    @JvmField var value: String? = null
}
