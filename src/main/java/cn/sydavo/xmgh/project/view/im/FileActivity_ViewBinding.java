/*
 * Binds FileActivity's file list, select label and pop-up layout into its fields. List taps go to
 * onItemClick, and clicks on four views go to the single onClick(View) method. It also loads two
 * label strings. The five private View fields keep every view that got a listener, including the
 * two storage-choice labels that have no activity field, so unbind can detach them. unbind clears
 * the fields first, then the listeners, and fails if called twice.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind. unbind relies on the null to reject a
   * repeat call.
   */
  private FileActivity target;

  private View viewFileList;

  private View viewSelect;

  private View viewPopLayout;

  private View viewMsgFile;

  private View viewPhoneStorage;

  @UiThread
  public FileActivity_ViewBinding(FileActivity target) {
    // Searches the whole window from its decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileActivity_ViewBinding(final FileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // ListView.
    view = Utils.findRequiredView(source, R.id.file_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.file_list, "field 'listView'", ListView.class);
    viewFileList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the tapped row's position reaches the activity.
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    viewSelect = view;
    // tvSelect, llPopLayout, tv_msg_file and tv_phone_storage all share onClick, so the activity
    // has to branch on the clicked view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pop_layout, "field 'llPopLayout' and method 'onClick'");
    target.llPopLayout = Utils.castView(view, R.id.ll_pop_layout, "field 'llPopLayout'", LinearLayout.class);
    viewPopLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Held only in viewMsgFile; the activity has no field for this view, so this reference is what
    // unbind uses.
    view = Utils.findRequiredView(source, R.id.tv_msg_file, "method 'onClick'");
    viewMsgFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same as above for the phone storage label, which is held only in viewPhoneStorage.
    view = Utils.findRequiredView(source, R.id.tv_phone_storage, "method 'onClick'");
    viewPhoneStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both labels are read once from the source view's resources and stay as loaded after unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strPhoneStorage = res.getString(R.string.str_phone_storage);
    target.strMsgFile = res.getString(R.string.str_msg_file);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileActivity target = this.target;
    // A repeat unbind throws here instead of touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are released first, then each listener is detached. This is
    // needed because every listener captures target.
    target.listView = null;
    target.tvSelect = null;
    target.llPopLayout = null;

    ((AdapterView<?>) viewFileList).setOnItemClickListener(null);
    // The list is cast back to AdapterView because it carries an item listener rather than a click
    // listener.
    viewFileList = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewPopLayout.setOnClickListener(null);
    viewPopLayout = null;
    viewMsgFile.setOnClickListener(null);
    viewMsgFile = null;
    viewPhoneStorage.setOnClickListener(null);
    viewPhoneStorage = null;
  }
}
