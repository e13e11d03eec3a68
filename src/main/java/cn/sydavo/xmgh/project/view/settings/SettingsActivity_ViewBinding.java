/*
 * Connects SettingsActivity's layout to its fields and click handlers with ButterKnife. Three
 * views go into activity fields: ivSkin, tvLogout and llLegalPersonLogout. Ten views get debounced
 * click listeners that call the matching activity method, and each of those views is kept here for
 * unbind. tv_logout is both a field and a click target, and tv_logout_2 also calls onLogout. Every
 * lookup uses findRequiredView, so a layout without one of these ids fails at bind time rather
 * than on the first tap.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Each clickable view is held only so that unbind can clear its listener.
   */
  private View viewSafeSettings;

  private View viewNotifySettings;

  private View viewTextSizeSettings;

  private View viewSkin;

  private View viewCacheSettings;

  private View viewAbout;

  private View viewImSetting;

  private View viewLogout2;

  private View viewLogout;

  private View viewLogoutLegalPerson;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no explicit root, the whole window's decor view is searched, which covers the content
    // layout the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.ivSkin = Utils.findRequiredViewAsType(source, R.id.iv_skin, "field 'ivSkin'", ImageView.class);
    // tv_logout is looked up once and then serves two purposes. castView types it for the tvLogout
    // field, and the same view gets the onLogout listener.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onLogout'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    // Not clickable itself. initData uses it only to show or hide the legal-person logout block.
    target.llLegalPersonLogout = Utils.findRequiredViewAsType(source, R.id.ll_legal_person_logout, "field 'llLegalPersonLogout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_safe_settings, "method 'onSafeSettings'");
    viewSafeSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSafeSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_settings, "method 'onNotifySettings'");
    viewNotifySettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotifySettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_size_settings, "method 'onTextSizeSettings'");
    viewTextSizeSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextSizeSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_skin, "method 'onSkin'");
    viewSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache_settings, "method 'onCache'");
    viewCacheSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_im_setting, "method 'onIMSetting'");
    viewImSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIMSetting();
      }
    });
    // A second entry point to the same onLogout confirmation, so both logout texts behave the same
    // way.
    view = Utils.findRequiredView(source, R.id.tv_logout_2, "method 'onLogout'");
    viewLogout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout_legal_person, "method 'onLogoutLegalPerson'");
    viewLogoutLegalPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutLegalPerson();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A repeated unbind call throws here instead of dereferencing views that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSkin = null;
    target.tvLogout = null;
    target.llLegalPersonLogout = null;

    // Each listener is removed before the view reference is dropped. This breaks the link from the
    // view through the anonymous listener back to the activity.
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewSafeSettings.setOnClickListener(null);
    viewSafeSettings = null;
    viewNotifySettings.setOnClickListener(null);
    viewNotifySettings = null;
    viewTextSizeSettings.setOnClickListener(null);
    viewTextSizeSettings = null;
    viewSkin.setOnClickListener(null);
    viewSkin = null;
    viewCacheSettings.setOnClickListener(null);
    viewCacheSettings = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewImSetting.setOnClickListener(null);
    viewImSetting = null;
    viewLogout2.setOnClickListener(null);
    viewLogout2 = null;
    viewLogoutLegalPerson.setOnClickListener(null);
    viewLogoutLegalPerson = null;
  }
}
