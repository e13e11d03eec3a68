/*
 * Shows a QR business card for the logged-in user or, when the launching intent carries a groupId
 * extra, for that group, and lets the card be saved to local storage or shared as an image
 * message. onCreate fills the header views from local data and starts createEnglishQRCode, which
 * encodes an XML-like payload into a bitmap off the main thread. For the user card, onCreate also
 * refreshes the name, portrait and certification label from AccountProvider. The group field
 * decides which payload is encoded, so it must be set before encoding starts. Saving and sharing
 * both render the rl_qr_code container through covertViewToBitmap and write the image under
 * QDStorePath.TEMP_PATH; sharing then uploads that file and forwards a file message through
 * SelectContactActivity.
 */
package cn.sydavo.xmgh.project.view.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.eldanix.base.QDClient;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.gd.QDFileModel;
import com.qd.eldanix.activity.QDBaseActivity;
import cn.sydavo.xmgh.project.view.im.SelectContactActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;

/**
 * 二维码名片
 */
public class QDQRCodeActivity extends QDBaseActivity {
    public static final int TYPE_METHOD = 1;
    public static final int TYPE_GROUP = 3;

    /**
     * Soft reference to the latest QR bitmap, written on the background thread; the system may
     * clear it under memory pressure, and onPostExecute treats that the same as a failed encode.
     */
    private SoftReference<Bitmap> softBitmap;

    private ImageView imageView;
    private TextView name;
    private TextView department;
    private TextView info;
    private SimpleDraweeView photo;
    //认证状态
    private RoundTextView tvCertification;

