/*
 * Shows a bottom dialog with three linked wheels for province, city and district, filled level by
 * level through AddressPresenter. initData blanks the wheels and starts loadProvince. Each
 * successful load fills one wheel, loads the next level for its current item, and installs a
 * listener that blanks the lower wheels and reloads them on change. City and district results are
 * dropped if their parent is no longer the current item. onComplete reads all three current items,
 * and subclasses receive the result by overriding onChoice.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.presenter.AddressPresenter;
import cn.sydavo.xmgh.project.utils.ToastUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chen.easy_view.EasyView;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AddressDialogFragment extends XDialogFragment<AddressPresenter> {
   public static final String TAG = "AddressDialogFragment";

   @BindView(R.id.province) WheelView wVProvince;

   @BindView(R.id.city) WheelView wVCity;

   @BindView(R.id.district) WheelView wVDistrict;

   /**
    * Holds the loading, empty, error and content layouts set up in bindUI; loadProvince switches
    * among them.
    */
   EasyView easyView;

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      Window window = dialog.getWindow();
      // Anchors the window to the bottom edge at full screen width, with height following the
      // content.
      window.setGravity(Gravity.BOTTOM);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      return dialog;
   }

   @Override
   public void bindUI(View rootView) {
      // Looked up directly rather than through @BindView, and given its four state layouts before
      // super.bindUI runs.
      easyView = rootView.findViewById(R.id.easy_view);

      easyView.setupLoadingView(R.layout.common_layout_progress);

      easyView.setupEmptyView(R.layout.common_layout_empty);

      easyView.setupErrorView(R.layout.common_layout_error);

      easyView.setupContentView(R.layout.layout_choice_addr_content);

      super.bindUI(rootView);
   }

   @Override
   public void initData(Bundle savedInstanceState) {
      wVProvince.setTextSize(18);
      //doc:设置文字居中显示
      wVProvince.setGravity(Gravity.CENTER);
      //doc:设置不循环
      wVProvince.setCyclic(false);
      // Empty adapters keep getAdapter non-null before any data arrives, so the getItemsCount
      // checks in the listeners and onComplete work at once; tapping complete now shows the
      // province prompt.
      wVProvince.setAdapter(new ArrayWheelAdapter(Collections.EMPTY_LIST));

      wVCity.setTextSize(18);
      //doc:设置文字居中显示
      wVCity.setGravity(Gravity.CENTER);
      //doc:设置不循环
      wVCity.setCyclic(false);
      wVCity.setAdapter(new ArrayWheelAdapter(Collections.EMPTY_LIST));

      wVDistrict.setTextSize(18);
      //doc:设置文字居中显示
      wVDistrict.setGravity(Gravity.CENTER);
      //doc:设置不循环
      wVDistrict.setCyclic(false);
      wVDistrict.setAdapter(new ArrayWheelAdapter(Collections.EMPTY_LIST));

      loadProvince();
   }

   /**
    * Fresh zero-item adapter, used to blank a lower wheel while its parent level changes or
    * reloads.
    */
   private WheelAdapter emptyAdapter() {
      //noinspection unchecked
      return new ArrayWheelAdapter(Collections.EMPTY_LIST);
   }

   private void loadProvince() {
      getP().loadProvince(new SimpleStatusCallback<List<AreaBean>>() {
         @Override
         public void onStart() {
            // The loading state stays until onSuccess switches to content or onFail switches to
            // error.
            easyView.getLoadingView()
                    .show("加载数据中...");
            super.onStart();
         }

         @Override
         public void onSuccess(List<AreaBean> data) {
            // Wheel items are AreaBeanEx wrappers from convert, so the casts to AreaBean below
            // hold.
            wVProvince.setAdapter(new ArrayWheelAdapter<>(convert(data)));

            // Cities load for the province that is current right after filling, so the city wheel
            // fills without the user touching the province wheel; an empty list has zero items and
            // loads nothing further.
            int pos = wVProvince.getCurrentItem();
            WheelAdapter adapter = wVProvince.getAdapter();
            if (pos >= 0 && pos < adapter.getItemsCount()) {
               AreaBean province = (AreaBean) wVProvince.getAdapter()
                                                        .getItem(pos);

               wVDistrict.setAdapter(emptyAdapter());
               wVDistrict.requestLayout();

               loadCity(province);
            }

            // On each change both lower wheels are blanked before the city request, so old cities
            // and districts do not stay visible.
            wVProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
               @Override
               public void onItemSelected(int i) {
                  wVCity.setAdapter(emptyAdapter());
                  wVCity.requestLayout();

                  wVDistrict.setAdapter(emptyAdapter());
                  wVDistrict.requestLayout();

                  WheelAdapter adapter = wVProvince.getAdapter();
                  if (i >= 0 && i < adapter.getItemsCount()) {
                     AreaBean province = (AreaBean) adapter.getItem(i);

                     loadCity(province);
                  }
               }
            });

            easyView.getContentView()
                    .show();
         }

         @Override
         public void onFail(CharSequence msg, Throwable throwable) {
            super.onFail(msg, throwable);

            // Tapping the error view retries the whole province load, which shows the loading
            // state again.
            easyView.getErrorView()
                    .show("加载失败.");

            easyView.getErrorView()
                    .setOnErrorClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                          loadProvince();
                       }
                    });
         }
      });
   }

   /**
    * The province object is kept so that, when the answer comes, the code can check it is still
    * the selected item.
    */
   private void loadCity(final AreaBean province) {
      //noinspection unchecked
      getP().loadCity(province.id, new SimpleStatusCallback<List<AreaBean>>() {
         @Override
         public void onStart() {
            // Blanks the city wheel and resets its position to 0 before the request, so the new
            // list starts at the first city.
            wVCity.setAdapter(emptyAdapter());
            wVCity.setCurrentItem(0);
            wVCity.requestLayout();
         }

         @Override
         public void onSuccess(List<AreaBean> data) {
            // Compared by reference, because the argument is the item object taken from the
            // province adapter; a changed selection or a refilled province list both fail.
            // Example: the user moves from province A to B, and A's cities arrive after B is
            // current, so they are discarded and B's request fills the wheel.
            int provincePos = wVProvince.getCurrentItem();
            WheelAdapter provinceAdapter = wVProvince.getAdapter();
            if (provincePos < 0 || provincePos >= provinceAdapter.getItemsCount()
                    || provinceAdapter.getItem(provincePos) != province) {
               // The cities belong to a province that is no longer selected.
               return;
            }

            wVCity.setAdapter(new ArrayWheelAdapter<>(convert(data)));
            wVCity.requestLayout();

            // As with provinces, districts load at once for the city that is current after
            // filling.
            int pos = wVCity.getCurrentItem();
            WheelAdapter adapter = wVCity.getAdapter();
            if (pos >= 0 && pos < adapter.getItemsCount()) {
               AreaBean city = (AreaBean) wVCity.getAdapter()
                                                .getItem(pos);
               loadDistrict(city);
            }

            wVCity.setOnItemSelectedListener(new OnItemSelectedListener() {
               @Override
               public void onItemSelected(int i) {
                  wVDistrict.setAdapter(emptyAdapter());
                  wVDistrict.requestLayout();

                  WheelAdapter adapter = wVCity.getAdapter();
                  if (i >= 0 && i < adapter.getItemsCount()) {
                     AreaBean city = (AreaBean) adapter.getItem(i);
                     loadDistrict(city);
                  }
               }
            });
         }

         @Override
         public void onFail(CharSequence msg, Throwable throwable) {
            // Failure leaves the blanked city wheel in place and only shows the message; no retry
            // is offered.
            ToastUtil.showToast(getContext(), msg.toString());
         }
      });
   }

   /**
    * Mirrors loadCity one level down, with the city argument used for the same reference check.
    */
   private void loadDistrict(AreaBean city) {
      //noinspection unchecked
      getP().loadDistrict(city.id, new SimpleStatusCallback<List<AreaBean>>() {
         @Override
         public void onStart() {
            wVDistrict.setAdapter(emptyAdapter());
            wVDistrict.setCurrentItem(0);
            wVDistrict.requestLayout();
         }

         @Override
         public void onSuccess(List<AreaBean> data) {
            int cityPos = wVCity.getCurrentItem();
            WheelAdapter cityAdapter = wVCity.getAdapter();
            if (cityPos < 0 || cityPos >= cityAdapter.getItemsCount()
                    || cityAdapter.getItem(cityPos) != city) {
               // The districts belong to a city that is no longer selected.
               return;
            }

            wVDistrict.setAdapter(new ArrayWheelAdapter<>(convert(data)));
            wVDistrict.requestLayout();

            // The district wheel has no lower level, so its selection needs no reaction;
            // onComplete reads its current item directly.
            wVDistrict.setOnItemSelectedListener(new OnItemSelectedListener() {
               @Override
               public void onItemSelected(int i) {

               }
            });
         }

         @Override
         public void onFail(CharSequence msg, Throwable throwable) {
            ToastUtil.showToast(getContext(), msg.toString());
         }
      });
   }

   @Override
   public AddressPresenter createPresenter() {
      return new AddressPresenter();
   }

   @OnClick(R.id.tv_cancel)
   public void onCancel() {
      this.dismiss();
   }

   /**
    * Walks the wheels top-down and stops at the first level with no valid current item, naming
    * that level in a toast. Example: if a province has no cities, the city wheel has zero items,
    * so every position fails the range check, the city prompt shows, and the dialog stays open.
    */
   @OnClick(R.id.tv_complete)
   public void onComplete() {
      int pos = wVProvince.getCurrentItem();
      WheelAdapter adapter = wVProvince.getAdapter();
      if (pos >= 0 && pos < adapter.getItemsCount()) {
         AreaBean province = (AreaBean) adapter.getItem(pos);

         pos = wVCity.getCurrentItem();
         adapter = wVCity.getAdapter();
         if (pos >= 0 && pos < adapter.getItemsCount()) {
            AreaBean city = (AreaBean) adapter.getItem(pos);

            pos = wVDistrict.getCurrentItem();
            adapter = wVDistrict.getAdapter();
            if (pos >= 0 && pos < adapter.getItemsCount()) {
               AreaBean district = (AreaBean) adapter.getItem(pos);

               // 回调
               onChoice(province, city, district);
               // 关闭对话框
               dismiss();
            } else {
               ToastUtil.showToast(getContext(), "请选择县/市/区");
            }
         } else {
            ToastUtil.showToast(getContext(), "请选择城市");
         }
      } else {
         ToastUtil.showToast(getContext(), "请选择省份");
      }
   }

   /**
    * 选择回调
    *
    * @param province 省份
    * @param city 城市
    * @param district 县/市/区
    */
   public void onChoice(AreaBean province, AreaBean city, AreaBean district) {
      // Forwards the most specific non-null level. When called from onComplete, all three values
      // come from filled wheels, so the district is passed on; a call with a null district passes
      // the city, or the province if the city is null too.
      if (district != null) {
         this.onChoice(district);
         return;
      }

      if (city != null) {
         this.onChoice(city);
      }

      else {
         this.onChoice(province);
      }
   }

   /**
    * 选择回调
    *
    * @param area 地区
    */
   public void onChoice(AreaBean area) {

   }

   /**
    * Wraps each entry, in order, in a new AreaBeanEx inside a new list; an empty input gives a
    * zero-item wheel.
    */
   private List<AreaBeanEx> convert(List<AreaBean> origin) {
      List<AreaBeanEx> result = new ArrayList<>();
      for (AreaBean item : origin) {
         result.add(new AreaBeanEx(item));
      }

      return result;
   }

   @Override
   public int getLayoutId() {
      return R.layout.layout_choice_addr;
   }

   /**
    * Copies every field of an AreaBean and adds IPickerViewData, so the wheel labels the item with
    * adminAreaName; the copied id is what loadCity and loadDistrict send to the presenter.
    */
   private class AreaBeanEx extends AreaBean implements IPickerViewData {

      public AreaBeanEx(AreaBean area) {
         this.note = area.note;
         this.adminAreaType = area.adminAreaType;
         this.updateTime = area.updateTime;
         this.dataCode = area.dataCode;
         this.updateName = area.updateName;
         this.parentId = area.parentId;
         this.updater = area.updater;
         this.parentName = area.parentName;
         this.createTime = area.createTime;
         this.creater = area.creater;
         this.id = area.id;
         this.adminAreaCode = area.adminAreaCode;
         this.adminAreaName = area.adminAreaName;
         this.createName = area.createName;
         this.adminAreaLevel = area.adminAreaLevel;
         this.status = area.status;
      }

      @Override
      public String getPickerViewText() {
         return this.adminAreaName;
      }
   }
}
