/*
 * Extends the base binding for ImFavoriteFragmentNew with six message-type views, a type container
 * and a media list. The base constructor runs first, so the edit container and unfavorite view are
 * bound before these. Each type view is cast into its TextView field and given a debouncing
 * listener that forwards to the fragment's single onClick. Each is also kept in a field so unbind
 * can detach it. unbind clears this class's fields and listeners, then calls the base unbind.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ImFavoriteFragmentNew_ViewBinding extends FavoriteFragment_ViewBinding {
    /**
     * Held apart from the base class's private target and typed to the subclass, so its fields can
     * be set and later cleared.
     */
    private ImFavoriteFragmentNew target;

    /**
     * Each of these six fields holds a clicked view only so that unbind can remove its listener.
     */
    private View viewPicVideo;

    private View viewChat;

    private View viewLocation;

    private View viewLink;

    private View viewFile;

    private View viewVoice;

    @UiThread
    public ImFavoriteFragmentNew_ViewBinding(final ImFavoriteFragmentNew target, View source) {
        // Binds the edit container and unfavorite view and stores the base class's own target
        // reference.
        super(target, source);

        this.target = target;

        // Reused for each of the six views: looked up, cast into the field, kept for unbind, then
        // given its listener.
        View view;
        // findRequiredView throws with the quoted description when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_collect_type_pic_video, "field 'tvCollectTypePicVideo' and method 'onClick'");
        target.tvCollectTypePicVideo = Utils.castView(view, R.id.tv_collect_type_pic_video, "field 'tvCollectTypePicVideo'", TextView.class);
        viewPicVideo = view;
        // All six listeners call the same onClick and pass the clicked view along.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_type_link, "field 'tvCollectTypeLink' and method 'onClick'");
        target.tvCollectTypeLink = Utils.castView(view, R.id.tv_collect_type_link, "field 'tvCollectTypeLink'", TextView.class);
        viewLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_type_file, "field 'tvCollectTypeFile' and method 'onClick'");
        target.tvCollectTypeFile = Utils.castView(view, R.id.tv_collect_type_file, "field 'tvCollectTypeFile'", TextView.class);
        viewFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_type_chat, "field 'tvCollectTypeChat' and method 'onClick'");
        target.tvCollectTypeChat = Utils.castView(view, R.id.tv_collect_type_chat, "field 'tvCollectTypeChat'", TextView.class);
        viewChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_type_location, "field 'tvCollectTypeLocation' and method 'onClick'");
        target.tvCollectTypeLocation = Utils.castView(view, R.id.tv_collect_type_location, "field 'tvCollectTypeLocation'", TextView.class);
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_type_voice, "field 'tvCollectTypeVoice' and method 'onClick'");
        target.tvCollectTypeVoice = Utils.castView(view, R.id.tv_collect_type_voice, "field 'tvCollectTypeVoice'", TextView.class);
        viewVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views get no listener, so no extra field is kept for them.
        target.llCollectMsgTypeContent = Utils.findRequiredViewAsType(source, R.id.ll_collect_msg_type_content, "field 'llCollectMsgTypeContent'", LinearLayout.class);
        target.rvImgVideo = Utils.findRequiredViewAsType(source, R.id.rv_img_video, "field 'rvImgVideo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ImFavoriteFragmentNew target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops it from holding released views.
        target.tvCollectTypePicVideo = null;
        target.tvCollectTypeLink = null;
        target.tvCollectTypeFile = null;
        target.tvCollectTypeChat = null;
        target.tvCollectTypeLocation = null;
        target.tvCollectTypeVoice = null;
        target.llCollectMsgTypeContent = null;
        target.rvImgVideo = null;

        // Detaching each listener drops its reference to the fragment.
        viewPicVideo.setOnClickListener(null);
        viewPicVideo = null;
        viewLink.setOnClickListener(null);
        viewLink = null;
        viewFile.setOnClickListener(null);
        viewFile = null;
        viewChat.setOnClickListener(null);
        viewChat = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewVoice.setOnClickListener(null);
        viewVoice = null;

        // The base unbind runs last and clears the edit container and unfavorite view.
        super.unbind();
    }
}
