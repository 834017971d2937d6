package jobs

/** The jobs that run now; each takes itself out when it completes (app.coroutines.DispatchLambda kind 3). */
class JobTracker {
    val activeJobs: MutableSet<kotlinx.coroutines.Job> = LinkedHashSet()
}
