/*
 * Pairs a list item's view with a fluent binding helper. Implementations supply id-based child
 * lookup, the root item view and the adapter position, and delegate() hands out a Delegate tied to
 * that holder. Each Delegate setter looks a child up through the holder's getView and lets the
 * generic return type cast it to the widget it needs. It then applies one change and returns the
 * same Delegate, so calls chain. Factory builds holders from a parent, an item view and its layout
 * id.
 */
package com.chen.easy_view.adapter.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

public interface ViewHolder {

    <T extends View> T getView(@IdRes int id);

    <T extends View> T getItemView();

    /**
     * Implementations may not support this: SimpleViewHolder throws instead of returning a
     * position.
     */
    int getAdapterPosition();

    /**
     * Entry point for chained binding, e.g. holder.delegate().setText(titleId,
     * title).setVisible(iconId, false).
     */
    Delegate delegate();

    interface Factory<Holder extends ViewHolder> {

        /**
         * Receives the item view already built, with the layout id passed alongside so the holder
         * type returned can depend on it.
         */
        Holder create(Context context, ViewGroup parent, View itemView, int layoutId);
    }

    /**
     * Every method returns this for chaining. Methods that need a TextView, ImageView,
     * ProgressBar, RatingBar or Checkable throw ClassCastException when the id resolves to another
     * widget type. If getView yields null for an id, the following call throws
     * NullPointerException.
     */
    @SuppressWarnings("unused")
    final class Delegate {
        /**
         * Holder through which every id lookup goes.
         */
        private ViewHolder viewHolder;
        /**
         * Used only to resolve string and color resources, in formatted setText and
         * setTextColorRes.
         */
        private Context context;

        public Delegate(Context context, ViewHolder holder) {
            this.context = context;
            this.viewHolder = holder;
        }

        /**
         * @param viewId view的id，设置是否可用
         * @param enabled 是否可用，true为可用，false为不可用
         *
         * @return Delegate
         */
        public Delegate setEnable(int viewId, boolean enabled) {
            View view = viewHolder.getView(viewId);
            view.setEnabled(enabled);
            return this;
        }

        /**
         * 设置TextView
         */
        public Delegate setText(int viewId, CharSequence text) {
            TextView view = viewHolder.getView(viewId);
            view.setText(text);
            return this;
        }

        public Delegate appendText(int viewId, CharSequence text) {
            TextView view = viewHolder.getView(viewId);
            // Adds after whatever text the view already holds, e.g. "ab" plus "c" gives "abc", so
            // set the text first if it must not accumulate.
            view.append(text);
            return this;
        }

        /**
         * 设置TextView
         */
        public Delegate setText(int viewId, @StringRes int strId) {
            TextView view = viewHolder.getView(viewId);
            // strId is read as a string resource, so setText(id, 5) resolves resource 5 and does
            // not show "5".
            view.setText(strId);
            return this;
        }

        /**
         * 设置String
         */
        public Delegate setText(int viewId, @StringRes int strId, Object... objects) {
            TextView view = viewHolder.getView(viewId);
            // Formats the resource with the varargs, e.g. "%1$d items" with 3 gives "3 items".
            String formatText = context.getString(strId, objects);
            view.setText(formatText);
            return this;
        }

        /**
         * 设置ImageView
         */
        public Delegate setImageResource(int viewId, int resId) {
            ImageView view = viewHolder.getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        public Delegate setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView view = viewHolder.getView(viewId);
            view.setImageBitmap(bitmap);
            return this;
        }

        public Delegate setImageDrawable(int viewId, Drawable drawable) {
            ImageView view = viewHolder.getView(viewId);
            view.setImageDrawable(drawable);
            return this;
        }

        /**
         * 设置背景颜色
         *
         * @param viewId viewID
         * @param color 颜色
         */
        public Delegate setBackgroundColor(int viewId, int color) {
            View view = viewHolder.getView(viewId);
            // color is a packed ARGB value, not a resource id; resource ids go through
            // setBackgroundRes.
            view.setBackgroundColor(color);
            return this;
        }

        /**
         * 设置背景资源
         *
         * @param viewId viewID
         * @param resId 资源id
         */
        public Delegate setBackgroundRes(int viewId, int resId) {
            View view = viewHolder.getView(viewId);
            view.setBackgroundResource(resId);
            return this;
        }

        public Delegate setBackgroundDrawable(int viewId, Drawable drawable) {
            View view = viewHolder.getView(viewId);
            view.setBackgroundDrawable(drawable);
            return this;
        }

        public Delegate setBackground(int viewId, Drawable drawable) {
            View view = viewHolder.getView(viewId);
            view.setBackground(drawable);
            return this;
        }

