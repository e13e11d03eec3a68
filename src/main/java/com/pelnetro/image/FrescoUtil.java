/*
 * Sets up Fresco once per process with an OkHttp-backed network fetcher, a cache key that ignores
 * query strings, a size-capped disk cache and SVG decoding. init returns early if Fresco is
 * already initialized. Otherwise it builds the pipeline config through
 * getDefaultImagePipelineConfig and adds an SVG drawable factory. The caller's ClientFactory is
 * read lazily: the OkHttp client is fetched through get() on every new call and every queued task,
 * and each request passes through onFetchWithRequest before it is sent. The clear methods go
 * through Fresco's pipeline, so init must run first.
 */
package com.pelnetro.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.logging.FLog;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.File;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 注意 fresco 在项目启动后不可重新Init
 **/
public class FrescoUtil {
    public static void init(Context context, File cachePath, String cacheName, ClientFactory factory) {
        // A second call is ignored, even if it passes a different cache path, cache name or
        // factory, so the first configuration stays for the life of the process.
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        // The application context is used so the global config does not hold on to a short-lived
        // context such as an Activity.
        ImagePipelineConfig config = getDefaultImagePipelineConfig(context.getApplicationContext(),
                factory, cachePath.getAbsolutePath(), cacheName);
        // Without this factory, CloseableSvgImage results from the SVG decoder would have no
        // drawable to display.
        DraweeConfig draweeConfig = DraweeConfig.newBuilder().addCustomDrawableFactory(
                new SvgDecoderHelper.SvgDrawableFactory()).build();
        Fresco.initialize(context.getApplicationContext(), config, draweeConfig);
        FLog.setMinimumLoggingLevel(FLog.VERBOSE);
    }

    /**
     * get() is called for every call and every executed task, so it can return one shared client
     * or switch clients at runtime. onFetchWithRequest returns the request that is actually sent,
     * so it can rewrite headers or the URL.
     */
    public interface ClientFactory {
        OkHttpClient get();

        Request onFetchWithRequest(Request request);
    }

    /**
     * Looks up the client only when a call is made, not when the pipeline is built.
     */
    private static class LazyCallFactory implements Call.Factory {
        private ClientFactory factory;

        public LazyCallFactory(ClientFactory factory) {
            this.factory = factory;
        }

        @Override
        public Call newCall(Request request) {
            return factory.get().newCall(request);
        }
    }


    /**
     * Runs fetch work on the executor service of the current client's dispatcher, so image
     * downloads share OkHttp's thread pool.
     */
    private static class LazyExecutor implements Executor {
        private ClientFactory factory;

        public LazyExecutor(ClientFactory factory) {
            this.factory = factory;
        }

        @Override
        public void execute(@NonNull Runnable command) {
            factory.get().dispatcher().executorService().execute(command);
        }
    }

    /**
     * The disk cache lives at basePath/name and holds up to 150 MiB, dropping to 100 MiB on low
     * and 30 MiB on very low disk space. Bitmaps decode as RGB_565, which uses 2 bytes per pixel
     * and has no alpha. The no-op trim registries mean the cache is never trimmed on system memory
     * or disk pressure signals.
     */
    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context,
                                                                    final ClientFactory factory,
                                                                    String basePath,
                                                                    String name) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(150 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(100 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(30 * 1024 * 1024)
                .setBaseDirectoryPath(new File(basePath))
                .setBaseDirectoryName(name)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();
        return ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(
                        new OkHttpNetworkFetcher(new LazyCallFactory(factory), new LazyExecutor(factory)) {
                            @Override
                            protected void fetchWithRequest(OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback, Request request) {
                                // The factory's hook may replace the request, and the returned
                                // value is the one passed on to the fetch.
                                if (factory != null) {
                                    request = factory.onFetchWithRequest(request);
                                }
                                super.fetchWithRequest(fetchState, callback, request);
                            }
                        }
                )
                .setCacheKeyFactory(new DefaultCacheKeyFactory() {
                    @Override
                    protected Uri getCacheKeySourceUri(Uri sourceUri) {
                        String url = sourceUri.toString();
                        int index = url.indexOf("?");
                        if (index > 0) {
                            return Uri.parse(url.substring(0, index));
                        }
                        return super.getCacheKeySourceUri(sourceUri);
                    }
                })
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setImageDecoderConfig(ImageDecoderConfig.newBuilder()
                        .addDecodingCapability(SvgDecoderHelper.SVG_FORMAT,
                                new SvgDecoderHelper.SvgFormatChecker(),
                                new SvgDecoderHelper.SvgDecoder()).build())
                .build();
    }

    /**
     * Removes all cached images on disk, so later loads fetch again over the network.
     */
    public static void clearDiskCaches() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public static void clearMemoryCaches() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

}
