/*
 * Turns raw byte counts into three events: a single start, a change event with speed on each
 * report, and a single finish. The started and finished flags are never reset, so a reused
 * instance will not fire start or finish again for a second transfer.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

/**
 * 传输进度回调：第一次收到进度时回调 onProgressStart，读写完全部字节时回调一次 onProgressFinish
 */
public abstract class ProgressListener implements ProgressCallback {
    private boolean started;
    private boolean finished;
    private long startTime;

    @Override
    public final void onProgressChanged(long bytesRead, long contentLength, float progress) {
        if (!started) {
            started = true;
            startTime = System.currentTimeMillis();
            onProgressStart(contentLength);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        // 速度单位：字节/秒
        float speed = elapsed > 0 ? bytesRead * 1000.0f / elapsed : 0;
        onProgressChanged(bytesRead, contentLength, progress, speed);
        // An unknown length (-1) never finishes here. ProgressResponseBody covers that case by
        // reporting the byte total as the length once the stream ends.
        if (!finished && contentLength >= 0 && bytesRead >= contentLength) {
            finished = true;
            onProgressFinish();
        }
    }

    /**
     * @param percent 0 到 1，长度未知时为 -1
     * @param speed   字节/秒
     */
    public abstract void onProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onProgressStart(long totalBytes) {
    }

    public void onProgressFinish() {
    }
}
