/*
 * An Android Service that exposes DUManager to bound clients through DUBinder. The binder starts
 * uploads and downloads and forwards every emitted FileBean to RxBusImpl as a sticky event. When a
 * transfer completes, it posts an UploadCompleteEvent with the transfer type, 2 for upload and 1
 * for download. Unbinding cancels all transfers of the shared manager.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.bean.dto.event.UploadCompleteEvent;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.cloud.downupload.bean.FileBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DUService extends Service {

    private DUBinder binder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created once and the same object is returned on every bind.
        if (binder == null) {
            binder = new DUBinder();
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cancels every transfer in the singleton manager, including transfers started through
        // other bindings.
        DUManager.getInstance().cancelAll();
        return super.onUnbind(intent);
    }

    /**
     * 获取binder对象，实现通信
     */
    public class DUBinder extends Binder {

        public void uploadFile(UpDownloadEvent.FileInfo fileInfo) {
            // Subscribing here is what starts the upload. Errors are only printed, so listeners
            // learn of a failure from the 514 bean posted through onNext.
            DUManager.getInstance().addUploadFile(fileInfo)
                    .compose(RxUtil.applyIoAndMain())
                    .subscribe(new Observer<FileBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(FileBean fileBean) {
                            RxBusImpl.get().postSticky(fileBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            RxBusImpl.get().postSticky(new UploadCompleteEvent(2));
                        }
                    });
        }

        public void downloadFile(UpDownloadEvent.FileInfo fileInfo) {

            // Downloads always go to FileHelper.getDownloadPath().
            DUManager.getInstance().addDownloadFile(fileInfo, FileHelper.getDownloadPath()).subscribe(new Observer<FileBean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FileBean fileBean) {
                    RxBusImpl.get().postSticky(fileBean);

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();

                }

                @Override
                public void onComplete() {
                    RxBusImpl.get().postSticky(new UploadCompleteEvent(1));
                }
            });
        }

        public void cancelTask(String fileKey) {
            // Expects the key under which DUManager registered the transfer, which it derives from
            // the file name; an unknown key does nothing.
            DUManager.getInstance().cancel(fileKey);
        }
    }
}
