package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

interface ProgressCallback {
    /**
     * progress is bytesRead / contentLength. When the length is unknown, all three values are -1; a
     * response body's end then reports the bytes read as its length.
     */
    void onProgressChanged(long bytesRead, long contentLength, float progress);
}
