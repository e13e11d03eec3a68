/*
 * Builds the small preview views for image, file, location, voice, video, link and text messages,
 * for both collected messages and ordinary chat messages. Each public create method unpacks its
 * message and hands the fields to one private builder per type, so both message kinds render
 * alike. Images and videos are first looked for as local files and decoded here; images can also
 * fall back to a remote load through Glide. Text may be plain with smileys or a markup string that
 * is parsed into items. The static helpers also decode scaled bitmaps and route links either to
 * the system browser or to the app's own browser.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydavo.xmgh.project.view.common.BrowserActivity;

import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.gd.QDAccHistoryModel;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.widget.QDChatSmiley;

import java.io.File;

/**
 * Content views of collected messages (and of chat messages shown the same way in the search
 * pages). Files of a collect are kept locally as COLLECT_PATH + gid + suffix once downloaded.
 */
public class CollectContentLayout {

    /**
     * Converts a dp value to whole pixels for the context's screen density, truncating any
     * fraction.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Shared label style for every text-based preview: black 14sp text with 8dp side and 6dp top
     * and bottom padding.
     */
    private static TextView createLabel(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(dp(context, 8), dp(context, 6), dp(context, 8), dp(context, 6));
        return textView;
    }

    /**
     * Decodes a local picture scaled down to at most 800 pixels on its long side.
     */
    public static Bitmap decodeBitmap(String path) {
        // The first decode only reads the picture's size, because inJustDecodeBounds is set, so no
        // pixels are loaded yet.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample size doubles until the long side divided by it is at most 800. For a
        // 3000x2000 picture, 3000 and then 1500 are over 800, so the sample ends at 4 and the
        // result is about 750x500.
        while (max / sample > 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Opens an account article: target type 2 in the system browser, others in the app browser.
     */
    public static void toWebActivity(Context context, String url, int targetType, QDAccHistoryModel model) {
        // Only an Activity can start the system browser. Any other context, or any other target
        // type, opens the in-app browser with the model's title, or an empty title when the model
        // is null.
        if (targetType == 2 && context instanceof android.app.Activity) {
            QDUtil.toBrowser((android.app.Activity) context, url);
        } else {
            BrowserActivity.start(context, url, model == null ? "" : model.getTitle(), model);
        }
    }

    /**
     * Empty or null content gives an empty string. Content whose trimmed form does not start with
     * "<" is treated as plain text with smileys. Anything else is parsed as markup, in which only
     * text items and @ items are kept.
     */
    private static CharSequence getText(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (!content.trim().startsWith("<")) {
            return QDChatSmiley.getInstance(context).strToSmiley(content);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (IMBTFItem item : new IMBTFManager(content).getItemList()) {
            if (item instanceof IMBTFText) {
                builder.append(QDChatSmiley.getInstance(context).strToSmiley(((IMBTFText) item).getContent()));
            } else if (item instanceof IMBTFAT) {
                // An @ item's content is split on ";" and the second part is shown when present.
                // For example "u1;Tom" gives "@Tom " and "u1" gives "@u1 ".
                String[] str = ((IMBTFAT) item).getContent().split(";");
                builder.append("@").append(str.length > 1 ? str[1] : str[0]).append(" ");
            }
        }
        return builder;
    }

    private static View textView(Context context, String content) {
        TextView textView = createLabel(context, getText(context, content));
        // Long text is cut to five lines ending in an ellipsis, so one row cannot grow without
        // bound.
        textView.setMaxLines(5);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    private static View imageView(Context context, String id, String content, String localPath) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(dp(context, 100), dp(context, 100)));
        // The given local path wins. Without one, the file is expected at the collect folder as id
        // + ".png".
        String path = !TextUtils.isEmpty(localPath) ? localPath : QDStorePath.COLLECT_PATH + id + ".png";
        if (new File(path).exists()) {
            Bitmap bitmap = decodeBitmap(path);
            // When the file exists but cannot be decoded, the code goes on to the remote load
            // below instead of returning an empty view.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        }
        IMBTFFile file = IMBTFFile.fromBTFXml(content);
        if (file != null) {
            String host = file.getFsHost();
            // The picture's host is used when it is present, and the app's web file server
            // otherwise. The remote path is appended to it. When the content does not parse, the
            // 100dp box stays empty.
            com.bumptech.glide.Glide.with(context).load((TextUtils.isEmpty(host) ? QDUtil.getWebFileServer() : host) + file.getOriginal()).into(imageView);
        }
        return imageView;
    }

    private static View fileView(Context context, String content) {
        IMBTFFile file = IMBTFFile.fromBTFXml(content);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        // An unparsable file still gets an icon looked up for an empty name, and the label shows
        // the generic file placeholder.
        String name = file == null ? "" : file.getName();
        icon.setImageResource(QDUtil.getFileIconByName(context, name));
        layout.addView(icon, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
        layout.addView(createLabel(context, file == null ? "[文件]" : name + "  " + QDUtil.changFileSizeToString(file.getSize())));
        return layout;
    }

    private static View locationView(Context context, String content) {
        IMBTFLoc loc = IMBTFLoc.fromBTFXml(content);
        String text = "[位置]";
        if (loc != null && loc.getContent() != null) {
            String[] parts = loc.getContent().split(";");
            // The location content is split on ";" and needs at least four parts. For "a;b;c;d"
            // the label reads the placeholder, then "d", a new line, and "c". Fewer parts leave
            // only the placeholder.
            if (parts.length >= 4) {
                text = "[位置] " + parts[3] + "\n" + parts[2];
            }
        }
        return createLabel(context, text);
    }

    private static View voiceView(Context context) {
        return createLabel(context, "[语音]");
    }

    private static View videoView(Context context, String id, String content, String localPath) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(dp(context, 100), dp(context, 100)));
        // With no local path, the video file is expected at the collect folder as id plus the
        // suffix of the name in the content.
        String path = localPath;
        if (TextUtils.isEmpty(path)) {
            IMBTFFile file = IMBTFFile.fromBTFXml(content);
            path = QDStorePath.COLLECT_PATH + id + QDUtil.getSuffix(file == null ? "" : file.getName());
        }
        if (new File(path).exists()) {
            // The first frame of the file serves as the thumbnail. A missing file or a frame that
            // can't be read leaves the 100dp box blank.
            Bitmap bitmap = QDUtil.getVideoFirstPic(path);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        return imageView;
    }

    private static View linkView(Context context, String subject) {
        return createLabel(context, "[链接] " + (subject == null ? "" : subject));
    }

    public static View createTextView(Context context, QDCollectMessage message) {
        return textView(context, message.getContent());
    }

    public static View createTextView(Context context, QDMessage message) {
        return textView(context, message.getContent());
    }

    /**
     * Collected messages have no local path, so their picture is found by gid in the collect
     * folder or loaded remotely.
     */
    public static View createImageView(Context context, QDCollectMessage message) {
        return imageView(context, message.getGid(), message.getContent(), null);
    }

    /**
     * Chat messages use their own file path first and otherwise their message id for the
     * collect-folder name.
     */
    public static View createImageView(Context context, QDMessage message) {
        return imageView(context, message.getMsgId(), message.getContent(), message.getFilePath());
    }

    public static View createFileView(Context context, QDCollectMessage message) {
        return fileView(context, message.getContent());
    }

    public static View createFileView(Context context, QDMessage message) {
        return fileView(context, message.getContent());
    }

    public static View createLocationView(Context context, QDCollectMessage message) {
        return locationView(context, message.getContent());
    }

    public static View createLocationView(Context context, QDMessage message) {
        return locationView(context, message.getContent());
    }

    public static View createVoiceView(Context context, QDCollectMessage message) {
        return voiceView(context);
    }

    public static View createVoiceView(Context context, QDMessage message) {
        return voiceView(context);
    }

    public static View createVideoView(Context context, QDCollectMessage message) {
        return videoView(context, message.getGid(), message.getContent(), null);
    }

    public static View createVideoView(Context context, QDMessage message) {
        return videoView(context, message.getMsgId(), message.getContent(), message.getFilePath());
    }

    /**
     * For a collected link the label text comes from the keyword field, while a chat message uses
     * its subject.
     */
    public static View createLinkView(Context context, QDCollectMessage message) {
        return linkView(context, message.getKeyword());
    }

    public static View createLinkView(Context context, QDMessage message) {
        return linkView(context, message.getSubject());
    }
}
