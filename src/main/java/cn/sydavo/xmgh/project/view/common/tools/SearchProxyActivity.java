/*
 * Generic search screen that hosts a fragment of any class which is both a Fragment and
 * Searchable. The caller passes that class and optional arguments in the intent. initData reuses a
 * fragment the FragmentManager restored under TAG, or else creates a new one from the class. It
 * then routes the search box to the fragment in three ways: throttled text changes go to
 * onTextChanged, the keyboard search action and SearchView.toSearch go through doSearch, and key
 * and back events go to the fragment first. The fragment field is shared by all these callbacks
 * and stays null if instantiation failed.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XActivity;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.OnConditionChangeListener;
import cn.sydavo.xmgh.project.common.callback.OnKeyDownListener;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.utils.KeyboardUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * T must be a Fragment so it can be added to fl_container, and Searchable so it can receive onBind
 * and search calls.
 */
public class SearchProxyActivity<T extends Fragment & Searchable> extends XActivity {
    /**
     * request code
     */
    public static final int REQUEST_SEARCH = 102;
    /**
     * 占位fragment tag
     */
    private static final String TAG = "proxy_fragment";
    public static final String EXTRA_SEARCH_HINT = "search_hint";
    public static final String EXTRA_FRAGMENT_CLAZZ = "fragment_class";
    public static final String EXTRA_FRAGMENT_BUNDLE = "fragment_bundle";
    @BindView(R.id.et_condition)
    EditText etCondition;
    /**
     * Either the fragment restored under TAG or the one created here; it is null if the class
     * could not be instantiated.
     */
    T fragment;

    public static <T extends Fragment & Searchable> void start(Context context, Class<T> clazz) {
        start(context, clazz, "", null);
    }

    public static <T extends Fragment & Searchable> void start(Context context, Class<T> clazz, CharSequence hint) {
        start(context, clazz, hint, null);
    }

    public static <T extends Fragment & Searchable> void start(Context context, Class<T> clazz, CharSequence hint, Bundle argument) {
        context.startActivity(startIntent(context, clazz, hint, argument));
    }

    /**
     * Class is Serializable, so the fragment class travels as a serializable extra. A null hint or
     * bundle is stored as-is and ignored later.
     */
    public static <T extends Fragment & Searchable> Intent startIntent(Context context, Class<T> clazz, CharSequence hint, Bundle argument) {
        Intent intent = new Intent(context, SearchProxyActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLAZZ, clazz);
        intent.putExtra(EXTRA_SEARCH_HINT, hint);
        intent.putExtra(EXTRA_FRAGMENT_BUNDLE, argument);
        return intent;
    }

    /**
     * context must be an Activity, since it is cast to one for startActivityForResult.
     */
    public static <T extends Fragment & Searchable> void startForResult(Context context, Class<T> clazz, CharSequence hint, Bundle argument) {
        Intent intent = new Intent(context, SearchProxyActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLAZZ, clazz);
        intent.putExtra(EXTRA_SEARCH_HINT, hint);
        intent.putExtra(EXTRA_FRAGMENT_BUNDLE, argument);
        ((Activity) context).startActivityForResult(intent, REQUEST_SEARCH);
    }

    /**
     * Sends no hint or bundle, so the layout's default hint stays and the fragment gets no
     * arguments.
     */
    public static <T extends Fragment & Searchable> void startForResult(Context context, Class<T> clazz) {
        Intent intent = new Intent(context, SearchProxyActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLAZZ, clazz);
        ((Activity) context).startActivityForResult(intent, REQUEST_SEARCH);
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_proxy;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment under TAG.
        // Reusing it avoids adding a second instance.
        fragment = (T) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            Class<T> fragmentClass = (Class<T>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLAZZ);
            try {
                // newInstance needs a public no-argument constructor. Any failure is only printed
                // and leaves fragment null.
                fragment = fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fragment == null) {
                // Without a fragment the hint, text listeners and keyboard are all skipped,
                // leaving an empty screen.
                return;
            }
            Bundle argument = getIntent().getBundleExtra(EXTRA_FRAGMENT_BUNDLE);
            // Arguments are set before the fragment is committed; the bundle is optional.
            if (argument != null) {
                fragment.setArguments(argument);
            }

            fm.beginTransaction().replace(R.id.fl_container, fragment, TAG).commit();
        }

        CharSequence hint = getIntent().getCharSequenceExtra(EXTRA_SEARCH_HINT);
        // A null or empty hint leaves the hint from the layout in place.
        if (!TextUtils.isEmpty(hint)) {
            etCondition.setHint(hint);
        }
        // skipInitialValue drops the event for the current text at subscribe time. throttleLatest
        // passes the first change at once, then at most one per 600 ms, always the newest. Typing
        // a, ab, abc within 600 ms delivers a and then abc.
        RxTextView.afterTextChangeEvents(etCondition)
                .skipInitialValue()
                .throttleLatest(600, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyIoAndMain())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        // Live text changes reach only fragments that also implement
                        // OnConditionChangeListener; other fragments see only explicit searches.
                        if (fragment instanceof OnConditionChangeListener) {
                            ((OnConditionChangeListener) fragment).onTextChanged(textViewAfterTextChangeEvent.editable());
                        }
                    }
                });
        etCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Returning false for other
                // actions keeps their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(etCondition.getText());
                    return true;
                }
                return false;
            }
        });
        ((Searchable) fragment).onBind(new SearchView() {

            @Override
            public EditText getEditText() {
                return etCondition;
            }

            @Override
            public void toSearch(String text) {
                // setText also fires the text-change stream above, so the fragment may get
                // onTextChanged in addition to search.
                etCondition.setText(text);
                doSearch(etCondition.getText());
            }
        });
        KeyboardUtil.showSoftInput(etCondition);
    }

    protected void doSearch(CharSequence keyword) {
        // Keywords that are empty or only whitespace are ignored, so "  " never reaches search.
        // The keyword is passed untrimmed.
        if (fragment != null && !TextUtils.isEmpty(keyword.toString().trim())) {
            ((Searchable) fragment).search(keyword);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment handles keys first. Only when it returns true is the activity's default
        // handling skipped.
        if (fragment != null && fragment instanceof OnKeyDownListener) {
            if (((OnKeyDownListener) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back presses work the same way: a true from the fragment stops the activity from
        // finishing.
        if (fragment != null && fragment instanceof OnBackPressedListener) {
            if (((OnBackPressedListener) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
