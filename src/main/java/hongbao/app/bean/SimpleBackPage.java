/*
 * Lists screens as enum constants, each pairing a numeric value, a title string resource id and a
 * fragment class; getPageByValue turns a stored number back into its constant. Values run from 1
 * to 18 with no repeats, and three constants share UserAgreementFragment with different titles.
 */
package hongbao.app.bean;

import hongbao.app.R;
import hongbao.app.fragment.AboutUsFragment;
import hongbao.app.fragment.BankCardInformationFragment;
import hongbao.app.fragment.CommentFragment;
import hongbao.app.fragment.DeliveryAddressDetailFragment;
import hongbao.app.fragment.DeliveryAddressFragment;
import hongbao.app.fragment.FavoriteFragment;
import hongbao.app.fragment.FeedbackFragment;
import hongbao.app.fragment.MyChangeFragment;
import hongbao.app.fragment.MyInformationFragment;
import hongbao.app.fragment.MyPartnerFragment;
import hongbao.app.fragment.OrderFragment;
import hongbao.app.fragment.SdhAccountFragment;
import hongbao.app.fragment.ShoppingCartFragment;
import hongbao.app.fragment.UpgradeFragment;
import hongbao.app.fragment.UserAgreementFragment;
import hongbao.app.fragment.UserMoneyFragment;

public enum SimpleBackPage {
    // 通用
    ABOUT_US(1, R.string.actionbar_title_about_us, AboutUsFragment.class), UPGRADE(
            2, R.string.actionbar_title_upgrade, UpgradeFragment.class), FEEDBACK(
            3, R.string.actionbar_title_feedback, FeedbackFragment.class),
    MY_INFORMATION(4, R.string.actionbar_title_my_information, MyInformationFragment.class),
    DELIVERY_ADDRESS(5, R.string.actionbar_title_delivery_address, DeliveryAddressFragment.class),
    DELIVERY_ADDRESS_DETAIL(6, R.string.actionbar_title_delivery_address_new, DeliveryAddressDetailFragment.class),
    USER_AGREEMENT(7, R.string.actionbar_title_user_agreement, UserAgreementFragment.class),
    SDH_ACCOUNT(8, R.string.actionbar_title_sdh_account, SdhAccountFragment.class),
    MY_CHANGE(9, R.string.actionbar_title_my_change, MyChangeFragment.class),
    MY_PARTNER(10, R.string.actionbar_title_my_partner, MyPartnerFragment.class),
    FAVORITE(11, R.string.actionbar_title_favorite, FavoriteFragment.class),
    COMMENT(12, R.string.actionbar_title_comment, CommentFragment.class),
    ORDER(13, R.string.actionbar_title_order, OrderFragment.class),
    BANK_CARD_INFORMATION(14, R.string.actionbar_title_bankcard_information, BankCardInformationFragment.class),
    SHOPPING_CART(15, R.string.actionbar_title_shopping_cart, ShoppingCartFragment.class),
    USER_MONEY_INFOR(16, R.string.actionbar_title_user_money, UserMoneyFragment.class),
    // 游戏
    GAME_PLAY(17, R.string.actionbar_title_user_agreement1, UserAgreementFragment.class),
    GAME_inform(18, R.string.actionbar_title_user_agreement2, UserAgreementFragment.class);


    private int title;
    private Class<?> clz;
    /**
     * This is the lookup key for getPageByValue and is separate from ordinal(): ABOUT_US has value
     * 1 but ordinal 0.
     */
    private int value;
    SimpleBackPage(int value, int title, Class<?> clz) {
        this.value=value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Setters change the shared enum constant for the whole process, so any later caller,
     * getPageByValue included, sees the new title, class or value.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }


    public int getValue() {
        return value;
    }

    /**
     * If this is set to a value another constant already holds, getPageByValue returns whichever
     * of the two comes first in declaration order.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Searches values() in declaration order and returns the first constant whose value matches,
     * or null when none does; for example 13 gives ORDER and 0 gives null.
     */
    public static SimpleBackPage getPageByValue(int val) {
        for (SimpleBackPage page : values()) {
            if (page.getValue() == val)
                return page;
        }
        return null;
    }
}
