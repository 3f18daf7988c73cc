/*
 * Runnable that reports the job as finished to the scheduler service; false asks that the job not
 * be rescheduled.
 */
package talnolor;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobFinisher implements Runnable {
    public final JobInfoSchedulerService service;
    public final JobParameters parameters;

    public JobFinisher(JobInfoSchedulerService service, JobParameters jobParameters) {
        this.service = service;
        this.parameters = jobParameters;
    }

    @Override
    public final void run() {
        JobParameters jobParameters = this.parameters;
        this.service.jobFinished(jobParameters, false);
    }
}
