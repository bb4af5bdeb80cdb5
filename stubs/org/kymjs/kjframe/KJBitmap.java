// Stand-in for org.kymjs.kjframe.KJBitmap (KJFrameForAndroid); the loading is handed on to Universal Image Loader.
package org.kymjs.kjframe;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class KJBitmap {

	/** 加载 url 到 imageView，加载中与失败时显示 loadBitmap */
	public void displayWithLoadBitmap(View imageView, String url, int loadBitmap) {
		// Only ImageView targets are loaded here, while KJBitmap itself also shows images on other
		// views as their background.
		if (!(imageView instanceof ImageView)) {
			return;
		}
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadBitmap)
				.showImageOnFail(loadBitmap)
				.showImageForEmptyUri(loadBitmap)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		loader.displayImage(url, (ImageView) imageView, options);
	}
}
