/*
 * Runs as a scheduled job that restores audio processing only when MainActivity has no instance.
 * It makes sure the shared static dynamics effect exists and is enabled. It then cancels any stop
 * the controller has queued and hands a StateStepTask built with code 12 to the shared executor.
 * Both helpers are built once per service instance from the application context.
 */
package com.SOLRANIX.audio.job;

import app.effects.AudioEffectManager;
import audio.AudioServiceController;
import executor.ExecutorHolder;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.media.audiofx.AudioEffect;
import android.util.Log;

import com.Context.ApplicationContext;
import com.renvino.hxaudio.MainActivity;
import com.renvino.hxaudio.StateStepTask;

public class VolJobService extends JobService
{
    public final AudioEffectManager volumeController;
    public final AudioServiceController pendingHide;
    
    public VolJobService() {
        this.volumeController = new AudioEffectManager(ApplicationContext.appContext);
        this.pendingHide = new AudioServiceController(ApplicationContext.appContext);
    }
    
    @Override
    public final boolean onStartJob(final JobParameters jobParameters) {
        Log.d("VolJobService", "Job started");
        // Only restore the effect when the app's UI is not running
        if (MainActivity.getInstance() == null) {
            if (AudioEffectManager.dynamics == null) this.volumeController.initEffects();
            if (!AudioEffectManager.dynamics.getEnabled()) {
                final AudioEffect dynamics = AudioEffectManager.dynamics;
                if (dynamics != null) dynamics.setEnabled(true);
            }
            final AudioServiceController service = this.pendingHide;
            final Runnable pendingStop = service.pendingStop;
            if (pendingStop != null) {
                // Removing the queued Runnable and clearing the field together leaves no stale
                // reference, and stops the old callback from firing after this restore.
                service.handler.removeCallbacks(pendingStop);
                service.pendingStop = null;
            }
            final StateStepTask command = new StateStepTask(12, service);
            // The step task runs on the executor rather than on the main thread that delivers
            // onStartJob.
            ExecutorHolder.instance.executor.execute(command);
        }
        // All work is either done inline or handed off, so the job reports finished at once
        // without a reschedule request, and returning false says nothing remains running.
        this.jobFinished(jobParameters, false);
        return false;
    }
    
    @Override
    public final boolean onStopJob(final JobParameters jobParameters) {
        Log.d("VolJobService", "Job stopped");
        // Returning true asks the scheduler to reschedule the job if it is stopped early.
        return true;
    }
}
