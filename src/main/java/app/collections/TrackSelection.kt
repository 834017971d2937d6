package app.collections

/** Which entry of a list is to get the focus back ([focusKey]) and whether it should now. */
data class TrackSelection(val focusKey: String?, val shouldFocus: Boolean)
