package data.sync

/** What a provider's action runs with. */
interface ActionContext
