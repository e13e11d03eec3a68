/*
 * Checks that the generic host activity, started through its own startIntent, puts the requested
 * fragment class in its container with the given arguments and shows the given title. Robolectric
 * builds and sets up the activity, the main looper is drained, and the fragment manager is then
 * queried by container id.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sydavo.xmgh.project.R;

/**
 * 通用代理页按 intent 创建页面，带上参数与标题
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentProxyActivityTest {

    /**
     * Public static with an implicit no-argument constructor, because the fragment manager must be
     * able to create the page by reflection from its class.
     */
    public static class PageFragment extends Fragment {
    }

    @Test
    public void hostsThePageWithItsArgumentsAndTitle() {
        // One string argument, read back from the hosted page to prove that the bundle was handed
        // on.
        Bundle args = new Bundle();
        args.putString("orgId", "org-1");
        FragmentProxyActivity activity = Robolectric.buildActivity(FragmentProxyActivity.class,
                FragmentProxyActivity.startIntent(RuntimeEnvironment.getApplication(), "通讯录", PageFragment.class, args))
                .setup().get();
        // Runs whatever setup left queued on the main looper, so a fragment commit that is not
        // immediate has happened before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // The class passed to startIntent, not some default page, must be the one found in the
        // container.
        assertEquals(PageFragment.class, page.getClass());
        assertEquals("org-1", page.getArguments().getString("orgId"));
        assertEquals("通讯录", activity.getTitle().toString());
    }
}
