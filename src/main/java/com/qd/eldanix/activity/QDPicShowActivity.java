/*
 * Previews the pictures chosen for sending and lets the user untick some before sending. Every
 * entry of "selectedPhotos" starts ticked, and the pager keeps showing every entry even after it
 * is unticked. update redraws the page counter, the tick, the original-image label and the send
 * count after each page change or click. Sending returns the ticked paths, with any re-ticked ones
 * moved to the end, together with the isArtwork flag as RESULT_OK.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDPicShowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks through the pictures picked to send ("selectedPhotos"), unticks some, chooses to send the
 * originals, and sends: the ticked ones go back as "selectedPhotos" with "isArtwork".
 */
public class QDPicShowActivity extends QDBaseActivity {

    View viewTitle;
    ImageView ivBack;
    ImageView ivSelect;
    ViewPager viewPager;
    View viewBottom;
    TextView tvEdit;
    TextView tvArtwork;
    TextView tvSend;

    String strSend;

    /**
     * photos backs the pager and is not changed after onCreate. selected is the ticked subset, and
     * it is what gets returned.
     */
    private List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean isArtwork;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_pic_show);
        ButterKnife.bind(this);
        List<String> list = getIntent().getStringArrayListExtra("selectedPhotos");
        if (list != null) {
            photos = list;
            selected.addAll(list);
        }
        isArtwork = getIntent().getBooleanExtra("isArtwork", false);
        tvEdit.setVisibility(View.GONE);
        viewPager.setAdapter(new QDPicShowAdapter(this, photos));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        update();
    }

    private void update() {
        int position = viewPager.getCurrentItem();
        if (tvTitleName != null) {
            tvTitleName.setText((position + 1) + "/" + photos.size());
        }
        // The empty check prevents get(0) on an empty list, where getCurrentItem is still 0. With
        // three photos and the second page showing, the counter reads 2/3.
        ivSelect.setSelected(!photos.isEmpty() && selected.contains(photos.get(position)));
        // An unticked picture shows its tick at 40% opacity.
        ivSelect.setAlpha(ivSelect.isSelected() ? 1f : 0.4f);
        tvArtwork.setText(isArtwork ? "✓ 原图" : "原图");
        // For example, with 2 of 3 ticked the button shows the send text followed by (2). With
        // none ticked it shows only the send text, and sending then returns an empty list.
        tvSend.setText(selected.isEmpty() ? strSend : strSend + "(" + selected.size() + ")");
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_select && !photos.isEmpty()) {
            String path = photos.get(viewPager.getCurrentItem());
            // Toggles the current page's path in the selection. The page itself stays in the pager
            // either way.
            if (selected.contains(path)) {
                selected.remove(path);
            } else {
                selected.add(path);
            }
            update();
        } else if (id == R.id.tv_artwork) {
            isArtwork = !isArtwork;
            update();
        } else if (id == R.id.btn_sure) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("selectedPhotos", selected);
            intent.putExtra("isArtwork", isArtwork);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
