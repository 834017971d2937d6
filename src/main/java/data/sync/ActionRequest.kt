package data.sync

/** What a provider's action is asked to do. */
interface ActionRequest
