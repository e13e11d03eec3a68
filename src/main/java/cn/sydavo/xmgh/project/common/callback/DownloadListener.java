/*
 * Joins progress reporting and status callbacks into one listener type for downloads.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface DownloadListener<T> extends ProgressListener, StatusCallback<T> {

}
