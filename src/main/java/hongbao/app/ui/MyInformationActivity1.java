package hongbao.app.ui;

/**
 * 注册后的个人信息页面，页面由BUNDLE_KEY_PAGE指定
 */
public class MyInformationActivity1 extends SimpleBackActivity {
}
