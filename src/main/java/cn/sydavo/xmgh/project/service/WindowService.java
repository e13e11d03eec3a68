/*
 * Shows a floating tip over other apps for the user passed in the start intent, and opens a chat
 * with that user when the tip is tapped. onCreate builds the overlay layout params and inflates
 * the view once; each onStartCommand attaches the view if it is not on screen, then rebinds the
 * portrait, name and click listeners to the newest user. The viewDetached flag links the two
 * paths: a tap on the tip or its close icon removes the view and sets the flag, so the next start
 * adds it again, while onDestroy removes the view only if it is still attached.
 */
package cn.sydavo.xmgh.project.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.im.PersonChatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.dao.QDUser;

public class WindowService extends Service implements View.OnClickListener {

    private WindowManager wManager;
    private WindowManager.LayoutParams mParams;
    private View myView;
    /**
     * True while the view is not added to the window manager; it starts true so the first start
     * adds it.
     */
    private boolean viewDetached = true;
    /**
     * Replaced on every start and read by onClick, so a tap opens the chat of the user shown most
     * recently.
     */
    QDUser qdUser;


    private ImageView ivClose;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();

        // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // the phone window type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0悬浮窗
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mParams.format = PixelFormat.TRANSLUCENT;
        // With this flag, key input goes to the window underneath, so the app behind keeps its
        // keyboard.
        mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//不能抢占聚焦点
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With WRAP_CONTENT the window is only as large as the layout, pinned to the top-right
        // corner.
        mParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // Makes the whole window, background and content, half transparent.
        mParams.alpha = 0.5f;

        // Inflated once with no parent; the same instance is added and removed across starts.
        myView = LayoutInflater.from(this).inflate(R.layout.view_msg_strong_tip_layout, null, false);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Prevents adding the same view twice, because addView on a view that is already attached
        // throws.
        if (viewDetached) {
            viewDetached = false;
            wManager.addView(myView, mParams);
        }
        // Read on every start; the name, picture and id calls below and in onClick expect it to be
        // present.
        qdUser = intent.getParcelableExtra("user");

        ivClose = myView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        myView.setOnClickListener(this);
        SimpleDraweeView ivItemIcon = (SimpleDraweeView) myView.findViewById(R.id.iv_item_icon);
        TextView tvName = (TextView) myView.findViewById(R.id.tv_name);
        PictureHelper.loadImPortrait(ivItemIcon, qdUser.getName(), qdUser.getPic());
        tvName.setText(qdUser.getName());
        // not sticky: a sticky service killed with its process comes back with no intent, so no user
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // A tap may already have removed the view, so removal is tried only while it has a parent.
        if (myView.getParent() != null) {
            wManager.removeView(myView);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {


        // Both the close icon and the body dismiss the tip, and only a tap on the body opens the
        // chat.
        if (v.equals(ivClose) || v.equals(myView)) {
            if (v.equals(myView)) {
                Intent intent = new Intent(this, PersonChatActivity.class);
                intent.putExtra("chatId", qdUser.getId());
                intent.putExtra("isUser", true);
                intent.putExtra("isSys", false);
                // a service has no task of its own for the chat to join
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            // The service keeps running after dismissal, so set viewDetached again to let the next start
            // re-add the view.
            viewDetached = true;
            if (myView.getParent() != null) {
                wManager.removeView(myView);
            }
        }


    }
}
