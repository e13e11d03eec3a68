/*
 * Builds and shows the pickers behind form item views, and supplies the date and form helpers that
 * go with them. The action factory maps a numeric option id and a config string to an
 * OptionAction. For the built-in actions, init prepares the data and onOptionAction opens a picker
 * or dialog for the clicked ItemView. The chosen value and display text are written back through
 * setItem, and destroy dismisses a picker or cancels a pending load where one exists. The other
 * static methods format, parse and compare times against the synced clock, and walk a view tree to
 * verify form items or watch their changes.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.model.bean.DictBean;
import cn.sydavo.xmgh.project.model.datasource.DictProvider;
import cn.sydavo.xmgh.project.utils.PairEx;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.tools.AddressDialogFragment;
import cn.sydavo.xmgh.project.view.common.tools.AreaDialogFragment;
import cn.sydavo.xmgh.project.widget.pop.MultipleChoicePopupWindow;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormHelper {

    /**
     * Package of this class, used by parseOptionAction to prefix bare class names. It is null when
     * no package is reported, and bare names are then left as given.
     */
    static final String WIDGET_PACKAGE_NAME;

    static {
        Package widgetPackage = FormHelper.class.getPackage();
        WIDGET_PACKAGE_NAME = widgetPackage != null ? widgetPackage.getName() : null;
    }

    /**
     * Cache from resolved class name to no-argument constructor. Each thread fills its own map, so
     * no locking is needed, but each class is looked up once per thread.
     */
    static final ThreadLocal<Map<String, Constructor<ItemComponentView.OptionAction>>> sOptionActionConstructors
            = new ThreadLocal<>();

    /**
     * Ids understood by the action factory. Each pairs with a config string whose meaning depends
     * on the id: a date pattern, dictionary name, address mode, class name or key-value list.
     */
    public static final int OPTION_ACTION_TIME = 1;
    public static final int OPTION_ACTION_DICT = 2;
    public static final int OPTION_ACTION_ADDRESS = 3;
    public static final int OPTION_ACTION_CLAZZ = 4;
    public static final int OPTION_ACTION_CUSTOM = 5;
    public static final int OPTION_ACTION_DICT_MULTI = 6;
    public static final int OPTION_ACTION_CUSTOM_MULTI = 7;

    private FormHelper() {
    }

    /**
     * Callback from showOptionPick with the chosen element and its index in the list that was
     * shown.
     */
    public interface OnItemSelectListener<T> {
        void onOptionSelect(T selected, int position);
    }

    /**
     * Three-level address dialog that writes the choice into the bound item. The value is the
     * district code, the display joins the three area names with spaces, and the extra map keeps
     * the beans under "province", "city" and "district". Nothing is written until setItemView has
     * been called.
     */
    public static final class OptionAddressDialogFragment extends AddressDialogFragment {
        private ItemView itemView = null;

        public void setItemView(ItemView itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onChoice(AreaBean province, AreaBean city, AreaBean district) {
            if (itemView != null) {
                Map<String, Object> value = new HashMap<>();
                value.put("province", province);
                value.put("city", city);
                value.put("district", district);

                // The three beans are used without null checks, so this dialog must deliver all
                // three levels.
                String display = String.format("%s %s %s", province.adminAreaName, city.adminAreaName,
                        district.adminAreaName);
                String code = district.adminAreaCode;
                itemView.setItem(code, display, value);
            }
        }

        /**
         * The single-street callback is ignored; only the three-level choice updates the item.
         */
        @Override
        public void onChoice(AreaBean street) {

        }
    }


    /**
     * Four-level area dialog. Unlike the address variant, it tolerates missing levels.
     */
    public static final class OptionAreaDialogFragment extends AreaDialogFragment {
        private ItemView itemView = null;

        public void setItemView(ItemView itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onChoice(AreaBean province, AreaBean city, AreaBean district, AreaBean street) {
            if (itemView != null) {
                Map<String, Object> value = new HashMap<>();
                value.put("province", province);
                value.put("city", city);
                value.put("district", district);
                value.put("street", street);

                // A missing level becomes an empty name but keeps its space, so a choice without a
                // street displays as "P C D " with a trailing space.
                String display = String.format("%s %s %s %s",
                        province != null ? province.adminAreaName : "",
                        city != null ? city.adminAreaName : "",
                        district != null ? district.adminAreaName : "",
                        street != null ? street.adminAreaName : "");
                // The code comes from the deepest level present: street, else district, else city,
                // else province, else an empty string. For example, a choice that ends at the
                // district stores the district code.
                String code = street != null ? street.adminAreaCode :
                        district != null ? district.adminAreaCode :
                                city != null ? city.adminAreaCode : province != null ? province.adminAreaCode : "";
                itemView.setItem(code, display, value);
            }
        }

        @Override
        public void onChoice(AreaBean street) {

        }
    }

    /**
     * Maps an option id to a new action built from its config string. DICT_MULTI and any unknown
     * id yield null, so callers must handle a missing action.
     */
    private static final ItemComponentView.ActionFactory ACTION_FACTORY = new ItemComponentView.ActionFactory() {

        @Override
        public ItemComponentView.OptionAction create(int id, String data) {
            switch (id) {
                case OPTION_ACTION_TIME:
                    return generateTimeOptionImpl(data);

                case OPTION_ACTION_DICT:
                    return generateDictOptionImpl(data);

                case OPTION_ACTION_DICT_MULTI:
                    return null;

                case OPTION_ACTION_ADDRESS:
                    return generateAddressOptionImpl(data);

                case OPTION_ACTION_CLAZZ:
                    // Class actions are resolved with the application context, whose package name
                    // and class loader drive the name lookup in parseOptionAction.
                    return generateClazzOptionImpl(BaseApplication.getContext(), data);

                case OPTION_ACTION_CUSTOM:
                    return generateCustomOptionImpl(data);

                case OPTION_ACTION_CUSTOM_MULTI:
                    return generateCustomMultiOptionImpl(data);
                default:
                    return null;
            }
        }
    };

    /**
     * Parses a list like "[A:1],[B:2]" into the pairs ("A","1") and ("B","2"). Entries are split
     * on commas. The key runs from after the first '[' (or from the start if there is none) to the
     * first colon and is trimmed; the value runs from after that colon up to, but not including,
     * the last character. Commas cannot appear inside keys or values, each entry needs a colon or
     * substring throws, and empty input gives an empty list.
     */
    private static List<Pair<String, String>> parseKeyValues(String keyValues) {
        List<Pair<String, String>> pairs = new ArrayList<>();
        if (TextUtils.isEmpty(keyValues)) {
            return pairs;
        }

        String[] datas = keyValues.split(",");
        for (String data : datas) {
            int index = data.indexOf(":");
            String key = data.substring(data.indexOf("[") + 1, index).trim();
            String value = data.substring(index + 1, data.length() - 1);
            pairs.add(Pair.create(key, value));
        }
        return pairs;
    }

    /**
     * Multi-choice action over a fixed key-value list. The popup is created on the first click and
     * reused after that.
     */
    private static ItemComponentView.OptionAction generateCustomMultiOptionImpl(final String keyValues) {
        return new ItemComponentView.OptionAction() {
            MultipleChoicePopupWindow popupWindow;

            List<Pair<String, String>> pairs = new ArrayList<>();

            @Override
            public void init(ItemView itemView) {
                // Rebuilds the list from the config string on each call, so repeated init calls
                // don't add duplicates.
                pairs.clear();
                List<Pair<String, String>> temp = parseKeyValues(keyValues);
                if (temp != null) {
                    pairs.addAll(temp);
                }
            }

            @Override
            public void onOptionAction(final ItemView itemView) {
                Context context = itemView.getContext();
                if (popupWindow == null) {
                    popupWindow = new MultipleChoicePopupWindow(context);
                    // Here pairs is still the field that init filled. The popup takes what it
                    // holds at the first click, so init must run before the first onOptionAction.
                    popupWindow.setDatas(pairs);
                    popupWindow.setListener(new MultipleChoicePopupWindow.OnSelectListener() {
                        @Override
                        public void onSelectResult(List<Pair<String, String>> selectedList) {

                            // Builds comma-joined display and value strings; for example, picks
                            // ("A","1") and ("B","2") give display "A,B" and value "1,2". Each
                            // part is added with a leading comma that is removed afterwards, and
                            // an empty selection stores empty strings.
                            StringBuilder display = new StringBuilder();
                            StringBuilder value = new StringBuilder();

                            for (Pair<String, String> pair : selectedList) {
                                display.append(",").append(pair.first);
                                value.append(",").append(pair.second);
                            }
                            if (!selectedList.isEmpty()) {
                                display.deleteCharAt(0);
                                value.deleteCharAt(0);
                            }
                            itemView.setItem(value.toString(), display.toString());
                        }
                    });
                }

                // Rebuilds the current selection from the stored comma lists, pairing entries by
                // position and stopping at the shorter list, so display "A,B" with value "1"
                // restores only ("A","1"). This local list shadows the field.
                Item item = itemView.getItem();
                List<Pair<String, String>> pairs = new ArrayList<>();
                if (!item.isEmpty()) {
                    String[] displays = item.display.split(",");
                    String[] values = item.value.split(",");
                    int len = Math.min(values.length, displays.length);

                    for (int i = 0; i < len; i++) {
                        pairs.add(Pair.create(displays[i], values[i]));
                    }
                }

                popupWindow.setSelectedList(pairs);
                popupWindow.showPopupWindow();
            }

            @Override
            public void destroy(ItemView itemView) {

            }
        };
    }

    /**
     * Chooses which picker columns (year, month, day, hour, minute, second) to show from the date
     * pattern; for example, "yyyy/MM" shows year and month only. The same pattern later parses the
     * current display and formats the chosen date. Any pattern not listed, including the full
     * second-precision ones, falls out of the switch and keeps all six columns.
     */
    public static ItemComponentView.OptionAction generateTimeOptionImpl(final String format) {
        boolean[] type = {true, true, true, true, true, true};
        switch (format) {
            case "yyyy":
            case "yyyy年":
                type = new boolean[]{true, false, false, false, false, false};
                return generateTimeOption(format, type);
            case "yyyy-MM":
            case "yyyy/MM":
            case "yyyy年MM月":
                type = new boolean[]{true, true, false, false, false, false};
                return generateTimeOption(format, type);
            case "yyyy-MM-dd":
            case "yyyy/MM/dd":
            case "yyyy年MM月dd日":
                type = new boolean[]{true, true, true, false, false, false};
                return generateTimeOption(format, type);
            case "yyyy-MM-dd HH:mm":
            case "yyyy/MM/dd HH:mm":
            case "yyyy年MM月dd日 HH时mm分":
                type = new boolean[]{true, true, true, true, true, false};
                return generateTimeOption(format, type);
            case "HH:mm":
            case "HH时mm分":
                type = new boolean[]{false, false, false, true, true, false};
                return generateTimeOption(format, type);
            default:
            case "yyyy-MM-dd HH:mm:ss":
            case "yyyy/MM/dd HH:mm:ss":
            case "yyyy年MM月dd日 HH时mm分ss秒":

        }
        return generateTimeOption(format, type);
    }

    /**
     * Time picker action. The picker view is built on the first click with that item's context and
     * listener, then reused for later clicks; only its date is reset each time.
     */
    private static ItemComponentView.OptionAction generateTimeOption(final String format, final boolean[] type) {
        return new ItemComponentView.OptionAction() {
            TimePickerView pickerView;

            private void dismiss() {
                if (pickerView != null && pickerView.isShowing()) {
                    pickerView.dismiss();
                }
            }

            @Override
            public void onOptionAction(final ItemView itemView) {
                // Closes a picker that is still showing before it is reconfigured and reopened.
                dismiss();
                Item item = itemView.getItem();
                Calendar calendar = TimeSyncUtil.getCalendar();
                // Starts from the stored display when it parses with the pattern. parse returns -1
                // on failure, which leaves the synced current time in place. With no display, the
                // start is the current time rounded down to the whole hour.
                if (!TextUtils.isEmpty(item.display)) {
                    try {
                        long value = parse(format, item.display);
                        if (value != -1L) {
                            calendar.setTimeInMillis(value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                }

                OnTimeSelectListener selectListener = new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Value and display are the same formatted string, so the stored value
                        // follows the picker's pattern.
                        String value = format(format, date.getTime());
                        itemView.setItem(value, value);
                    }
                };

                if (pickerView == null) {
                    pickerView = new TimePickerBuilder(itemView.getContext(), selectListener)
                            .setSubmitColor(Color.parseColor("#1384FF"))
                            .setCancelColor(Color.parseColor("#1384FF"))
                            .setType(type)
                            .isDialog(true)
                            .build();
                }
                pickerView.setDate(calendar);
                pickerView.show();
                configBtmDialogStyle(pickerView);
            }

            @Override
            public void destroy(ItemView itemView) {
                dismiss();
            }

            @Override
            public void init(ItemView itemView) {
            }
        };
    }

    /**
     * Turns a dialog-mode picker into a full-width bottom sheet: transparent window background,
     * bottom gravity, slide animation, match-parent width, and zero left and right margins on the
     * content container. Non-dialog pickers are left untouched. The container's layout params are
     * cast to MarginLayoutParams, so its parent must supply that type.
     */
    private static void configBtmDialogStyle(BasePickerView pickerView) {
        if (!pickerView.isDialog()) {
            return;
        }

        Dialog dialog = pickerView.getDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = dialog.findViewById(R.id.content_container);
        if (view != null) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mp.rightMargin = 0;
            mp.leftMargin = 0;
        }
    }

    /**
     * "area" opens the four-level area dialog; "common" and any other key open the three-level
     * address dialog. Both need the item's context to be an AppCompatActivity for its fragment
     * manager; with any other context, a click does nothing. A new dialog fragment is created on
     * each click.
     */
    public static ItemComponentView.OptionAction generateAddressOptionImpl(String key) {
        switch (key) {
            case "area":
                return new ItemComponentView.OptionAction() {
                    @Override
                    public void init(ItemView itemView) {

                    }

                    @Override
                    public void onOptionAction(ItemView itemView) {
                        Context context = itemView.getContext();
                        if (context != null && context instanceof AppCompatActivity) {
                            OptionAreaDialogFragment dialogFragment = new OptionAreaDialogFragment();
                            dialogFragment.setItemView(itemView);
                            dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "AreaDialogFragment");
                        }
                    }

                    @Override
                    public void destroy(ItemView itemView) {

                    }
                };
            case "common":
            default:
                return new ItemComponentView.OptionAction() {
                    @Override
                    public void init(ItemView itemView) {

                    }

                    @Override
                    public void onOptionAction(ItemView itemView) {
                        Context context = itemView.getContext();
                        if (context != null && context instanceof AppCompatActivity) {
                            OptionAddressDialogFragment dialogFragment = new OptionAddressDialogFragment();
                            dialogFragment.setItemView(itemView);
                            dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "AreaDialogFragment");
                        }
                    }

                    @Override
                    public void destroy(ItemView itemView) {

                    }
                };
        }
    }

    /**
     * Single-choice action over the key-value list from the config string. Each pair's first
     * element is shown and matched against the item's display, and its second against the item's
     * value.
     */
    public static ItemComponentView.OptionAction generateCustomOptionImpl(final String keyValues) {
        return new ItemComponentView.OptionAction() {
            List<Pair<String, String>> pairs = new ArrayList<>();

            @Override
            public void init(ItemView itemView) {
                pairs.clear();
                List<Pair<String, String>> temp = parseKeyValues(keyValues);
                if (temp != null) {
                    pairs.addAll(temp);
                }
            }

            @Override
            public void onOptionAction(final ItemView itemView) {
                Context context = itemView.getContext();
                Item item = itemView.getItem();
                // The current item is passed as a (display, value) pair so the picker can
                // preselect the matching entry.
                showOptionPick(context, pairs,
                        Pair.create(item.display, item.value),
                        new OnItemSelectListener<Pair<String, String>>() {
                            @Override
                            public void onOptionSelect(Pair<String, String> selected, int position) {
                                // setItem takes the value first and the display second, so the
                                // pair's elements are passed in reverse order.
                                itemView.setItem(selected.second, selected.first);
                            }
                        });
            }

            @Override
            public void destroy(ItemView itemView) {

            }
        };
    }

    /**
     * Delegates to parseOptionAction, which returns null for an empty name and throws a
     * RuntimeException when the class can't be loaded or built.
     */
    public static ItemComponentView.OptionAction generateClazzOptionImpl(Context context, String clazzName) {
        return parseOptionAction(context, clazzName);
    }

    /**
     * Dictionary action. Each click loads the named dictionary afresh and shows its entries in a
     * single-choice picker, with each entry's key as the display and its value as the value.
     */
    public static ItemComponentView.OptionAction generateDictOptionImpl(final String dictName) {
        return new ItemComponentView.OptionAction() {
            Disposable disposable;

            private void dispose() {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposable = null;
            }

            @Override
            public void init(ItemView view) {

            }

            @Override
            public void onOptionAction(final ItemView itemView) {

                // Cancels a load still pending from an earlier click, so only the latest result
                // opens a picker.
                dispose();

                final Context context = itemView.getContext();
                disposable = DictProvider.loadSingleDict(new SimpleStatusCallback<List<DictBean>>() {
                    @Override
                    public void onSuccess(List<DictBean> result) {
                        // The item is read when the result arrives, so preselection reflects its
                        // state at that moment.
                        Item item = itemView.getItem();
                        List<Pair<String, String>> pairs = new ArrayList<>();
                        for (DictBean bean : result) {
                            pairs.add(Pair.create(bean.key, bean.value));
                        }

                        showOptionPick(context, pairs, Pair.create(item.display, item.value), new OnItemSelectListener<Pair<String, String>>() {
                            @Override
                            public void onOptionSelect(Pair<String, String> selected, int position) {
                                itemView.setItem(selected.second, selected.first);
                            }
                        });
                    }

                    @Override
                    public void onFail(CharSequence message, Throwable e) {
                        // On failure only a toast is shown, and the item keeps its value.
                        ToastUtil.showToast(context, message);
                    }
                }, dictName);
            }

            @Override
            public void destroy(ItemView itemView) {
                // Cancels a pending load so its callback won't open a picker for a destroyed item.
                dispose();
            }
        };
    }

    public static ItemComponentView.ActionFactory getActionFactory() {
        return ACTION_FACTORY;
    }

    /**
     * Copies each Pair into a PairEx, the element type handed to the options picker.
     */
    private static <F, S> List<PairEx<F, S>> wrapper(List<Pair<F, S>> list) {
        List<PairEx<F, S>> result = new ArrayList<>();
        for (Pair<F, S> pair : list) {
            result.add(PairEx.create(pair.first, pair.second));
        }
        return result;
    }

    /**
     * Returns the index of the first entry whose first and second both equal the target's, or -1
     * for a null target or no match. Entries must have non-null first and second, since equals is
     * called on them.
     */
    private static <F, S> int indexOf(List<Pair<F, S>> list, Pair<F, S> target) {
        if (target == null) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            Pair<F, S> item = list.get(i);
            if (item.first.equals(target.first) && (item.second.equals(target.second))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows a one-column picker dialog over pairList and preselects the entry equal to selected
     * when there is one. A new picker is built on every call.
     */
    public static void showOptionPick(Context context, final List<Pair<String, String>> pairList,
                                      Pair<String, String> selected,
                                      final OnItemSelectListener<Pair<String, String>> listener) {

        OptionsPickerView dialog = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used. The index is checked against the list before the
                // callback, so an out-of-range index is dropped silently.
                if (listener != null && options1 >= 0 && pairList.size() > options1) {
                    listener.onOptionSelect(pairList.get(options1), options1);
                }
            }
        }).isDialog(true).build();
        dialog.setPicker(wrapper(pairList));
        int index = indexOf(pairList, selected);
        if (index >= 0) {
            dialog.setSelectOptions(index);
        }
        dialog.show();
        configBtmDialogStyle(dialog);
    }

    /**
     * Day-precision picker with no range limit.
     */
    public static void showDayPick(Context context, Calendar selected,
                                   final OnTimeSelectListener listener) {
        showDayPick(context, selected, null, null, listener);
    }

    /**
     * Picker down to minutes, with seconds hidden and no range limit.
     */
    public static void showMinutePick(Context context, Calendar selected,
                                      final OnTimeSelectListener listener) {
        boolean[] type = new boolean[]{true, true, true, true, true, false};
        showDatetimePick(context, type, selected, null, null, listener);
    }

    /**
     * @param minDate 可选范围最小时间
     * @param maxDate 可选范围最大时间
     */
    public static void showDayPick(Context context, Calendar selected,
                                   Calendar minDate, Calendar maxDate,
                                   final OnTimeSelectListener listener) {

        // Shows year, month and day only; the range bounds are passed to the builder unchanged.
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        showDatetimePick(context, type, selected, minDate, maxDate, listener);
    }

    /**
     * Builds a fresh dialog-mode time picker on each call. type selects the columns in the order
     * year, month, day, hour, minute, second, and the chosen date goes straight to listener.
     */
    public static void showDatetimePick(Context context, boolean[] type, Calendar selectDate,
                                        Calendar minDate, Calendar maxDate,
                                        final OnTimeSelectListener listener) {

        TimePickerView pickerView = new TimePickerBuilder(context, listener)
                .setSubmitColor(Color.parseColor("#1384FF"))
                .setCancelColor(Color.parseColor("#1384FF"))
                .setType(type)
                .setDate(selectDate)
                .isDialog(true)
                .setRangDate(minDate, maxDate)
                .build();

        pickerView.show();
        configBtmDialogStyle(pickerView);
    }

    /**
     * Formats the synced current time rather than the device clock. A new SimpleDateFormat per
     * call uses the default locale and time zone.
     */
    public static String format(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(TimeSyncUtil.currentTimeMillis()));
    }

    public static String format(String format, long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(time));
    }

    /**
     * Gives the same result as format(String).
     */
    public static String getCurrentTime(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(TimeSyncUtil.currentTimeMillis()));
    }

    /**
     * Returns epoch milliseconds, or -1 when the text doesn't match the pattern; callers compare
     * with -1 to detect failure.
     */
    public static long parse(String format, String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            Date date = dateFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Reformats a time string from one pattern to another; for example, from "yyyy-MM-dd HH:mm:ss"
     * to "HH:mm" keeps only the clock time. An empty source gives an empty string.
     */
    public static String formatConvert(String source, String oldFormat, String newFormat) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        long time = parse(oldFormat, source);
        return format(newFormat, time);
    }

    public static String calcDayDiffHour(long time, long otherTime) {
        return calcDayDiffHour(time, otherTime, false);
    }

    /**
     * Absolute difference in days, to one decimal. With full set, a fractional part is raised to
     * the next half or whole day: 1.2 days becomes 1.5 and 1.7 becomes 2.0. Exactly 1.5 has a tail
     * of 0.5, which is not below 0.5, so it also becomes 2.0. Whole days stay as they are.
     */
    public static String calcDayDiffHour(long time, long otherTime, boolean full) {
        float result = Math.abs(otherTime - time) * 1.0F / (1000 * 60 * 60 * 24);
        if (full) {
            double tail = result - Math.floor(result);
            if (tail != 0) {
                result += (tail < 0.5 ? 0.5 : 1) - tail;
            }
        }
        return String.format("%.1f", result);
    }

    /**
     * Absolute difference in hours, to one decimal; for example, 90 minutes gives "1.5".
     */
    public static String calcHourDiff(long time, long otherTime) {
        return String.format("%.1f", Math.abs(otherTime - time) * 1.0F / (1000 * 60 * 60));
    }

    /**
     * Verifies every item view under form and returns false if any fails. The loop doesn't stop at
     * the first failure, so each item's verify runs with the same silent flag.
     */
    public static final boolean verifyForm(ViewGroup form, boolean silent) {
        boolean valid = true;
        List<ItemView> itemViews = findItemViews(form);
        for (ItemView itemView : itemViews) {
            if (!itemView.verify(silent)) {
                valid = false;
            }
        }
        return valid;
    }

    public static String getDayOfWeek(String format, String date) {
        long time = parse(format, date);
        return getDayOfWeek(time);
    }

    /**
     * Maps the weekday in the default time zone to its Chinese name. The trailing empty string is
     * reached only if the calendar yields a value outside Sunday to Saturday.
     */
    public static String getDayOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
        }
        return "";
    }

    /**
     * 格式化记录时间
     * 同一周 周一 -- 周日 时分
     * 同一周以外 年/月/日（周几） 时分
     * 小于 1 分钟 ： 刚刚
     * 小于 5 分钟 ： 1分钟前 ~ 4分钟前
     * 小于 1 小时 ： xx分钟前 按 5 分钟 取整
     * 小于 1 天 ： xx小时前
     */
    public static String formatRecordTime(String publishTime) {

        // Worked cases for the branches: 210000 ms gives 210000/60000 = 3, so "3分钟前". 17 minutes
        // gives 1020000/300000 = 3, times 5, so "15分钟前". 5 hours gives "5小时前". A future time has a
        // negative difference and reads as "刚刚".
        long publishTimeMill = parse("yyyy-MM-dd HH:mm:ss", publishTime);
        long nowTimeMill = TimeSyncUtil.currentTimeMillis();
        long diff = nowTimeMill - publishTimeMill;

        if (diff < 60 * 1000) { // 60 * 1000
            return "刚刚";
        } else if (diff <= 300 * 1000) { // 5分钟
            return String.format("%d分钟前", diff / (60 * 1000));
        } else if (diff <= 60 * 60 * 1000) { // 一小时
            return String.format("%d分钟前", (diff / (5 * 60 * 1000)) * 5);
        } else if (diff <= 24 * 60 * 60 * 1000) { // 一天
            return String.format("%d小时前", (diff / (60 * 60 * 1000)));
        }

        // Beyond a day, a time in the same week shows only the weekday and time. Otherwise the
        // date in yyyy/MM/dd comes first, with the weekday in parentheses.
        String week = getDayOfWeek(publishTimeMill);
        String time = format("HH:mm", publishTimeMill);

        if (isSameWeek(publishTimeMill, nowTimeMill)) {
            return String.format("%s %s", week, time);
        }

        return String.format("%s(%s) %s", format("yyyy/MM/dd", publishTimeMill), week, time);
    }

    /**
     * 格式化公告时间
     * 小于 1 分钟 ： 刚刚
     * 小于 5 分钟 ： 1分钟前 ~ 4分钟前
     * 小于 1 小时 ： xx分钟前 按 5 分钟 取整
     * 小于 1 天 ： xx小时前
     * 大于 1 天 ： yyyy/MM/dd  (周几)  HH:mm
     */
    public static String formatNoticePublishTime(String publishTime) {

        // Same relative rules as formatRecordTime. Beyond a day, the full date, weekday and time
        // are always shown, with two spaces around the weekday.
        long publishTimeMill = parse("yyyy-MM-dd HH:mm:ss", publishTime);
        long nowTimeMill = TimeSyncUtil.currentTimeMillis();
        long diff = nowTimeMill - publishTimeMill;

        if (diff < 60 * 1000) { // 60 * 1000
            return "刚刚";
        } else if (diff <= 300 * 1000) { // 5分钟
            return String.format("%d分钟前", diff / (60 * 1000));
        } else if (diff <= 60 * 60 * 1000) { // 一小时
            return String.format("%d分钟前", (diff / (5 * 60 * 1000)) * 5);
        } else if (diff <= 24 * 60 * 60 * 1000) { // 一天
            return String.format("%d小时前", (diff / (60 * 60 * 1000)));
        }

        String week = getDayOfWeek(publishTimeMill);
        String time = format("HH:mm", publishTimeMill);

        return String.format("%s  (%s)  %s", format("yyyy/MM/dd", publishTimeMill), week, time);
    }

    /**
     * Two instants count as the same week when they are under seven days apart and share
     * WEEK_OF_YEAR in the default calendar. The distance check stops equal week numbers from
     * different years matching, and the week's first day follows the default locale.
     */
    public static boolean isSameWeek(long time, long otherTime) {
        Calendar calendar = Calendar.getInstance();
        Calendar otherCalendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        otherCalendar.setTimeInMillis(otherTime);

        return Math.abs(time - otherTime) < 7L * 24 * 60 * 60 * 1000
                && calendar.get(Calendar.WEEK_OF_YEAR) == otherCalendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Attaches the one listener to every item view found under form, in layout order.
     */
    public static void formValueChangeObserver(ViewGroup form, ItemView.OnItemChangeListener listener) {
        List<ItemView> itemViews = findItemViews(form);
        for (ItemView itemView : itemViews) {
            itemView.addOnItemChangeListener(listener);
        }
    }

    /**
     * Depth-first search in child order. An ItemView is collected without looking inside it, other
     * view groups are searched recursively, and plain views are skipped. If form itself is an
     * ItemView, the result is just that view.
     */
    private static List<ItemView> findItemViews(ViewGroup form) {
        List<ItemView> list = new ArrayList<>();

        if (form instanceof ItemView) {
            list.add((ItemView) form);
            return list;
        }

        for (int index = 0; index < form.getChildCount(); index++) {
            View itemView = form.getChildAt(index);
            if (itemView instanceof ItemView) {
                list.add(((ItemView) itemView));
            } else if (itemView instanceof ViewGroup) {
                List<ItemView> temp = findItemViews(((ViewGroup) itemView));
                if (temp == null || temp.isEmpty()) {
                    continue;
                }
                list.addAll(temp);
            }
        }

        return list;
    }

    /**
     * Resolves a class name and creates an instance through its public no-argument constructor. A
     * name starting with "." gets the app package prepended, so ".form.MyAction" becomes the
     * package name plus ".form.MyAction". A name with no dot gets this widget package, and any
     * other name is used as is. Empty names return null.
     */
    static ItemComponentView.OptionAction parseOptionAction(Context context, String clazzName) {
        if (TextUtils.isEmpty(clazzName)) {
            return null;
        }

        if (clazzName.startsWith(".")) {
            clazzName = context.getPackageName() + clazzName;
        } else if (clazzName.indexOf('.') < 0 && !TextUtils.isEmpty(WIDGET_PACKAGE_NAME)) {
            clazzName = WIDGET_PACKAGE_NAME + '.' + clazzName;
        }

        try {
            Map<String, Constructor<ItemComponentView.OptionAction>> cache = sOptionActionConstructors.get();
            if (cache == null) {
                cache = new HashMap<>();
                sOptionActionConstructors.set(cache);
            }
            Constructor<ItemComponentView.OptionAction> constructor = cache.get(clazzName);
            if (constructor == null) {
                // Constructors are looked up once per resolved name and thread, then reused;
                // getConstructor only finds public constructors.
                final Class<?> widgetClazz = context.getClassLoader().loadClass(clazzName);
                constructor = (Constructor<ItemComponentView.OptionAction>) widgetClazz.getConstructor();
                constructor.setAccessible(true);

                cache.put(clazzName, constructor);
            }
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Could not inflate ItemOptionView.OptionAction subclass " + clazzName, e);
        }
    }
}
