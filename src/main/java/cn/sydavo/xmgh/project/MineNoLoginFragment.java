/*
 * Shows the personal screen for a user who is not logged in. It inflates its layout only once and
 * reuses that view when the fragment's view is recreated. Tapping the info row opens the login
 * screen.
 */
package cn.sydavo.xmgh.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sydavo.xmgh.project.view.account.LoginActivity;

public class MineNoLoginFragment extends Fragment {

  /**
   * The arguments bundle is set but empty; the fragment reads no arguments.
   */
  public static MineNoLoginFragment newInstance() {
    Bundle bundle = new Bundle();
    MineNoLoginFragment fragment = new MineNoLoginFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
  private View root;

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The cached root is returned again on later onCreateView calls, and its click listeners are
    // simply reassigned each time.
    if(root == null) {
      root = inflater.inflate(R.layout.fragment_me_no_login,container,false);
    }

    this.root.findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // getActivity() is passed as is, so this relies on the fragment being attached when the
        // tap arrives.
        LoginActivity.start(getActivity());
      }
    });

    this.root.findViewById(R.id.iv_service).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });

    return root;
  }
}
