/*
 * Turns one chat message into an Android view for the chat list. Each message type has its own
 * static factory, and calls share no state. Each factory reads the message's content (BTF xml,
 * JSON or just the subject) and builds a TextView, ImageView or LinearLayout through the shared
 * label and dp helpers. Most then attach a click listener that captures the message or parsed
 * values to open a page, play media or send a receipt. File-backed types find their source through
 * getFileUrl, which prefers an existing local file over the server address, so one view serves
 * both before and after download.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydavo.xmgh.project.model.bean.SendAppMsgExdData;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;

import com.eldanix.base.QDClient;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.model.QDRevokeMsg;
import com.eldanix.base.util.QDGson;
import com.google.gson.JsonObject;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.activity.QDPlayerVideoActivity;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDRecorderUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.widget.QDChatSmiley;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds the content view of one chat message by its type. Text messages are BTF xml (text,
 * smiley and @ items), file-like messages carry an IMBTFFile, locations an IMBTFLoc with
 * "lat;lon;detail;sample", links JSON. Other types show their subject.
 */
public class ChatContentLayout {

    /**
     * Converts a dp count to whole pixels using the display density; the cast truncates, so at
     * density 2.75 a value of 10 gives 27.5, stored as 27.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Shared base for most views here: black 15sp text with 10dp horizontal and 8dp vertical
     * padding. Callers that need another colour or size, such as the file size line, change it
     * after this returns.
     */
    private static TextView createLabel(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(dp(context, 10), dp(context, 8), dp(context, 10), dp(context, 8));
        return textView;
    }

