package hongbao.app.bean;

/**
 * 礼品券，字段与优惠券相同
 */
public class GiftCoupon extends Coupon {
}