        /**
         * 设置字体颜色
         */
        public Delegate setTextColor(int viewId, @ColorInt int textColor) {
            TextView view = viewHolder.getView(viewId);
            // textColor is an ARGB value; setTextColorRes takes a resource id instead.
            view.setTextColor(textColor);
            return this;
        }

        /**
         * 设置字体颜色
         */
        public Delegate setTextColorRes(int viewId, int textColorRes) {
            TextView view = viewHolder.getView(viewId);
            // Resolves the color resource through the stored context before applying it.
            view.setTextColor(context.getResources().getColor(textColorRes));
            return this;
        }

        /**
         * 设置透明度
         *
         * @param viewId viewID
         * @param value alpha
         */
        @SuppressLint("NewApi")
        public Delegate setAlpha(int viewId, float value) {
            View view = viewHolder.getView(viewId);
            // Alpha runs from 0 for fully transparent to 1 for fully opaque.
            ViewCompat.setAlpha(view, value);
            return this;
        }

        /**
         * 设置可见
         *
         * @param viewId viewID
         * @param value 是否可见
         */
        public Delegate setVisible(int viewId, boolean value) {
            View view = viewHolder.getView(viewId);
            // false maps to GONE, which also gives up the view's layout space; setVisibility with
            // INVISIBLE keeps the space.
            view.setVisibility(value ? View.VISIBLE : View.GONE);
            return this;
        }

        public Delegate setVisibility(int viewId, int visibility) {
            View view = viewHolder.getView(viewId);
            view.setVisibility(visibility);
            return this;
        }

        /**
         * 设置链接
         */
        public Delegate linkify(int viewId) {
            TextView view = viewHolder.getView(viewId);
            // Scans the text the view holds now for every Linkify pattern kind, so it must run
            // after the text is set.
            Linkify.addLinks(view, Linkify.ALL);
            return this;
        }

        /**
         * 设置字体
         */
        public Delegate setTypeface(Typeface typeface, int... viewIds) {
            // Applies to each listed id in order; an empty list changes nothing.
            for (int viewId : viewIds) {
                TextView view = viewHolder.getView(viewId);
                view.setTypeface(typeface);
                // ORs in subpixel positioning, so paint flags that are already set are kept.
                view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
            return this;
        }

        /**
         * 设置进度
         */
        public Delegate setProgress(int viewId, int progress) {
            ProgressBar view = viewHolder.getView(viewId);
            view.setProgress(progress);
            return this;
        }

        /**
         * 设置进度
         */
        public Delegate setProgress(int viewId, int progress, int max) {
            ProgressBar view = viewHolder.getView(viewId);
            // Max is set before progress because ProgressBar clamps progress to the current max,
            // e.g. progress 150 with a new max of 200 would become 100 under an old max of 100.
            view.setMax(max);
            view.setProgress(progress);
            return this;
        }

        /**
         * 设置最大进度
         */
        public Delegate setMax(int viewId, int max) {
            ProgressBar view = viewHolder.getView(viewId);
            view.setMax(max);
            return this;
        }

        /**
         * 设置评分
         */
        public Delegate setRating(int viewId, float rating) {
            RatingBar view = viewHolder.getView(viewId);
            view.setRating(rating);
            return this;
        }

        /**
         * 设置评分
         */
        public Delegate setRating(int viewId, float rating, int max) {
            RatingBar view = viewHolder.getView(viewId);
            // Same order as setProgress with a max: the max first, then the value.
            view.setMax(max);
            view.setRating(rating);
            return this;
        }

        /**
         * 设置tag
         */
        public Delegate setTag(int viewId, Object tag) {
            View view = viewHolder.getView(viewId);
            view.setTag(tag);
            return this;
        }

        /**
         * 设置tag
         */
        public Delegate setTag(int viewId, int key, Object tag) {
            View view = viewHolder.getView(viewId);
            // View.setTag with a key requires the key to be an application resource id and rejects
            // other ints with IllegalArgumentException.
            view.setTag(key, tag);
            return this;
        }

        /**
         * 设置是否选中
         */
        public Delegate setChecked(int viewId, boolean checked) {
            // Accepts any view implementing Checkable, such as a CheckBox.
            Checkable view = viewHolder.getView(viewId);
            view.setChecked(checked);
            return this;
        }

        /**
         * 设置监听
         */
        public Delegate setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = viewHolder.getView(viewId);
            // A view keeps one click listener, so this replaces any earlier one on that child.
            view.setOnClickListener(listener);
            return this;
        }

        public Delegate setOnTouchListener(int viewId, View.OnTouchListener listener) {
            View view = viewHolder.getView(viewId);
            view.setOnTouchListener(listener);
            return this;
        }

        public Delegate setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            View view = viewHolder.getView(viewId);
            view.setOnLongClickListener(listener);
            return this;
        }
    }
}
