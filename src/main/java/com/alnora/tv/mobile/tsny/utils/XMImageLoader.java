/*
 * Wraps the shared Universal Image Loader instance to load images from URLs into views, with disk
 * caching, optional placeholders and optional rounded corners. initParameters must run once before
 * any load, cache or readBitMap call, because it stores the context and configures the library.
 * The disk cache lives in the folder from XMFileUtil.getDefaultFilePath(""), so XMFileUtil.init
 * must run earlier. Each load method skips empty URLs, builds display options for that call and
 * passes the URL through obtainRealUri to displayImage.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class XMImageLoader
{
    private final static String TAG = "XMImageLoader";

    /**
     * 100 MB cap, used both for the builder setting and for the LruDiskCache built in
     * initImageLoader.
     */
    private final static int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * copies.
     */
    private static XMImageLoader mImageLoader = null;

    private ImageLoader mLoader;
    private Context mContext;

    private XMImageLoader()
    {
    }

    /**
     * Lets any View, not only an ImageView, receive a loaded image: these overrides set the view's
     * background instead of an image source. The bitmap is wrapped with the context's resources so
     * their display density is used.
     */
    private ImageAware decorateView(View v) {
        return new ViewAware(v) {
            @SuppressLint("NewApi")
            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View v) {
                v.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            }

            @SuppressLint("NewApi")
            @Override
            protected void setImageDrawableInto(Drawable drawable, View v) {
                v.setBackground(drawable);
            }

        };
    }

    /**
     * Resolves to the app save folder itself and makes sure it exists and is readable, writable
     * and traversable before the disk cache opens it.
     */
    private String getImageCacheDir()
    {
        String cacheDir = XMFileUtil.getDefaultFilePath("");
        LogUtil.d(TAG, "cacheDir:" + cacheDir);
        File dirPath = new File(cacheDir);
        if (!dirPath.exists()) dirPath.mkdirs();
        dirPath.setReadable(true);
        dirPath.setWritable(true);
        dirPath.setExecutable(true);
        return cacheDir;
    }

    public static synchronized XMImageLoader getInstance()
    {
        if (mImageLoader == null)
        {
            mImageLoader = new XMImageLoader();
        }

        return mImageLoader;
    }

    private DisplayImageOptions getOptions(int drawableId)
    {
        // A positive drawableId is shown while loading, on failure and for an empty URI; 0 means
        // no placeholder. Images are cached on disk only and decoded as RGB_565, which uses 2
        // bytes per pixel instead of 4.
        if (drawableId > 0)
        {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnFail(drawableId)
                    .showImageForEmptyUri(drawableId)
                    .showImageOnLoading(drawableId)
                    .build();
        }
        else
        {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    private DisplayImageOptions getOptions(int roundpx, int drawableId)
    {
        // Same as the one-argument form, plus a displayer that rounds corners with radius roundpx.
        if (drawableId > 0)
        {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnFail(drawableId)
                    .showImageForEmptyUri(drawableId)
                    .showImageOnLoading(drawableId)
                    .displayer(new RoundedBitmapDisplayer(roundpx))
                    .build();
        }
        else
        {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(roundpx))
                    .build();
        }
    }

    private void initImageLoader(Context context)
    {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // Five loader threads at priority 3 (normal minus two), so image work yields to the UI
        // thread.
        builder.threadPoolSize(5);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        // getMemoryCache hands this cache out as the project's own class.
        builder.memoryCache(new XMLruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)));
        builder.diskCacheSize(DISK_CACHE_SIZE);
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheFileCount(200);
        try
        {
            // If this cache cannot open its folder, the failure is only logged and configuration
            // continues without it.
            builder.diskCache(new LruDiskCache(new File(getImageCacheDir()), null, new Md5FileNameGenerator(), DISK_CACHE_SIZE, 200));
        }
        catch (IOException e)
        {
            LogUtil.d(TAG, "disk cache init failed:" + e.getMessage());
        }
        // LIFO starts the most recently requested images first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfiguration config = builder.build();
        mLoader.init(config);
    }

    /**
     * Every display call passes its URL through here; the URL is returned unchanged.
     */
    private String obtainRealUri(String url)
    {
        return url;
    }

    /***
     * 清除缓存
     */
    public void clearCache()
    {
        // Clears the configured memory cache; the disk cache is left intact.
        mLoader.getMemoryCache().clear();
        mLoader.clearMemoryCache();
    }

    public String getImgPath(String url)
    {
        DiskCache diskCache = mLoader.getDiskCache();
        File file = diskCache.get(url);
        return file.getPath();
    }

    public XMLruMemoryCache getMemoryCache()
    {
        // The cast holds because initImageLoader installs an XMLruMemoryCache.
        return (XMLruMemoryCache) mLoader.getMemoryCache();
    }

    public void initParameters(Context context)
    {
        mContext = context;
        mLoader = ImageLoader.getInstance();
        initImageLoader(context);
    }

    /**
     * 加载背景图片
     */
    public void loadBitmap(View imageView, String url, int resId)
    {
        // Null or empty URLs are ignored, so the view keeps what it showed before and no
        // placeholder appears.
        if (!TextUtils.isEmpty(url))
        {
            ImageAware imageAware = decorateView(imageView);
            mLoader.displayImage(obtainRealUri(url), imageAware, getOptions(resId), null);
        }
    }

    /**
     * 加载普通图片
     */
    public void loadBitmap(ImageView iv_image, String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            mLoader.displayImage(obtainRealUri(url), iv_image, getOptions(0), null);
        }
    }

    public void loadBitmap(ImageView iv_image, String url, int resId)
    {
        if (!TextUtils.isEmpty(url))
        {
            mLoader.displayImage(obtainRealUri(url), iv_image, getOptions(resId), null);
        }
    }

    public void loadRoundBitmap(ImageView v_image, String url, int resId)
    {
        if (!TextUtils.isEmpty(url))
        {
            // Corners rounded with a 10 px radius.
            mLoader.displayImage(obtainRealUri(url), v_image, getOptions(10, resId), null);
        }
    }

    public Bitmap readBitMap(int resId)
    {
        // Decodes a raw resource synchronously as RGB_565. The stream is closed in finally even if
        // decoding throws, and a close error is only logged.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = mContext.getResources().openRawResource(resId);
        try
        {
            return BitmapFactory.decodeStream(is, null, opt);
        }
        finally
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                LogUtil.d(TAG, "close failed:" + e.getMessage());
            }
        }
    }

    public interface OnImgUrlListener
    {
        void get(String url);
    }
}
