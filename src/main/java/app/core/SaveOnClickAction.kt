package app.core

/** A change made to a synced library item, kept until it is sent: Move is one. */
interface SaveOnClickAction
