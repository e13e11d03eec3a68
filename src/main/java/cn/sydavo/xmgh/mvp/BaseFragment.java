/*
 * Base fragment that places all of its content inside a FrameLayout it creates itself, painted
 * with the theme's window background colour. The final onCreateView builds that container and then
 * calls the onCreateView(Bundle) hook, where subclasses call setContentView. setContentView
 * replaces whatever the container held. The container exists only between onCreateView and
 * onDestroyView.
 */
package cn.sydavo.xmgh.mvp;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private ViewGroup mContentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {

        // The container must exist before the hook runs, because setContentView throws while
        // mContentView is null.
        mContentView = createContentView(inflater, container);
        onCreateView(savedInstanceState);
        return mContentView;
    }

    public void onCreateView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        // Children are removed and the reference dropped, so any later setContentView throws and
        // findViewById returns null.
        mContentView.removeAllViews();
        mContentView = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
        );

        Resources.Theme theme = null;
        if (getActivity() != null) {
            theme = getActivity().getTheme();
        } else if (getContext() != null) {
            theme = getContext().getTheme();
        }
        if (theme != null) {
            TypedArray a = theme.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            // 0x00ffffff is fully transparent and is used when the theme does not define the
            // attribute.
            frameLayout.setBackgroundColor(a.getColor(0, 0x00ffffff));
            a.recycle();
        }
        return frameLayout;
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated against the container with attachToRoot false, so FrameLayout layout params are
        // applied; the view is then added by setContentView(View).
        setContentView(getLayoutInflater().inflate(layoutResID, mContentView, false));
    }

    public void setContentView(@Nullable View view) {
        if (mContentView == null) {
            throw new RuntimeException("setContentView 必须调用在onCreateView(Bundle) 之后");
        }

        mContentView.removeAllViews();
        // A null view just leaves the container empty.
        if (view == null) {
            return;
        }

        mContentView.addView(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        // Searches only inside the container. The cast is unchecked, so a wrong T fails with
        // ClassCastException at the caller.
        return mContentView != null ? (T) mContentView.findViewById(id) : null;
    }

    public ViewGroup getContentView() {
        return mContentView;
    }
}
