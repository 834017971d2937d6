package ui.saveable

/** The scope that ValueCodec.encode is given. */
interface AppComposables
