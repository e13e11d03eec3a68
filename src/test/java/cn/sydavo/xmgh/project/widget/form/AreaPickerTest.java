/*
 * Shows the area dialog fragment for a form item under Robolectric, taps a province, a city and a
 * district row in turn, then taps complete. It checks the district code and joined names written
 * back to the item, and that the dialog is no longer showing. The pick helper polls the recycler
 * until a clickable row with the wanted title is laid out, because the next level's rows may not
 * be on screen yet when the previous tap returns.
 */
package cn.sydavo.xmgh.project.widget.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * 表单的地区选择，逐级选省、市、区，完成后把区的编码与省市区名称填回表单项
 */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {
    /**
     * Created before each test and stopped after it, so nothing it starts outlives one test.
     */
    private AccountTestSupport servers;

    @Before
    public void startServer() throws Exception {
        servers = new AccountTestSupport();
    }

    @After
    public void stopServer() {
        servers.stop();
    }

    private static void pick(View root, String name) {
        RecyclerView recycler = root.findViewById(R.id.recycler);
        // A one-element array lets the polling lambda hand the matched row back, since a captured
        // local must be effectively final.
        View[] found = new View[1];
        AccountTestSupport.waitFor(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View row = recycler.getChildAt(i);
                TextView title = row.findViewById(R.id.ctv_title);
                // A row with the right title but no click listener is skipped, so the tap never
                // lands on a row that would ignore it; if several rows match, the last one found
                // wins.
                if (name.equals(title.getText().toString()) && row.hasOnClickListeners()) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        AccountTestSupport.tap(found[0]);
    }

    @Test
    public void provinceCityDistrictFillTheFormItem() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ItemPlaceHolderView item = new ItemPlaceHolderView(activity);
        FormHelper.OptionAreaDialogFragment picker = new FormHelper.OptionAreaDialogFragment();
        picker.setItemView(item);
        picker.show(activity.getSupportFragmentManager(), "AreaDialogFragment");
        // Lets the fragment's show transaction run before its dialog window is read below.
        AccountTestSupport.idle();

        View root = picker.getDialog().getWindow().getDecorView();
        pick(root, "福建省");
        pick(root, "厦门市");
        pick(root, "思明区");
        AccountTestSupport.tap(root.findViewById(R.id.tv_complete));
        AccountTestSupport.idle();

        assertEquals("350203", item.getItem().value);
        // Each name is followed by a space, hence the trailing space after the district.
        assertEquals("福建省 厦门市 思明区 ", item.getItem().display);
        // Passes whether completing the pick drops the dialog entirely or only hides it.
        assertTrue(picker.getDialog() == null || !picker.getDialog().isShowing());
    }
}