    /**
     * The text of a text message: smiley codes become images, @ items become "@name".
     */
    public static CharSequence getText(Context context, QDMessage message) {
        String content = message.getContent();
        // Content that is empty, or does not start with '<' after trimming, skips the xml parser
        // and is shown as plain text with smiley codes replaced. Empty content falls back to the
        // subject, so content "hi :)" is converted directly while an empty one shows the subject.
        if (TextUtils.isEmpty(content) || !content.trim().startsWith("<")) {
            return QDChatSmiley.getInstance(context).strToSmiley(TextUtils.isEmpty(content) ? message.getSubject() : content);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Items are appended in list order, so the spans keep the order of the xml; item kinds
        // other than text and @ are dropped silently.
        for (IMBTFItem item : new IMBTFManager(content).getItemList()) {
            if (item instanceof IMBTFText) {
                builder.append(QDChatSmiley.getInstance(context).strToSmiley(((IMBTFText) item).getContent()));
            } else if (item instanceof IMBTFAT) {
                // An @ item is "id;name": for "u42;Ann" the label is "@Ann " and the span keeps
                // u42; with no ';' the single part serves as both id and name.
                String[] str = ((IMBTFAT) item).getContent().split(";");
                String name = str.length > 1 ? str[1] : str[0];
                // The start offset is taken before appending so the span covers exactly "@name ",
                // trailing space included.
                int start = builder.length();
                builder.append("@").append(name).append(" ");
                builder.setSpan(new AtClickSpan(context, Color.rgb(0x1E, 0x88, 0xE5), str[0], name), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // When the xml yielded no visible items, the subject stands in, so the bubble has text
        // whenever a subject exists.
        if (builder.length() == 0 && !TextUtils.isEmpty(message.getSubject())) {
            builder.append(QDChatSmiley.getInstance(context).strToSmiley(message.getSubject()));
        }
        return builder;
    }

    public static View createTextView(Context context, QDMessage message) {
        TextView textView = createLabel(context, getText(context, message));
        // LinkMovementMethod is what lets the AtClickSpan ranges receive taps; without it the
        // spans would render but not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    public static View createRichTextView(Context context, QDMessage message) {
        // Null or empty content becomes an empty string before Html.fromHtml, so the label shows
        // nothing rather than handing null to the parser.
        return createLabel(context, android.text.Html.fromHtml(TextUtils.isEmpty(message.getContent()) ? "" : message.getContent()));
    }

    /**
     * An app card is rich text whose ext data is a WORKITEM (the app's menu name and url): a tap
     * opens the app.
     */
    public static View createAppView(final Context context, QDMessage message) {
        View view = createRichTextView(context, message);
        // Ext data is decoded by QDUtil.decodeString before JSON parsing; a null result or any
        // type other than WORKITEM leaves the view without a click listener.
        final SendAppMsgExdData app = JsonUtil.parsData(QDUtil.decodeString(message.getExtData()), SendAppMsgExdData.class);
        if (app != null && "WORKITEM".equals(app.getType())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the menu name and url are copied into a fresh MenuBean, which is what
                    // RouterHelper.router receives to pick the destination.
                    MenuBean menu = new MenuBean();
                    menu.setMenuName(app.getData().getModel().getMenuName());
                    menu.setUrl(app.getData().getModel().getUrl());
                    RouterHelper.router(context, menu);
                }
            });
        }
        return view;
    }

    /**
     * The address of the file of a message: the local path when it exists, else the server copy.
     */
    public static String getFileUrl(QDMessage message, IMBTFFile file) {
        // The local path wins only if it is non-empty and the file is on disk; a recorded path
        // whose file was deleted falls through to the server address.
        if (!TextUtils.isEmpty(message.getFilePath()) && new File(message.getFilePath()).exists()) {
            return message.getFilePath();
        }
        if (file == null) {
            return "";
        }
        String host = file.getFsHost();
        return (TextUtils.isEmpty(host) ? QDUtil.getWebFileServer() : host) + file.getOriginal();
    }

    private static View createImage(final Context context, QDMessage message, int width, int height) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        IMBTFFile file = IMBTFFile.fromBTFXml(message.getContent());
        final String url = getFileUrl(message, file);
        // Repeats the local-file check of getFileUrl to choose between decoding the bitmap
        // directly and loading url through Glide. A local file that fails to decode leaves the
        // view blank, with no server load.
        if (!TextUtils.isEmpty(message.getFilePath()) && new File(message.getFilePath()).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(message.getFilePath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } else if (!TextUtils.isEmpty(url)) {
            com.bumptech.glide.Glide.with(context).load(url).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> photoList = new ArrayList<>(1);
                photoList.add(url);
                Intent intent = new Intent(context, QDPicActivity.class);
                intent.putStringArrayListExtra("selectedPhotos", photoList);
                // isRemote tells the viewer whether url is a downloaded path; it is checked again
                // at tap time, so a file removed after the view was built is reported as remote.
                intent.putExtra("isRemote", !new File(url).exists());
                context.startActivity(intent);
            }
        });
        return imageView;
    }

    public static View createImageView(Context context, QDMessage message) {
        // Chat list thumbnails are a fixed 120dp square; the fill-parent variant takes explicit
        // pixel sizes instead.
        return createImage(context, message, dp(context, 120), dp(context, 120));
    }

    public static View createImageViewFillParent(Context context, QDMessage message, String chatId, int width, int height) {
        return createImage(context, message, width, height);
    }

    /**
     * A shot video shows its first frame (a video icon while the file is on the server only); a
     * tap plays it.
     */
    public static View createShootViewFillParent(final Context context, final QDMessage message) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final IMBTFFile file = IMBTFFile.fromBTFXml(message.getContent());
        // The icon chosen by file name is set first as a placeholder; ".mp4" is used when the
        // content has no file element, so an icon is still found.
        imageView.setImageResource(QDUtil.getFileIconByName(context, file == null ? ".mp4" : file.getName()));
        if (!TextUtils.isEmpty(message.getFilePath())) {
            // Only a non-empty path is checked here, not that the file exists; when no frame can
            // be read the bitmap is null and the icon stays.
            Bitmap bitmap = QDUtil.getVideoFirstPic(message.getFilePath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QDPlayerVideoActivity.class);
                // The play path is resolved at tap time, so a video downloaded after the view was
                // built plays from disk.
                intent.putExtra("SHOOT_PATH", getFileUrl(message, file));
                context.startActivity(intent);
            }
        });
        return imageView;
    }

    public static View createFileView(final Context context, final QDMessage message) {
        IMBTFFile file = IMBTFFile.fromBTFXml(message.getContent());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(context, 10), dp(context, 8), dp(context, 10), dp(context, 8));
        ImageView icon = new ImageView(context);
        // Without a parsed file element, the subject is used for both the icon lookup and the name
        // label, and the size line is omitted.
        String name = file == null ? message.getSubject() : file.getName();
        icon.setImageResource(QDUtil.getFileIconByName(context, name));
        layout.addView(icon, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(createLabel(context, name));
        if (file != null) {
            TextView size = createLabel(context, QDUtil.changFileSizeToString(file.getSize()));
            size.setTextColor(Color.GRAY);
            size.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(size);
        }
        layout.addView(texts);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local copy on disk opens through QDUtil.openFile; otherwise the preview page
                // receives the whole message.
                if (!TextUtils.isEmpty(message.getFilePath()) && new File(message.getFilePath()).exists()) {
                    QDUtil.openFile(context, message.getFilePath());
                } else {
                    FilePreviewActivity.open(context, message);
                }
            }
        });
        return layout;
    }

    public static View createVoiceView(final Context context, final QDMessage message) {
        // Duration is read only from a local recording that exists, so before download the label
        // shows 0 seconds.
        int duration = 0;
        if (!TextUtils.isEmpty(message.getFilePath()) && new File(message.getFilePath()).exists()) {
            duration = QDUtil.getRecordFileDuration(message.getFilePath());
        }
        TextView textView = createLabel(context, "语音 " + duration + "''");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is parsed at tap time, and getFileUrl again prefers the local recording
                // over the server copy.
                IMBTFFile file = IMBTFFile.fromBTFXml(message.getContent());
                QDRecorderUtil.startPlay(getFileUrl(message, file), null);
            }
        });
        return textView;
    }

    /**
     * Location content is "lat;lon;detail;sample". A tap opens the place on the map page.
     */
    public static View createLocationView(final Context context, QDMessage message) {
        IMBTFLoc loc = IMBTFLoc.fromBTFXml(message.getContent());
        // Missing loc or content gives an empty array, and fewer than four parts leave the bean
        // unset, so the label falls back to the subject.
        String[] parts = loc == null || loc.getContent() == null ? new String[0] : loc.getContent().split(";");
        final QDLocationBean bean = new QDLocationBean();
        if (parts.length >= 4) {
            bean.setLatitude(parseDouble(parts[0]));
            bean.setLongitude(parseDouble(parts[1]));
            bean.setDetailLocationInfo(parts[2]);
            bean.setSampleLocationInfo(parts[3]);
        }
        // The ternary binds the newline and detail only to the sample branch, so the subject
        // fallback has no second line.
        TextView textView = createLabel(context, "[位置] " + (bean.getSampleLocationInfo() == null ? message.getSubject() : bean.getSampleLocationInfo()
                + "\n" + bean.getDetailLocationInfo()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LocationInfoActivity.class);
                intent.putExtra("locationInfo", bean);
                context.startActivity(intent);
            }
        });
        return textView;
    }

    /**
     * Unparsable coordinates become 0 instead of throwing, so "abc;1.5;..." yields latitude 0 and
     * longitude 1.5 while the text parts are still kept.
     */
    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static View createSubjectView(Context context, QDMessage message, String prefix) {
        // A null subject becomes empty so the prefix alone is shown; smiley codes in the subject
        // are still converted.
        String subject = message.getSubject() == null ? "" : message.getSubject();
        return createLabel(context, QDChatSmiley.getInstance(context).strToSmiley(prefix + subject));
    }

    public static View createCmdView(Context context, QDMessage message) {
        // Command messages show only their subject, with no prefix and no tap handler.
        return createSubjectView(context, message, "");
    }

    public static View createVideoView(Context context, QDMessage message) {
        // These video messages show only their subject, unlike shot videos, which show a frame and
        // play on tap.
        return createSubjectView(context, message, "");
    }

    /**
     * A received message to sign for: a tap signs it, a receipt ("confirmed", naming the message)
     * goes back to its sender.
     */
    public static View createSignView(Context context, final QDMessage message) {
        View view = createSubjectView(context, message, "[需签收] ");
        // Only direction 1 gets a tap handler; messages with any other direction value show the
        // label alone.
        if (message.getDirection() == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receipt reuses the revoke message model: its content holds the signed
                    // message's id, while the receipt itself gets a fresh GUID.
                    QDRevokeMsg sign = new QDRevokeMsg();
                    QDRevokeMsg.ContentBean content = new QDRevokeMsg.ContentBean();
                    content.setMsgId(message.getMsgId());
                    sign.setContent(content);
                    sign.setMsgId(com.eldanix.base.util.QDUtil.newGuid());
                    sign.setMsgType("confirmed");
                    sign.setSubject("已签收");
                    // The receipt is addressed back to the original sender by both id and name.
                    sign.setRecvId(message.getSenderId());
                    sign.setRecvName(message.getSenderName());
                    QDClient.getInstance().signForMessage(sign);
                }
            });
        }
        return view;
    }

    public static View createConfirmedView(Context context, QDMessage message) {
        return createSubjectView(context, message, "[已签收] ");
    }

    /**
     * Link content is JSON (title, desc, url_mobile, mobile_target_type): the card shows its title
     * and description, and a tap opens its page.
     */
    public static View createLinkView(final Context context, QDMessage message) {
        JsonObject link = QDGson.getGson().fromJson(message.getContent(), JsonObject.class);
        // The url and target type are read once when the view is built and captured for the tap;
        // toWebActivity receives them with a null final argument.
        final String url = link.get("url_mobile").getAsString();
        final int targetType = link.get("mobile_target_type").getAsInt();
        View view = createLabel(context, "[链接] " + link.get("title").getAsString() + "\n" + link.get("desc").getAsString());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSelfFileContentLayout.toWebActivity(context, url, targetType, null);
            }
        });
        return view;
    }

    /**
     * Card content is JSON (id, name, avatar): the card names the person, and a tap opens their
     * details.
     */
    public static View createCardView(final Context context, QDMessage message) {
        // The whole parsed object is captured, and the id is read only when the card is tapped.
        final JsonObject card = QDGson.getGson().fromJson(message.getContent(), JsonObject.class);
        View view = createLabel(context, "[名片] " + card.get("name").getAsString());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", card.get("id").getAsString()));
            }
        });
        return view;
    }

    public static View createGroupNoticeView(Context context, QDMessage message) {
        return createSubjectView(context, message, "[群公告] ");
    }

    public static View createMergeView(final Context context, final QDMessage message) {
        View view = createSubjectView(context, message, "[聊天记录] ");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MergeMessageActivity.class);
                // The whole message goes to the merged-record page as an intent extra, with a
                // fixed title alongside it.
                intent.putExtra("message", message);
                intent.putExtra("titleName", "聊天记录");
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * A list of nearby service sites; a tap opens them (the message carries the sites and my
     * position).
     */
    public static View createNearlyLocationView(final Context context, final QDMessage message) {
        View view = createSubjectView(context, message, "[附近] ");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NearByServiceActivity.start receives the message unchanged; this view itself
                // only shows the prefixed subject.
                NearByServiceActivity.start(context, message);
            }
        });
        return view;
    }

    public static View createRealTimeLocationView(Context context, QDMessage message) {
        // Shared-location messages show a prefixed subject and get no tap handler.
        return createSubjectView(context, message, "[位置共享] ");
    }
}
