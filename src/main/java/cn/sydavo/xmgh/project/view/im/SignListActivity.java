/*
 * Lists today's sign-in records in two tabs. Tab 0 holds the user's own records and tab 1 those
 * reported to them; each tab is a fragment that picks its request by its position. The activity
 * creates the pager adapter, and when the first data arrives it jumps once to the tab given by the
 * "index" extra. Each fragment fetches on view creation and renders the JSON answer as plain text
 * rows in a simple list.
 */
package cn.sydavo.xmgh.project.view.im;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDSignManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qd.eldanix.util.QDUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Sign-in records of today: tab 0 my own, tab 1 the ones reported to me. "index" picks the tab
 * shown first.
 */
public class SignListActivity extends TabToolbarActivity.SimpleTabToolbarActivity {

    /**
     * Page titles: getPageTitle returns this one for position 0 and strReport for every other
     * position.
     */
    String strSelf;
    String strReport;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("签到记录");
    }

    /**
     * The pages are set up with the first data, so the first tab is chosen then.
     */
    @Override
    public void onNotifyDataChange(Object data) {
        // Checked before the super call, because that call is what sets the tab adapter up on the
        // first data.
        boolean first = getTabAdapter() == null;
        super.onNotifyDataChange(data);
        if (first) {
            // Done only on the first data, so later refreshes keep the tab the user is on; without
            // an "index" extra it falls back to tab 0.
            viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        }
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The position becomes the fragment's "index" argument, which chooses the own list
                // or the reported list.
                return SignListFragment.newInstance(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? strSelf : strReport;
            }

            @Override
            public int getCount() {
                // Fixed at two pages, so getPageTitle only ever sees positions 0 and 1.
                return 2;
            }
        };
    }

    /**
     * One tab: the records of today, each as sender, time, address and note.
     */
    public static class SignListFragment extends Fragment {

        /**
         * Created with each view, so showRecords always fills the list that is on screen.
         */
        private ArrayAdapter<String> adapter;

        static SignListFragment newInstance(int index) {
            SignListFragment fragment = new SignListFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("index", index);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ListView listView = new ListView(getContext());
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(adapter);
            listView.setBackgroundColor(Color.WHITE);
            // Turns 8 dp into pixels for the current screen; at a density of 2 this gives 16 px on
            // each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            listView.setPadding(padding, padding, padding, padding);
            // Runs every time the view is built, so a page that is rebuilt after paging away
            // fetches again.
            load();
            return listView;
        }

        private void load() {
            // Today's date as a four-digit year, month and day joined by hyphens, the form both
            // record requests take.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            QDResultCallBack callBack = new QDResultCallBack() {
                @Override
                public void onError(String msg) {
                    // The context is null once the fragment is detached, and then the error is
                    // dropped without a toast.
                    if (getContext() != null) {
                        QDUtil.showToast(getContext(), msg);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // The result is turned into text first, so showRecords parses whatever object
                    // the manager returns.
                    showRecords(String.valueOf(result));
                }
            };
            // Index 0 asks for the user's own records; a missing bundle or any other index asks
            // for the reported ones.
            if (getArguments() != null && getArguments().getInt("index") == 0) {
                QDSignManager.getInstance().getSelfRecordList(date, callBack);
            } else {
                QDSignManager.getInstance().getSignRecordList(date, callBack);
            }
        }

        /**
         * The answer is an object whose "list" array holds the records.
         */
        private void showRecords(String json) {
            List<String> rows = new ArrayList<>();
            try {
                JsonObject object = JsonParser.parseString(json).getAsJsonObject();
                // An answer without "list" yields no rows instead of an error.
                JsonArray list = object.has("list") ? object.getAsJsonArray("list") : new JsonArray();
                for (JsonElement element : list) {
                    JsonObject record = element.getAsJsonObject();
                    // Each row is the name and time separated by two spaces, then the address and
                    // the note on their own lines. For example, name "A", time "08:30" and no
                    // address or note give "A  08:30\n\n".
                    rows.add(text(record, "name") + "  " + text(record, "time") + "\n"
                            + text(record, "address") + "\n" + text(record, "note"));
                }
            } catch (RuntimeException e) {
                // One malformed record discards the rows already built, so the list shows nothing
                // rather than part of the answer.
                rows.clear();
            }
            // Replaces the previous rows instead of adding to them.
            adapter.clear();
            adapter.addAll(rows);
        }

        private static String text(JsonObject object, String key) {
            // An absent key or a JSON null both give an empty string, so a row never shows "null".
            return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
        }
    }
}
