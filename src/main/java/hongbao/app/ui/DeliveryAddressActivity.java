package hongbao.app.ui;

/**
 * 收货地址页面，页面由BUNDLE_KEY_PAGE指定
 */
public class DeliveryAddressActivity extends SimpleBackActivity {
}
