// Stand-in for a job's step, under the name app.coroutines.ResumableLambda kind 19 gives it (compiled form).
package app.jobs

fun interface JobStep {
    fun run(job: app.tasks.HookedJob, continuation: Any?): Any?
}
