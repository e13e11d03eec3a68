/*
 * Shows the on-disk size of four cache directories (pictures, video, audio, other) and lets the
 * user empty each one after a confirmation dialog. initData binds the views and starts one size
 * calculation per directory through setCacheSize. Each row's click handler opens a CustomDialog
 * whose confirm button calls clearCache. Both paths build an RxJava chain from the helper streams
 * getFileSize and clearFileCache, pass it through RxUtil's scheduler transformer and bind it so it
 * is disposed on DESTROY. The row's TextView shows a placeholder from onStart and the formatted
 * size from onSuccess, both set through SimpleStatusCallback.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.reactivestreams.Publisher;

public class CacheActivity extends StyleToolbarActivity<CachePresenter> {

    /**
     * Each TextView shows the formatted size for one directory and also serves as the status label
     * while a calculation or deletion is running.
     */
    @BindView(R.id.tv_pic_cache)
    TextView tvPicCacheSize;
    @BindView(R.id.tv_video_cache)
    TextView tvVideoCacheSize;
    @BindView(R.id.tv_audio_cache)
    TextView tvAudioCacheSize;
    @BindView(R.id.tv_other_cache)
    TextView tvOtherCacheSize;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CacheActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binding must come first because the callbacks started just below write into these
        // TextView fields.
        ButterKnife.bind(this);
        // Each directory is wrapped in a one-element list; the helpers sum over any list of
        // folders, and here each label gets exactly one.
        setCacheSize(Arrays.asList(new File(Constants.Dir.PIC_DIR)), tvPicCacheSize);
        setCacheSize(Arrays.asList(new File(Constants.Dir.VIDEO_DIR)), tvVideoCacheSize);
        setCacheSize(Arrays.asList(new File(Constants.Dir.AUDIO_DIR)), tvAudioCacheSize);
        setCacheSize(Arrays.asList(new File(Constants.Dir.OTHER_DIR)), tvOtherCacheSize);
    }

    @Override
    public CachePresenter createPresenter() {
        return new CachePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cache;
    }

    /**
     * Only the positive button clears anything; the negative button is given a null listener, so
     * cancelling never starts a deletion.
     */
    @OnClick(R.id.ll_other_chche)
    public void onCleanOtherCache() {
        new CustomDialog.Builder(this)
                .setMessage("将会清除其他缓存（除图片、音频、视频），是否清除？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache(Arrays.asList(new File(Constants.Dir.OTHER_DIR)), tvOtherCacheSize);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Same confirm-then-clear flow as onCleanOtherCache, applied to VIDEO_DIR and its label.
     */
    @OnClick(R.id.ll_video_chche)
    public void onCleanVideoCache() {
        new CustomDialog.Builder(this)
                .setMessage("将会清除视频缓存（除图片、音频、其他），是否清除？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache(Arrays.asList(new File(Constants.Dir.VIDEO_DIR)), tvVideoCacheSize);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Same confirm-then-clear flow, applied to AUDIO_DIR and its label.
     */
    @OnClick(R.id.ll_audio_chche)
    public void onCleanAudioCache() {
        new CustomDialog.Builder(this)
                .setMessage("将会清除音频缓存（除图片、视频、其他），是否清除？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache(Arrays.asList(new File(Constants.Dir.AUDIO_DIR)), tvAudioCacheSize);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Same confirm-then-clear flow, applied to PIC_DIR and its label.
     */
    @OnClick(R.id.ll_pic_chche)
    public void onCleanPicCache() {
        new CustomDialog.Builder(this)
                .setMessage("将会清除图片缓存（除音频、视频、其他），是否清除？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache(Arrays.asList(new File(Constants.Dir.PIC_DIR)), tvPicCacheSize);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Deletes the listed files, then recomputes the size of the same list and shows that value, so
     * the label reflects whatever is left rather than a fixed zero. The Boolean from
     * clearFileCache only triggers the flatMap and is never inspected. A delete that reports false
     * therefore still ends in onSuccess, showing the remaining size. The lifecycle binding is
     * composed last, so disposal on DESTROY covers the whole chain.
     */
    private void clearCache(List<File> files, TextView textView) {
        RxUtil.subscribe(
                clearFileCache(files)
                        .flatMap(new Function<Boolean, MaybeSource<String>>() {
                            @Override
                            public MaybeSource<String> apply(Boolean result) throws Exception {
                                return getFileSize(files);
                            }
                        })
                        .compose(RxUtil.<String>applyComputationAndMain())
                        .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)),
                new SimpleStatusCallback<String>() {
                    @Override
                    public void onStart() {
                        textView.setText("清楚缓存中...");
                    }

                    @Override
                    public void onSuccess(String cacheSize) {
                        textView.setText(cacheSize);
                    }

                }, "清楚缓存失败了.");
    }

    /**
     * Read-only counterpart of clearCache: runs getFileSize for the list and puts the formatted
     * total into textView. The placeholder set in onStart stays until the result arrives.
     */
    private void setCacheSize(List<File> fileList, TextView textView) {
        RxUtil.subscribe(
                getFileSize(fileList)
                        .compose(RxUtil.<String>applyComputationAndMain())
                        .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)),
                new SimpleStatusCallback<String>() {
                    @Override
                    public void onStart() {
                        textView.setText("计算中...");
                    }

                    @Override
                    public void onSuccess(String cacheSize) {
                        textView.setText(cacheSize);
                    }

                }, "计算失败了.");
    }

    /**
     * Calls Kits.File.deleteFile on each path and folds the results with logical AND, so the Maybe
     * emits true only when every delete reported true; results true and false give false. An empty
     * list makes reduce complete without emitting, so clearCache's follow-up size calculation
     * would never run.
     */
    private Maybe<Boolean> clearFileCache(List<File> fileList) {
        return Flowable.fromIterable(fileList)
                .flatMap(new Function<File, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(File file) throws Exception {
                        return Flowable.just(Kits.File.deleteFile(file.getAbsolutePath()));
                    }
                })
                .reduce(new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean result1, Boolean result2) throws Exception {
                        return result1 && result2;
                    }
                });
    }

    /**
     * Sums the folder sizes of the list and formats the total with Kits.File.format. Each size is
     * clamped to at least zero before the sum, so a negative value from getFolderSize cannot lower
     * the total; sizes 2048 and -1 become 2048 + 0 = 2048. As in clearFileCache, an empty list
     * yields an empty Maybe and no text.
     */
    private Maybe<String> getFileSize(List<File> fileList) {
        return Flowable.fromIterable(fileList)
                .flatMap(new Function<File, Publisher<Long>>() {
                    @Override
                    public Publisher<Long> apply(File file) throws Exception {
                        return Flowable.just(Kits.File.getFolderSize(file));
                    }
                })
                .flatMap(new Function<Long, Publisher<Long>>() {
                    @Override
                    public Publisher<Long> apply(Long size) throws Exception {
                        return Flowable.just(Math.max(0L, size));
                    }
                })
                .reduce(new BiFunction<Long, Long, Long>() {
                    @Override
                    public Long apply(Long cacheSize, Long newValue) throws Exception {
                        return cacheSize + newValue;
                    }
                })
                .flatMap(new Function<Long, MaybeSource<String>>() {
                    @Override
                    public MaybeSource<String> apply(Long size) throws Exception {
                        return Maybe.just(Kits.File.format(size));
                    }
                });
    }

}
