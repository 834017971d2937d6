package model

/** A source as app.ui.ActionBar kind 1 lists it: its key and name. */
class SourceItem(val key: String, val name: String)
