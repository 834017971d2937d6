// Stand-in for a job with hooks around its step, under the name app.coroutines.ResumableLambda kind 19 gives it:
// each hook is a suspend block in its compiled form (it takes the continuation).
package app.tasks

class HookedJob(val beforeHook: Function1<Any?, Any?>?, val afterHook: Function1<Any?, Any?>?)
