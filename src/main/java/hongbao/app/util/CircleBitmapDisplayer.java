package hongbao.app.util;

/**
 * 正圆形加边框的图片显示：用 UIL 的圆形显示器，边框颜色 borderColor，宽 borderWidth 像素
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {

	/**
	 * Adds nothing to the parent; colour and width in pixels pass through unchanged.
	 */
	public CircleBitmapDisplayer(int borderColor, int borderWidth) {
		super(borderColor, borderWidth);
	}
}
