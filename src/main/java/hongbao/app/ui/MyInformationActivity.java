package hongbao.app.ui;

/**
 * 个人信息页面，页面由BUNDLE_KEY_PAGE指定
 */
public class MyInformationActivity extends SimpleBackActivity {
}
