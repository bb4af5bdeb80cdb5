/*
 * Plain holder for an advertiser's details, coupon period, coordinates and two parallel lists of
 * picture paths and captions; id and storeId have setters only.
 */
package hongbao.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情: the advertiser shown in RedInforActivity. addPic / addPicText append one
 * picture path / caption, so both lists grow in step.
 */
public class RedInfor {

	private String id;
	private String storeId;
	private String company;
	private String address;
	private String tel;
	private String email;
	// "" until loaded: showGiftDialog splits them
	private String coupon_startTime = "";
	private String coupon_endTime = "";
	/**
	 * The coordinates stay strings and start null, unlike the coupon times, so callers convert and
	 * check them before use.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Both lists start empty and are never null; pics at index i pairs with picTexts at index i
	 * only while callers add one of each in order, such as addPic then addPicText for each
	 * picture.
	 */
	private List<String> pics = new ArrayList<String>();
	private List<String> picTexts = new ArrayList<String>();

	public void setId(String id) {
		this.id = id;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCoupon_startTime() {
		return coupon_startTime;
	}

	public void setCoupon_startTime(String coupon_startTime) {
		this.coupon_startTime = coupon_startTime;
	}

	public String getCoupon_endTime() {
		return coupon_endTime;
	}

	public void setCoupon_endTime(String coupon_endTime) {
		this.coupon_endTime = coupon_endTime;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public List<String> getPics() {
		// Returns the live list, not a copy, so changes made through it change this object.
		return pics;
	}

	/** Appends one picture path. */
	public void addPic(String pic) {
		pics.add(pic);
	}

	public List<String> getPicTexts() {
		return picTexts;
	}

	/** Appends one picture caption. */
	public void addPicText(String text) {
		picTexts.add(text);
	}
}
