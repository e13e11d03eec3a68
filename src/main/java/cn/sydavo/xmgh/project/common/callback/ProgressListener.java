package cn.sydavo.xmgh.project.common.callback;

public interface ProgressListener {

    /**
     * Argument order is fraction, then total, then current.
     */
    void onProgress(float progress, long total, long current);

}
