/*
 * Shows the device's pictures newest first in a four-column grid and lets the user pick up to
 * MAX_COUNT of them. loadPhotos fills allPhotos and albums from a MediaStore query through
 * QDPhotoUtil. shownPhotos points at either allPhotos or one album's list, and both adapters read
 * these fields directly. Tapping the title toggles the album list, and choosing a row swaps
 * shownPhotos and refreshes the grid. In single mode the first tap returns one path and the bottom
 * bar is hidden; otherwise taps toggle selectedPaths, and the sure button returns them with the
 * artwork flag.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qd.eldanix.R;
import com.qd.eldanix.model.QDAlbum;
import com.qd.eldanix.model.QDPhoto;
import com.qd.eldanix.util.QDPhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the phone's albums, at most nine. The title opens the list of albums. The
 * result is "selectedPhotos" with "isArtwork" (send the originals); with "isSingle" one tap picks
 * one picture, returned as "filePath".
 */
public class QDSelectPhotoActivity extends QDBaseActivity {

    /**
     * Cap on selectedPaths. A new pick beyond it is ignored without any message.
     */
    private static final int MAX_COUNT = 9;

    View viewTitle;
    GridView gridView;
    ListView listView;
    ImageView img;
    Button btnSure;
    Button btnEdit;
    TextView tvArtwork;
    RelativeLayout rlBottomLayout;

    /**
     * Title text for the whole collection, and the label of the first album row.
     */
    String strAllPic;
    String strSure;

    private boolean isSingle;
    private boolean isArtwork;
    /**
     * Replaced wholesale by loadPhotos. It stays empty when the query returns no cursor.
     */
    private List<QDPhoto> allPhotos = new ArrayList<>();
    /**
     * Refers to allPhotos or to an album's own list rather than a copy, so the grid shows
     * whichever list it points at.
     */
    private List<QDPhoto> shownPhotos = new ArrayList<>();
    private final List<QDAlbum> albums = new ArrayList<>();
    /**
     * Paths in the order they were tapped, handed to intents as they are. Only the non-single
     * branch adds to it.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private AlbumAdapter albumAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_select_photo);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        if (tvTitleName != null) {
            tvTitleName.setText(strAllPic);
            tvTitleName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same title tap both opens and closes the album list.
                    listView.setVisibility(listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
        // Single mode needs no sure, edit or artwork controls, because one tap ends the screen.
        rlBottomLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        listView.setVisibility(View.GONE);
        // Fills the lists before setAdapter makes the views ask for counts.
        loadPhotos();
        photoAdapter = new PhotoAdapter();
        gridView.setNumColumns(4);
        gridView.setAdapter(photoAdapter);
        albumAdapter = new AlbumAdapter();
        listView.setAdapter(albumAdapter);
        // Sets the first labels and disables sure and edit while nothing is picked.
        updateButtons();
    }

    private void loadPhotos() {
        // bucketMap is static and is read back below, so it is emptied before the new query fills
        // it.
        QDPhotoUtil.bucketMap.clear();
        // A null projection asks for all columns. DATE_MODIFIED DESC puts the newest pictures
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            allPhotos = QDPhotoUtil.initMobileAlbum(cursor);
            cursor.close();
        }
        // Starts on the all-pictures view, sharing the list rather than copying it.
        shownPhotos = allPhotos;
        albums.clear();
        // Album rows follow the map's iteration order.
        albums.addAll(QDPhotoUtil.bucketMap.values());
    }

    private void updateButtons() {
        // With three picks and strSure as "OK", the label reads "OK(3)"; with none it is just
        // "OK".
        btnSure.setText(selectedPaths.isEmpty() ? strSure : strSure + "(" + selectedPaths.size() + ")");
        btnSure.setEnabled(!selectedPaths.isEmpty());
        btnEdit.setEnabled(!selectedPaths.isEmpty());
        tvArtwork.setText(isArtwork ? "✓ 原图" : "原图");
    }

    /**
     * Serves both the album list and the grid, told apart by parent. position indexes whichever
     * list that parent shows.
     */
    public void onItemClick(AdapterView<?> parent, int position) {
        if (parent == listView) {
            // Row 0 is the added all-pictures row, so album rows are offset by one; for example,
            // row 2 maps to albums.get(1).
            if (position == 0) {
                shownPhotos = allPhotos;
                tvTitleName.setText(strAllPic);
            } else {
                QDAlbum album = albums.get(position - 1);
                shownPhotos = album.getPhotoList();
                tvTitleName.setText(album.getName());
            }
            listView.setVisibility(View.GONE);
            // Only the grid needs redrawing, because the album list is being hidden.
            photoAdapter.notifyDataSetChanged();
            return;
        }
        String path = shownPhotos.get(position).getPath();
        if (isSingle) {
            Intent intent = new Intent();
            intent.putExtra("filePath", path);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Tapping a picked path unpicks it. A tenth new pick while nine are held changes nothing.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < MAX_COUNT) {
            selectedPaths.add(path);
        }
        // Redraws the cells so the changed pick shows its new transparency.
        photoAdapter.notifyDataSetChanged();
        updateButtons();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_artwork) {
            isArtwork = !isArtwork;
            updateButtons();
        } else if (id == R.id.btn_edit) {
            Intent intent = new Intent(context, QDPicActivity.class);
            intent.putStringArrayListExtra("selectedPhotos", selectedPaths);
            startActivity(intent);
        } else if (id == R.id.btn_sure) {
            Intent intent = new Intent();
            // The same list object is put in the result, along with the artwork flag.
            intent.putStringArrayListExtra("selectedPhotos", selectedPaths);
            intent.putExtra("isArtwork", isArtwork);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Converts dp to pixels for this screen's density; for example, 80 at density 2.0 gives 160,
     * with any fraction dropped by the cast.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Grid cells over shownPhotos, so pointing that field at another list and notifying is all a
     * switch needs.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownPhotos.size();
        }

        @Override
        public QDPhoto getItem(int position) {
            return shownPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView only when it is an ImageView. Size, scale and alpha are set again
            // each time because a recycled cell keeps its earlier state.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(dp(80), dp(80)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = shownPhotos.get(position).getPath();
            imageView.setImageURI(Uri.fromFile(new File(path)));
            // Half transparency marks picked cells. Membership is by path, so a file shows as
            // picked in every album view.
            imageView.setAlpha(selectedPaths.contains(path) ? 0.5f : 1f);
            return imageView;
        }
    }

    /**
     * One row per album plus a leading all-pictures row.
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albums.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Row 0 has no album behind it, so it yields null.
            return position == 0 ? null : albums.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setPadding(dp(16), dp(12), dp(16), dp(12));
            if (position == 0) {
                // Shows the label with a count, such as "All(120)" when 120 pictures were loaded.
                textView.setText(strAllPic + "(" + allPhotos.size() + ")");
            } else {
                QDAlbum album = albums.get(position - 1);
                textView.setText(album.getName() + "(" + album.getPhotoList().size() + ")");
            }
            return textView;
        }
    }
}
