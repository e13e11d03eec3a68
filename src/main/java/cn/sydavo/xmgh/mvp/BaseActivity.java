/*
 * Base activity that publishes its lifecycle as an RxJava stream for RxLifecycle binding and
 * registers itself with ActivityUtil between onCreate and onDestroy. It forwards lifecycle,
 * resources and activity-result calls to an optional Delegate built by a process-wide static
 * factory. Create-side events are emitted after the framework super call and teardown events
 * before it, and the delegate follows the same order. Subclasses supply content and menus by
 * overriding getLayoutId and getOptionsMenuId. A touch down outside the focused EditText hides the
 * soft keyboard.
 */
package cn.sydavo.xmgh.mvp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.sydavo.xmgh.kit.ActivityUtil;
import cn.sydavo.xmgh.kit.ContentLayoutHelper;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a stream bound late
     * still learns the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @CheckResult
    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid pairs each event with its opposite. A subscription made after START
        // therefore ends at STOP, and one made after CREATE ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.addActivity(this);

        lifecycleSubject.onNext(ActivityEvent.CREATE);

        // The factory is asked once per onCreate. The default factory returns null, and a null
        // factory also leaves mDelegate null, so every delegate call below is guarded.
        mDelegate = sDelegateFactory != null ? sDelegateFactory.create(this) : null;
        if (mDelegate != null) {
            mDelegate.onCreate(savedInstanceState);
        }

        // The layout is set only after the delegate's onCreate has run. An id of 0 skips
        // setContentView and leaves content to the subclass.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
        if (mDelegate != null) {
            mDelegate.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        if (mDelegate != null) {
            mDelegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Teardown events are sent before super, so streams bound with bindToLifecycle end while
        // the activity is still in its earlier state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        if (mDelegate != null) {
            mDelegate.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        if (mDelegate != null) {
            mDelegate.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, matching the addActivity call in onCreate.
        ActivityUtil.removeActivity(this);
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (mDelegate != null) {
            mDelegate.onDestroy();
            // Cleared so that getResources and onActivityResult fall back to plain framework
            // behaviour after destruction.
            mDelegate = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An id of 0 means no menu is inflated; super's return value is still what is returned.
        final int menuId = getOptionsMenuId();
        if (menuId != 0) {
            getMenuInflater().inflate(menuId, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableAutoCloseKeyboard()) {
            // Only ACTION_DOWN is checked, and the event is always passed on to super, so hiding
            // the keyboard never consumes the touch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    closeKeyboard(v);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Any failure while hiding is printed and swallowed, so touch dispatch cannot throw from here.
     */
    private static void closeKeyboard(View view) {
        try {
            InputMethodManager manager = (InputMethodManager)
                    view.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reused buffer for getLocationInWindow, so each touch down avoids allocating a new array.
     */
    private int[] location = {0, 0};

    /**
     * Returns true only when v is an EditText and the touch lies outside its on-window bounds. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. Example: for an
     * EditText at (100,200) sized 300x50, a touch at (150,220) keeps the keyboard, but (50,220) or
     * (100,220) returns true. A null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Subclasses return false to turn off the keyboard check in dispatchTouchEvent.
     */
    protected boolean enableAutoCloseKeyboard() {
        return true;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Before onCreate has built the delegate, or after onDestroy has cleared it, the framework
        // resources are returned unchanged.
        if (mDelegate != null) {
            resources = mDelegate.getResources(resources);
        }
        return resources;
    }

    private RxPermissions rxPermissions;

    /**
     * Created lazily once per activity with library logging off, then reused by later calls.
     */
    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(false);
        }
        return rxPermissions;
    }

    public int getOptionsMenuId() {
        return 0;
    }

    public int getLayoutId() {
        // By default the layout id comes from ContentLayoutHelper's lookup on the runtime class.
        // Override to return a fixed id, or 0 for none.
        return ContentLayoutHelper.getLayoutResByAnnotation(getClass());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs only when there is no delegate or the delegate returns false, so a delegate
        // that returns true consumes the result.
        if (mDelegate == null || !mDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static, so it applies to every BaseActivity whose onCreate runs afterwards; activities
     * already created keep their delegate. Passing null disables delegates.
     */
    public static void setDelegateFactory(Delegate.Factory delegateFactory) {
        BaseActivity.sDelegateFactory = delegateFactory;
    }

    /**
     * Fans each callback out to the registered delegates in insertion order, so several delegates
     * can be installed as one.
     */
    public static class ComponentDelegate implements Delegate {
        private List<Delegate> delegates = new ArrayList<>();

        public void addDelegate(Delegate delegate) {
            // Duplicates by equals are ignored, so each delegate is called at most once per
            // callback.
            if (!delegates.contains(delegate)) {
                delegates.add(delegate);
            }
        }

        public void removeDelegate(Delegate delegate) {
            if (delegates.contains(delegate)) {
                delegates.remove(delegate);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            for (Delegate delegate : delegates) {
                delegate.onCreate(savedInstanceState);
            }
        }

        @Override
        public void onStart() {
            for (Delegate delegate : delegates) {
                delegate.onStart();
            }
        }

        @Override
        public void onResume() {
            for (Delegate delegate : delegates) {
                delegate.onResume();
            }
        }

        @Override
        public void onPause() {
            for (Delegate delegate : delegates) {
                delegate.onPause();
            }
        }

        @Override
        public void onStop() {
            for (Delegate delegate : delegates) {
                delegate.onStop();
            }
        }

        @Override
        public void onDestroy() {
            for (Delegate delegate : delegates) {
                delegate.onDestroy();
            }
        }

        @Override
        public Resources getResources(Resources resources) {
            // Each delegate receives the previous one's output. With delegates A then B, the
            // result is B.getResources(A.getResources(resources)); with none, the input is
            // returned.
            for (Delegate delegate : delegates) {
                resources = delegate.getResources(resources);
            }
            return resources;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Stops at the first delegate that returns true, so later delegates never see that
            // result.
            for (Delegate delegate : delegates) {
                if (delegate.onActivityResult(requestCode, resultCode, data)) {
                    return true;
                }
            }
            return false;
        }
    }
    //************************************ BaseActivity.Delegate Extension *********************************//

    public interface Delegate {
        /**
         * BaseActivity makes these calls after super for create, start and resume, and before
         * super for pause, stop and destroy.
         */
        void onCreate(Bundle savedInstanceState);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        /**
         * 替换系统 getResources
         *
         * @param resources
         * @return 返回值不能为 null
         */
        @CheckResult
        Resources getResources(Resources resources);

        /**
         * 返回 true 表示已处理该结果
         */
        boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        /**
         * 生产 BaseActivity.Delegate 实例。
         */
        interface Factory {
            Delegate create(Activity activity);
        }
    }

    private Delegate mDelegate;
    /**
     * The default factory returns null, so no delegate is installed until setDelegateFactory
     * supplies another factory.
     */
    private static Delegate.Factory sDelegateFactory = new Delegate.Factory() {
        @Override
        public Delegate create(Activity activity) {
            return null;
        }
    };

    /**
     * No-op Delegate that passes resources through and never consumes a result, so subclasses
     * override only the callbacks they need.
     */
    public static class SimpleDelegate implements Delegate {
        @Override
        public void onCreate(Bundle savedInstanceState) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public Resources getResources(Resources resources) {
            return resources;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            return false;
        }

    }
}
