package hongbao.app;

/**
 * 页面之间传递的全局数据
 */
public class AppConfig {

	/** 网页页面类型：1 用户协议，2 玩法介绍，3 商家链接 */
	public static int mweb = 1;
	/** 商家链接 */
	public static String murl = "";
	/** 评论所属商家 */
	public static String mbusinessId = "";
	/** 当前领取的红包 */
	public static String mpacketId = "";
	/** 当前领取的金额 */
	public static String addmoney = "";
	/** 商家地址与坐标，路线图的终点 */
	public static String address = "";
	/**
	 * Kept as strings and empty until set. Like every field here, they reset to these defaults
	 * when the process restarts.
	 */
	public static String longitude = "";
	public static String latitude = "";
}
