/*
 * Checks the search host activity. startIntent carries the page class, the input hint and an
 * argument bundle; the activity must put that page in its container with the bundle and show the
 * hint in the search field. The keyboard's search action on a blank field must not reach the page.
 * A search on real text must call the page's search with exactly that text. KeywordFragment
 * records every keyword it receives, so the test can read what the host passed on.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;

import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索代理页按 intent 创建搜索页面，键盘搜索把输入交给它，空白输入不搜索
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProxyActivityTest {

    /**
     * A Searchable page that only records each keyword. It is public static so the fragment
     * manager can create it by reflection.
     */
    public static class KeywordFragment extends Fragment implements Searchable {
        final List<String> keywords = new ArrayList<>();

        @Override
        public void search(CharSequence keyword) {
            keywords.add(keyword.toString());
        }

        @Override
        public void onBind(SearchView searchView) {
        }
    }

    @Test
    public void searchActionReachesTheHostedPage() {
        Bundle argument = new Bundle();
        argument.putString("scope", "notice");
        // Built from the intent startIntent returns, which carries the page class, the hint and
        // the bundle.
        SearchProxyActivity<?> activity = Robolectric.buildActivity(SearchProxyActivity.class,
                SearchProxyActivity.startIntent(RuntimeEnvironment.getApplication(), KeywordFragment.class, "搜索公告", argument))
                .setup().get();
        // Drains the main looper so the page is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        KeywordFragment page = (KeywordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("notice", page.getArguments().getString("scope"));
        EditText input = activity.findViewById(R.id.et_condition);
        // The hint given to startIntent must be shown in the search field.
        assertEquals("搜索公告", input.getHint().toString());

        // Three spaces only: the host must treat this as blank and send nothing to the page.
        input.setText("   ");
        // onEditorAction with IME_ACTION_SEARCH acts like pressing search on the keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(page.keywords.isEmpty());

        input.setText("工会");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first recorded keyword is exactly the typed text, which also proves the blank
        // attempt added nothing before it.
        assertEquals("工会", page.keywords.get(0));
    }
}
