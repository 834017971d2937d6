package app.ui.modifier

/** A modifier element that lays out its node; NotLayoutNodeFilter passes every element but these. */
interface ListEditor : Modifier.Element
