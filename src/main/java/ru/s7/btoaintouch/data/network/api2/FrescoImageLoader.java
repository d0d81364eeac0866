/*
 * Sets up Fresco's process-wide image pipeline and then fills drawee views from URLs. The pipeline
 * gets a size-capped disk cache and downloads through the supplied OkHttp client. All setup runs
 * in the constructor, so an instance must exist before any view loads.
 */
package ru.s7.btoaintouch.data.network.api2;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.OkHttpClient;

public final class FrescoImageLoader implements ImageLoader {

    /**
     * Инициализация Fresco.
     */
    public FrescoImageLoader(Context context, OkHttpClient okHttpClient) {
        // Дисковый кэш в подкаталоге "cache", загрузка через переданный OkHttp-клиент
        com.facebook.cache.disk.DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryName("cache")
                .setMaxCacheSizeOnVeryLowDiskSpace(8388608)
                .setMaxCacheSizeOnLowDiskSpace(16777216)
                .setMaxCacheSize(67108864)
                .build();

        // The cache caps shrink as free disk space drops: 64 MiB (67108864 bytes) normally, 16 MiB
        // when space is low and 8 MiB when it is very low.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
                .newBuilder(context, okHttpClient)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build());
    }

    @Override
    public void load(SimpleDraweeView simpleDraweeView, String url) {
        // The view fetches and caches the image through the pipeline set up above.
        simpleDraweeView.setImageURI(url);
    }

}
