package com.Context;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.SOLRANIX.audio.job.VolJobService;

/**
 * The application: keeps its context where classes without one can reach it, and schedules the
 * background job that restores the effect while no screen of the app runs.
 */
public class ApplicationContext extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        JobInfo job = new JobInfo.Builder(1, new ComponentName(this, VolJobService.class))
                .setMinimumLatency(0)
                .build();
        ((JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
