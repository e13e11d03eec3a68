/*
 * Posts each progress report again to a Scheduler.Worker, by default one on the Android main
 * thread, and calls the abstract progress method there.
 */
package cn.sydavo.xmgh.project.common.callback;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class WorkerProgressListener implements ProgressListener {

    private Scheduler.Worker worker;

    public WorkerProgressListener() {
        this(AndroidSchedulers.mainThread().createWorker());
    }

    public WorkerProgressListener(Scheduler.Worker worker) {
        this.worker = worker;
    }

    @Override
    public void onProgress(final float percent, final long progress, final long total) {
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                progress(percent, progress, total);
            }
        });
    }

    /**
     * Receives the fraction, current and total values in the same order as onProgress, on the
     * worker's thread.
     */
    public abstract void progress(float percent, long progress, long total);

}
