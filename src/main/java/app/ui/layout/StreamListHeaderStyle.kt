package app.ui.layout

/** The stream list's name for the source that its cards are matched against (StreamItemContent's streamQuery). */
typealias StreamListHeaderStyle = app.party2.PartySource
