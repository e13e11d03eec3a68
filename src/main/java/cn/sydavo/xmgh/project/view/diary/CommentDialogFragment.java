/*
 * Shows a comment box docked at the bottom of the screen and passes the typed text to the
 * subclass's submit. The EditText and send TextView are filled in by the matching binding class.
 * initData wires three RxJava streams onto them: text changes turn the send button on and off, a
 * short timer opens the soft keyboard, and throttled send taps call submit with the current text.
 * Only the text-change subscription is kept in a field, and onDestroyView disposes of it.
 */
package cn.sydavo.xmgh.project.view.diary;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.XDialogFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import razerdp.util.KeyboardUtils;

/**
 * 评论框
 */

public abstract class CommentDialogFragment extends XDialogFragment {

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.tv_send)
    TextView tvSend;

    private Disposable textDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.layout_comment_dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // throttleLast emits only the latest change in each 200 ms window, so typing five
        // characters within 150 ms updates the button once. It emits on RxJava's computation
        // scheduler by default, which is why observeOn moves the result back to the main thread
        // before the view is touched. TextUtils.isEmpty checks only for zero length, so a single
        // space still enables sending.
        textDisposable = RxTextView.afterTextChangeEvents(etComment)
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                        tvSend.setClickable(!TextUtils.isEmpty(event.editable()));
                        tvSend.setEnabled(!TextUtils.isEmpty(event.editable()));
                    }
                });
        // Opens the keyboard on the comment field 100 ms after initData runs, on the main thread.
        Completable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        KeyboardUtils.open(etComment);
                    }
                });
        // throttleFirst lets a tap through and drops further taps for 600 ms. Taps at 0, 300 and
        // 700 ms therefore submit twice, at 0 and at 700.
        RxView.clicks(tvSend)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        submit(etComment.getText().toString());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The throttle's timer runs until disposed and holds this dialog; initData subscribes again
        // with a new view.
        textDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    /**
     * Gets the field's text exactly as typed, with no trimming. Nothing here clears the field or
     * dismisses the dialog afterwards.
     */
    public abstract void submit(String content);


}
