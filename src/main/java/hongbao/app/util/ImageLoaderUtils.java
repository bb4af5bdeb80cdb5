/*
 * Builds Universal Image Loader DisplayImageOptions presets and reads bitmaps back from the
 * loader's memory cache. Every preset shows the imgLoading resource while loading. Each one
 * downsamples by powers of two, decodes to RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888)
 * and caches in memory and on disk. The presets differ only in the displayer they attach. The
 * getMemoryCache overloads wrap the requested size in an ImageSize and rebuild the same key the
 * loader uses, so a lookup hits only when the image was cached at that size.
 */
package hongbao.app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ImageLoaderUtils {
	/**
	 * No displayer is set, so the loader's default displayer draws the image.
	 */
	public static DisplayImageOptions createOptions(int imgLoading) {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(imgLoading)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.build();
	}
	/**
	 * Same settings as the single-argument preset, with a displayer chosen by the caller.
	 */
	public static DisplayImageOptions createOptions(int imgLoading, BitmapDisplayer displayer) {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(imgLoading)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.displayer(displayer)
		.build();
	}
	/**
	 * 创建带圆角效果的options
	 * @param imgLoading
	 * @param roundPixels
	 * @return
	 */
	public static DisplayImageOptions createOptions(int imgLoading, int roundPixels) {
		// Corners are rounded with a radius of roundPixels, passed to RoundedBitmapDisplayer.
		return new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(imgLoading)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(roundPixels))
		.cacheOnDisk(true)
		.build();
	}
	
	/**
	 * 创建带边框和正圆形效果的options
	 * @param imgLoading
	 * @return
	 */
	public static DisplayImageOptions createCircleWithBorderOptions(int imgLoading, int borderColor, int borderWidth) {
		// The border colour and width go to CircleBitmapDisplayer, which does the drawing.
		return new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(imgLoading)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .cacheInMemory(true)
        .displayer(new CircleBitmapDisplayer(borderColor, borderWidth))
        .cacheOnDisk(true)
        .build();
	}
	
	/**
	 * 获取内存缓存bitmap, 在BaseAdapter适配时漂亮
	 * @param url 图片地址
	 */
	public static Bitmap getMemoryCache(String url, ImageSize imageSize) {
	    // The key combines the URL with the target size, so the same URL requested at 100x100 and
	    // at 200x200 gives two different keys. The lookup returns null when nothing is cached
	    // under that key.
	    String memoryCacheKey = MemoryCacheUtils.generateKey(url, imageSize);
	    Bitmap cacheBitmap = ImageLoader.getInstance().getMemoryCache().get(memoryCacheKey);
	    return cacheBitmap;
	}
	
	/**
	 * 获取内存缓存bitmap, 在BaseAdapter适配时漂亮
	 * @param url 图片地址
	 * @param size 请求图片的宽高
	 */
	public static Bitmap getMemoryCache(String url, int size) {
		// Treats size as both width and height, e.g. 80 looks up the 80x80 entry.
		ImageSize imageSize = new ImageSize(size, size); 
	    return getMemoryCache(url, imageSize);
	}
	
	/**
	 * 获取内存缓存bitmap, 在BaseAdapter适配时漂亮
	 * @param url 图片地址
	 * @param w 请求图片的宽
	 * @param h 请求图片的高
	 */
	public static Bitmap getMemoryCache(String url, int w, int h) {
		ImageSize imageSize = new ImageSize(w, h); 
	    return getMemoryCache(url, imageSize);
	}
	
	public static void showSampleRoundImg(ImageView imageView,String url,int roundPixels, ImageLoadingListener loadingListener ){
	}
}
