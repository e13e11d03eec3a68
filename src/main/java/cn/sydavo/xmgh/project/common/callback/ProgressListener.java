package cn.sydavo.xmgh.project.common.callback;

public interface ProgressListener {

    /**
     * Argument order is fraction, then current, then total.
     */
    void onProgress(float progress, long current, long total);

}
