// Stand-in for android-zxingLibrary's com.uuzuche.lib_zxing.activity.CaptureFragment (no registry
// serves it), on ZXing core: shows the camera preview in the layout of its arguments and decodes
// the preview frames until a code reads, then tells the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureFragment";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceView surfaceView;
    private Camera camera;
    private boolean hasSurface;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        // With no layout in the arguments, this stub shows only a bare camera preview in a
        // FrameLayout, while the library inflates its own default layout with a viewfinder overlay
        // over the preview.
        View root = layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
        surfaceView = findSurface(root);
        if (surfaceView == null && root instanceof ViewGroup) {
            surfaceView = new SurfaceView(inflater.getContext());
            ((ViewGroup) root).addView(surfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findSurface(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            if (hasSurface) {
                startCamera(holder);
            } else {
                holder.addCallback(this);
            }
        }
    }

    @Override
    public void onPause() {
        stopCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        if (!hasSurface && surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        hasSurface = false;
    }

    private void startCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                Log.w(TAG, "no camera");
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // no camera or no permission for it: nothing to scan
            Log.w(TAG, "can't open the camera", e);
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        if (decodeHandler == null || data == null) {
            return;
        }
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /** One frame: a code read goes to the callback, else the next frame is asked for. */
    private void decode(byte[] data, int width, int height) {
        // The whole preview frame is decoded here as the camera gives it, landscape and uncropped,
        // whereas the library rotates the frame data for portrait and decodes only the part inside
        // its viewfinder's frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (CaptureFragment.this.camera != null) {
                        CaptureFragment.this.camera.setOneShotPreviewCallback(CaptureFragment.this);
                    }
                }
            });
            return;
        }
        int[] pixels = source.renderThumbnail();
        final Bitmap frame = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        final String text = result.getText();
        // A successful read here reaches only the callback, without the beep and vibration that
        // the library's fragment plays on a successful scan.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (analyzeCallback == null) {
                    return;
                }
                if (text == null || text.isEmpty()) {
                    analyzeCallback.onAnalyzeFailed();
                } else {
                    analyzeCallback.onAnalyzeSuccess(frame, text);
                }
            }
        });
    }
}
