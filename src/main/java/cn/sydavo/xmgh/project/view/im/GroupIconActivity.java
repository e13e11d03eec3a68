package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.util.QDUtil;

import java.io.File;

/**
 * Chooses a group icon: a picture from the album, a new photo, or one of the built-in coloured
 * icons. The chosen picture goes back as "iconPath".
 */
@ContentLayout(R.layout.activity_group_icon)
public class GroupIconActivity extends StyleToolbarActivity {

    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int[] COLORS = {0xFF5B8FF9, 0xFF5AD8A6, 0xFFF6BD16, 0xFFE8684A, 0xFF6DC8EC, 0xFF9270CA};

    ImageView ivIcon;
    GridView lvList;
    Button btnSure;

    String strAlbum;
    String strCamera;
    String strTitle;

    private String iconPath;
    private String cameraPath;

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(strTitle);
        lvList.setNumColumns(4);
        lvList.setAdapter(new IconAdapter());
    }

    private Bitmap createBuiltInIcon(int index) {
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(COLORS[index]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(60);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("群", 75, 96, paint);
        return bitmap;
    }

    public void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        } else if (position == 1) {
            cameraPath = QDStorePath.IMG_PATH + System.currentTimeMillis() + ".png";
            QDUtil.startTakePhoto(this, REQUEST_CAMERA, new File(cameraPath));
        } else {
            Bitmap bitmap = createBuiltInIcon(position - 2);
            String path = QDStorePath.IMG_PATH + "group_icon_" + (position - 2) + ".png";
            QDUtil.savePhotoToSD(bitmap, path);
            setIcon(path);
        }
    }

    private void setIcon(String path) {
        iconPath = path;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            ivIcon.setImageBitmap(bitmap);
        }
    }

    public void onClick() {
        if (TextUtils.isEmpty(iconPath)) {
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("iconPath", iconPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data != null) {
            String path = QDUtil.handleImageOnKitKat(this, data);
            if (!TextUtils.isEmpty(path)) {
                setIcon(path);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            QDUtil.createBitmapFromCamera(cameraPath);
            setIcon(cameraPath);
        }
    }

    private class IconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return COLORS.length + 2;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
            if (position < 2) {
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setText(position == 0 ? strAlbum : strCamera);
                textView.setLayoutParams(new GridView.LayoutParams(size, size));
                return textView;
            }
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setImageBitmap(createBuiltInIcon(position - 2));
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            return imageView;
        }
    }
}
