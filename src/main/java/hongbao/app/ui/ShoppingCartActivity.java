package hongbao.app.ui;

/**
 * 购物车页面，页面由BUNDLE_KEY_PAGE指定
 */
public class ShoppingCartActivity extends SimpleBackActivity {
}
