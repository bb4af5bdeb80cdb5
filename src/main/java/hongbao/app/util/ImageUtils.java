/*
 * Turns image Uris into file paths, either read straight from a file: Uri or queried from the
 * media provider, and decodes size-limited thumbnails from files. The path helpers return null or
 * "" when no path is found, so callers must check before using the result.
 */
package hongbao.app.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具
 */
public class ImageUtils {

	/**
	 * file:// 形式的 Uri 直接取路径，其他返回 null
	 */
	public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
		if (mUri != null && "file".equals(mUri.getScheme())) {
			return mUri.getPath();
		}
		return null;
	}

	/**
	 * 从媒体库查询图片的绝对路径，查不到时返回 ""
	 */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		String path = "";
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// A row can exist with a null DATA column, and then the default "" is kept.
				if (index >= 0 && cursor.getString(index) != null) {
					path = cursor.getString(index);
				}
			}
		} catch (Exception e) {
			// 查询失败时返回 ""
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 读取图片缩略图：按比例缩小到 w x h 以内，读不到时返回 null
	 */
	public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the power-of-two sample size while half the size still covers w x h; for
		// 4000x3000 into 400x300 it stops at 8 (500x375), because 16 would give 250x187.
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bm = BitmapFactory.decodeFile(filePath, opts);
		if (bm == null) {
			return null;
		}
		// Sampling only gets within a factor of two, so an exact scale follows: 500x375 into
		// 400x300 gives min(0.8, 0.8) = 0.8 and so 400x300; a scale of 1 or more means the bitmap
		// already fits.
		float scale = Math.min((float) w / bm.getWidth(), (float) h / bm.getHeight());
		if (scale >= 1) {
			return bm;
		}
		Bitmap thumb = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * scale)),
				Math.max(1, (int) (bm.getHeight() * scale)), true);
		// createScaledBitmap can return the source bitmap itself, and recycling it then would
		// recycle the result.
		if (thumb != bm) {
			bm.recycle();
		}
		return thumb;
	}
}
