package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import android.os.SystemClock;

/**
 * 上传/下载进度回调: 开始和结束各一次, 进度最多每REFRESH_INTERVAL毫秒一次(读写完时必回调),
 * speed为两次回调间的字节数/毫秒; 长度未知时各值为-1, 结束在流读完时回调
 */
public abstract class ProgressListener implements ProgressCallback {
    private static final long REFRESH_INTERVAL = 100L;

    private boolean started;
    private boolean finished;
    private long lastTime;
    private long lastBytes;

    @Override
    public final void onProgressChanged(long bytesRead, long contentLength, float progress) {
        start(contentLength);
        long now = SystemClock.elapsedRealtime();
        boolean done = contentLength >= 0 && bytesRead >= contentLength;
        if (done || now - lastTime >= REFRESH_INTERVAL) {
            float speed = bytesRead < 0 ? -1F : (bytesRead - lastBytes) / (float) Math.max(now - lastTime, 1L);
            lastTime = now;
            lastBytes = bytesRead;
            onProgressChanged(bytesRead, contentLength, progress, speed);
        }
        if (done) {
            finish(contentLength);
        }
    }

    private void start(long contentLength) {
        if (!started) {
            started = true;
            lastTime = SystemClock.elapsedRealtime();
            onProgressStart(contentLength);
        }
    }

    /**
     * 读写完毕; 空内容或长度未知时由流结束触发
     */
    void finish(long contentLength) {
        start(contentLength);
        if (!finished) {
            finished = true;
            onProgressFinish();
        }
    }

    public abstract void onProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onProgressStart(long totalBytes) {
    }

    public void onProgressFinish() {
    }
}
