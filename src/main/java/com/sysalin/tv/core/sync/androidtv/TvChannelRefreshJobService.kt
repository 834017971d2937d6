package com.sysalin.tv.core.sync.androidtv

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.app.job.JobService
import app.coroutines.ResumableLambda
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The background job that reconciles the launcher's channel and Watch Next row from the cached
 * continue-watching rows (app/coroutines/ResumableLambda kind 24 is its coroutine); the job finishes once,
 * without a reschedule, on every path.
 * Home schedules it each time it saves those rows ([schedule]).
 */
class TvChannelRefreshJobService : JobService() {
    /** The graph's entry point for the job (app/di/BaseRefreshJobService joins it). */
    interface Dependencies

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters): Boolean {
        val sync = (application as SysalinApplication).seldaRia
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = ResumableLambda(sync, this, params, null, 24) as suspend CoroutineScope.() -> Unit)
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val JOB_ID = 1001

        /** Has the job run as soon as the system lets it; a job still waiting is replaced by this one. */
        fun schedule(context: Context) {
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, TvChannelRefreshJobService::class.java)).setMinimumLatency(0).build()
            context.getSystemService(JobScheduler::class.java)?.schedule(job)
        }
    }
}
