// Stand-in for Compose's saveable state holder (its parent registry, saved states and content) under the name
// app.ui.LambdaDispatcher3 kind 11 gives it.
package saveholder

class SaveableHolder(val parent: ui.saveable.SaveableRegistry?, val savedStates: Map<Any?, Any?>, val content: ui.saveable.KeyedSaveableContent)
