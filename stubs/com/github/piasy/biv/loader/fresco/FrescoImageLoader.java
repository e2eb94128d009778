// Stand-in for BigImageViewer's Fresco loader module (ImageLoader backed by Fresco's image pipeline).
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.piasy.biv.loader.ImageLoader;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FrescoImageLoader implements ImageLoader {
    private final Context context;
    private final Map<Integer, DataSource<?>> requests = new ConcurrentHashMap<>();

    private FrescoImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Fresco is not initialized here, unlike the library's with, which calls Fresco.initialize;
     * the app has to initialize Fresco before the first load.
     */
    public static FrescoImageLoader with(Context context) {
        return new FrescoImageLoader(context);
    }

    @Override
    public void loadImage(int requestId, Uri uri, Callback callback) {
        callback.onStart();
        DataSource<CloseableReference<PooledByteBuffer>> source =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), null);
        requests.put(requestId, source);
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> ds) {
                if (!ds.isFinished()) {
                    return;
                }
                requests.remove(requestId);
                CloseableReference<PooledByteBuffer> ref = ds.getResult();
                File file = new File(context.getCacheDir(), "biv_" + Integer.toHexString(uri.toString().hashCode()));
                try (InputStream in = new PooledByteBufferInputStream(ref.get())) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    callback.onFail(e);
                    return;
                } finally {
                    CloseableReference.closeSafely(ref);
                }
                // This stub reports every load as a cache miss and sends no progress, unlike the
                // library, which reports onCacheHit when the image is already in Fresco's disk
                // cache.
                callback.onCacheMiss(requestId, file);
                callback.onFinish();
                callback.onSuccess(file);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> ds) {
                requests.remove(requestId);
                Throwable t = ds.getFailureCause();
                callback.onFail(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void prefetch(Uri uri) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
    }

    @Override
    public void cancel(int requestId) {
        DataSource<?> source = requests.remove(requestId);
        if (source != null) {
            source.close();
        }
    }

    @Override
    public void cancelAll() {
        for (DataSource<?> source : requests.values()) {
            source.close();
        }
        requests.clear();
    }
}
