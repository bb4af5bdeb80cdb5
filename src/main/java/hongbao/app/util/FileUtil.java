/*
 * Extracts a path's file extension.
 */
package hongbao.app.util;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 文件扩展名（最后一个 '.' 之后），没有时返回 ""
	 */
	public static String getFileFormat(String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return "";
		}
		int point = fileName.lastIndexOf('.');
		// A dot that comes before the last slash belongs to a directory, so "a.b/c" has no
		// extension and gives "".
		if (point < 0 || point < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(point + 1);
	}
}
