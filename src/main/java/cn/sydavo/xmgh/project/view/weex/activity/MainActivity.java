/*
 * Hosts a single Weex page whose bundle address comes from the "url" intent extra. onCreate builds
 * a WXSDKInstance, registers this activity as its render listener, and waits for the Weex engine
 * to be ready before rendering. When the instance creates its root view, that view replaces the
 * activity layout. Each resume replays a pending global event saved in the "fireData" preferences.
 * A back press is announced to the page as an "onBackPressed" global event before the activity
 * handles it.
 */
package cn.sydavo.xmgh.project.view.weex.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements IWXRenderListener {
    private static final String TAG = "WXSampleTAG";
    private WXSDKInstance wXSDKInstance;
    private SharedPreferences sp;

    //加载页面
    private void loadPages() {
        String jsUrl = getIntent().getStringExtra("url");
        // Passes no options or init data; the rendered root view arrives later through
        // onViewCreated rather than being returned here.
        wXSDKInstance.renderByUrl("WXSample", jsUrl, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    //异步加载js页面
    private void asyncLoadPages(final View view) {
        System.out.println("=====asyncLoadPages=====");
        // Rendering waits for the engine: this re-posts itself on the view's message queue every 1
        // ms until isInitialized is true, with no retry limit.
        if (!WXSDKEngine.isInitialized()) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    asyncLoadPages(view);
                }
            }, 1);
        } else {
            loadPages();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        View container = findViewById(R.id.root);
        // The instance must exist and have this listener registered before asyncLoadPages, because
        // loadPages runs at once when the engine is already initialized.
        wXSDKInstance = new WXSDKInstance(this);
        wXSDKInstance.registerRenderListener(this);
        asyncLoadPages(container);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Replaces the activity_main2 layout with the Weex root view, so the container found in
        // onCreate only serves as the handle for posting retries.
        setContentView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

        Log.i(TAG, "onRefreshSuccess");
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        Log.e(TAG, "onException：" + msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityResume();

            sp = getSharedPreferences("fireData", MODE_PRIVATE);
            String fireData = sp.getString("fireData", "");
            String evenName = sp.getString("eventName", "");
            Log.e("fireData", fireData);
            Log.e("evenName", evenName);
            // An empty eventName means no event is pending, and nothing is fired.
            if (!TextUtils.isEmpty(evenName)) {
                try {
                    // The payload must parse to a JSON object. For example, eventName "refresh"
                    // with fireData {"id":5} fires "refresh" with a map holding id=5. If the parse
                    // or the cast throws, the catch skips the clearing below, so the same event is
                    // tried again on the next resume.
                    Map<String, Object> param = (Map<String, Object>) JSON.parse(fireData);
                    Map<String, Object> params = new HashMap<>();
                    params.put("obj", fireData);
                    wXSDKInstance.fireGlobalEventCallback(evenName, param);

                    // 刷新完清空
                    SharedPreferences.Editor editor = sp.edit();
                    // Both keys are cleared with the synchronous commit so that an event fires
                    // only once rather than on every later resume.
                    editor.putString("fireData", "");
                    editor.putString("eventName", "");
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        Map<String, Object> param = new HashMap<>();
        //假设你的回调名称为：onBackPressed
        wXSDKInstance.fireGlobalEventCallback("onBackPressed", param);

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityDestroy();
        }
    }
}