    /**
     * Null for the personal card; set in onCreate only when a groupId extra is present, and read
     * later by createEnglishQRCode to choose the group payload.
     */
    private QDGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_qrcode);
        initTitleView(findViewById(R.id.qr_title));

        photo = findViewById(R.id.qr_photo);
        imageView = findViewById(R.id.qr_image);
        name = findViewById(R.id.qr_name);
        department = findViewById(R.id.qr_departmnet);
        info = findViewById(R.id.tv_info);
        tvCertification = findViewById(R.id.tv_certification);

        findViewById(R.id.tv_save_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Millisecond timestamp names keep repeated saves from overwriting each other, for
                // example 1700000000000.png.
                String fileName = System.currentTimeMillis() + ".png";
                String path = QDStorePath.TEMP_PATH + fileName;
                // Captures the whole card, not just the QR image, so the avatar, name and
                // department appear in the saved picture; the container must already be measured,
                // because Bitmap.createBitmap rejects a zero width or height.
                Bitmap bitmap = covertViewToBitmap(findViewById(R.id.rl_qr_code));
                QDUtil.savePhotoToSD(bitmap, path);
                Toast.makeText(context, "二维码名片保存到：" + path, Toast.LENGTH_SHORT).show();
                try {
                    // Also registers the saved file with the system media store so gallery apps
                    // can see it; a missing file is only logged, after the toast has already
                    // reported the path.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.tv_share_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCode();
            }
        });
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("分享");
        tvTitleRight.setVisibility(View.GONE);

        // An empty or absent groupId selects the personal card; any other value is looked up
        // locally as a group.
        String groupId = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(groupId)) {
            tvTitleName.setText("二维码名片");
            //初始化头像
            QDBitmapUtil.getInstance().createAvatar(context, QDLanderInfo.getInstance().getId(), QDLanderInfo.getInstance().getName(), QDLanderInfo.getInstance().getPic(), photo);
            name.setText(QDLanderInfo.getInstance().getName());
            info.setText("打开即时通讯扫一扫，加好友");
            String selfDeptInfo = QDLanderInfo.getInstance().getSelfDeptInfo();
            if (TextUtils.isEmpty(selfDeptInfo)) {
                department.setText(R.string.user_detail_dept);
                department.append(": ");
            } else {
                // The department name is the third comma-separated field of the first
                // semicolon-separated entry, so "1,2,Sales;4,5,HR" shows "Sales"; an entry with
                // fewer than three fields throws, is caught, and leaves the label ending in ": ".
                try {
                    if (selfDeptInfo.contains(";")) {
                        String[] infos = selfDeptInfo.split(";")[0].split(",");
                        department.setText(R.string.user_detail_dept);
                        department.append(": ");
                        department.append(infos[2]);
                    } else {
                        String[] infos = selfDeptInfo.split(",");
                        department.setText(R.string.user_detail_dept);
                        department.append(": ");
                        department.append(infos[2]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The group's name, icon and id all come from this local lookup; the certification
            // badge is hidden and the department line cleared because they apply only to users.
            group = QDGroupHelper.getGroupById(groupId);
            tvTitleName.setText("群二维码");
            info.setText("扫一扫二维码，添加群组");
            if (TextUtils.isEmpty(group.getIcon())) {
                photo.setImageResource(R.mipmap.im_recent_group_icon);
            } else {
                PictureHelper.loadImPortrait(photo, group.getName(), group.getIcon());
            }
            tvCertification.setVisibility(View.GONE);
            department.setText("");
            name.setText(group.getName());
        }
        // Runs after group is assigned so the background task encodes the matching payload.
        createEnglishQRCode();

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCode();
            }
        });
        // Only the personal card is refreshed from the account source; on success the avatar and
        // name set above from QDLanderInfo are replaced and the certification label is filled,
        // while on failure the local values stay.
        if (TextUtils.isEmpty(groupId)) {
            AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
                @Override
                public void onSuccess(@Nullable UserBean data) {
                    super.onSuccess(data);
                    updateUserInfo(data);
                }

                @Override
                public void onFail(CharSequence message, Throwable throwable) {
                    super.onFail(message, throwable);
                }
            });
        }
    }

    /**
     * An unmatched certificationLevel value falls to the default branch and leaves the
     * certification text unchanged.
     */
    private void updateUserInfo(UserBean userInfo) {
        PictureHelper.loadPortrait(photo, userInfo.fullName, userInfo.photoAddress);
        name.setText(userInfo.fullName);
        //0：未实名认证  1：初级实名认证  2：中级实名认证  3：高级实名认证
        String certificationLevel = userInfo.certificationLevel;
        switch (certificationLevel) {
            case "0":
                tvCertification.setText("未实名认证");
                break;
            case "1":
                tvCertification.setText("初级实名认证");
                break;
            case "2":
                tvCertification.setText("中级实名认证");
                break;
            case "3":
                tvCertification.setText("高级实名认证");
                break;
            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void createEnglishQRCode() {
        // doInBackground runs off the main thread and onPostExecute runs back on it, so only
        // onPostExecute touches imageView.
        new AsyncTask<Void, Void, SoftReference<Bitmap>>() {
            @Override
            protected SoftReference<Bitmap> doInBackground(Void... voids) {
                String content;
                // The personal payload carries app 1 plus the session ssid and the user's id, name
                // and avatar, inserted between the tags without escaping.
                if (group == null) {
                    StringBuilder userInfo = new StringBuilder();
                    userInfo.append("<qrcode>");
                    userInfo.append("<app>1</app>");
                    userInfo.append("<ssid>").append(QDLanderInfo.getInstance().getSsid()).append("</ssid>");
                    userInfo.append("<userid>").append(QDLanderInfo.getInstance().getId()).append("</userid>");
                    userInfo.append("<username>").append(QDLanderInfo.getInstance().getName()).append("</username>");
                    userInfo.append("<avatar>").append(QDLanderInfo.getInstance().getPic()).append("</avatar>");
                    userInfo.append("</qrcode>");
                    content = userInfo.toString();
                } else {
                    // The group payload adds an absolute expiry in Unix seconds: now plus
                    // qr_expire_time when that config is all digits, so 1700000000 plus "3600"
                    // gives 1700003600; otherwise the expiry equals the current second.
                    String config = QDLoginInfo.getInstance().getConfig("qr_expire_time");
                    long expireTime = System.currentTimeMillis() / 1000;
                    if (!TextUtils.isEmpty(config) && TextUtils.isDigitsOnly(config)) {
                        expireTime += Integer.valueOf(config);
                    }
                    StringBuilder groupInfo = new StringBuilder();
                    groupInfo.append("<qrcode>");
                    groupInfo.append("<app>3</app>");
                    groupInfo.append("<ssid>").append(QDLanderInfo.getInstance().getSsid()).append("</ssid>");
                    groupInfo.append("<groupid>").append(group.getId()).append("</groupid>");
                    groupInfo.append("<groupname>").append(group.getName()).append("</groupname>");
                    groupInfo.append("<avatar>").append(group.getIcon()).append("</avatar>");
                    groupInfo.append("<expire_time>").append(expireTime).append("</expire_time>");
                    groupInfo.append("</qrcode>");
                    content = groupInfo.toString();
                }
                // Encodes a square whose side is 220 dp converted to pixels for the current screen
                // density.
                Bitmap bitmap = CodeUtils.createImage(content, QDUtil.dp2px(QDQRCodeActivity.this, 220), QDUtil.dp2px(QDQRCodeActivity.this, 220), null);
                softBitmap = new SoftReference<>(bitmap);
                return softBitmap;
            }

            @Override
            protected void onPostExecute(SoftReference<Bitmap> bitmapSoftReference) {
                // A null reference and a cleared referent both lead to the failure toast.
                Bitmap bitmap = bitmapSoftReference == null ? null : bitmapSoftReference.get();
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else
                    Toast.makeText(QDQRCodeActivity.this, R.string.generate_qr_code_failed, Toast.LENGTH_SHORT).show();

            }
        }.execute();
    }

    /**
     * The waiting dialog is shown before rendering and saving, and stays up until one of
     * uploadFile's callbacks dismisses it.
     */
    private void shareCode() {
        getWarningDailog().show();
        String path = QDStorePath.TEMP_PATH + System.currentTimeMillis() + ".png";
        Bitmap bitmap = covertViewToBitmap(findViewById(R.id.rl_qr_code));
        QDUtil.savePhotoToSD(bitmap, path);
        uploadFile(path);
    }

    private void uploadFile(String path) {
        QDUser qdUser = new QDUser();
        qdUser.setId(QDLanderInfo.getInstance().getId());
        qdUser.setName(QDLanderInfo.getInstance().getName());
        qdUser.setPic(QDLanderInfo.getInstance().getPic());
        // Builds the outgoing file message from the local copy before the upload; the success
        // callback then fills in its server-side fields.
        final QDMessage message = QDClient.getInstance().createFileMessage(new File(path), qdUser, "[图片]", "image");
        QDFileManager.getInstance().uploadFile(new File(path), "file", new QDFileCallBack<QDFileModel>() {
            @Override
            public void onUploadSuccess(QDFileModel data) {
                getWarningDailog().dismiss();
                String filePath = message.getFilePath();
                String md5 = QDUtil.getFileMd5(new File(filePath));
                message.setFileStatus(1);
                // The lower-cased file id is joined into the attachment as name/size/fid, for
                // example "a.png/2048/ab12".
                String fid = data.getFileId().toLowerCase();
                String sourceFileUrl = QDUtil.getWebFileServer();
                String md5FileUrl = QDUtil.getFileServer();
                message.setAttachment(data.getName() + "/" + data.getSize() + "/" + fid);
                IMBTFManager btfManager = new IMBTFManager();
                // The BTF entry bundles the uploaded name and size, the local MD5, both server
                // base URLs and the name;fid pair, and its XML becomes the message content.
                IMBTFFile file = new IMBTFFile(data.getName(), data.getSize(), message.getMsgType(),
                        md5, sourceFileUrl, data.getOriginal(), data.getOriginal(), data.getName() + ";" + fid, md5FileUrl);
                btfManager.addItem(file);
                message.setContent(btfManager.toBTFXml());
                message.setKeyword(data.getName());
                // Hands the completed message to SelectContactActivity in forward mode so the user
                // picks the recipients there.
                Intent intent = new Intent(context, SelectContactActivity.class);
                intent.putExtra("contactMode", 2);
                intent.putExtra("forward", true);
                intent.putExtra("message", message);
                startActivity(intent);
            }

            @Override
            public void onUploadFailed(String failMsg) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, "文件上传失败");
            }

            @Override
            public void onUploading(String msgid, int progress) {
            }
        });
    }

    /**
     * 将view绘制到canvas上，而不是直接使用该view的cache
     */
    private Bitmap covertViewToBitmap(View v) {
        // Draws the view into a new ARGB_8888 bitmap at its measured size, capturing whatever the
        // view currently renders.
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        Log.d("1111", "copyByCanvas: width=" + w + ",height=" + h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        canvas.save();
        return bmp;
    }

}
