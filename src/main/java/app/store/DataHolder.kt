package app.store

/** Something that hands out the data it holds (SwitchFunction0 kind 27 reads it). */
fun interface DataHolder {
    fun data(): Any?
}
