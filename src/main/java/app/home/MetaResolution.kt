package app.home

/** The outcome of looking up a title's meta for home (ResolvedMeta when it was found). */
interface MetaResolution
