package app.filter

/** What the stream panel's filter and sort menus have chosen (null: none). */
data class StreamFilterConfig(val filter: Any? = null, val sort: Any? = null)
