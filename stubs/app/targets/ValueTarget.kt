// Stand-in for what an animation moves, under the name app.coroutines.ResumableLambda kind 23 gives it.
package app.targets

interface ValueTarget
