/*
 * Plain holder for one delivery address with getters and setters; the owner uid and createTime
 * have setters only, so this class never reads them back.
 */
package hongbao.app.bean;

/**
 * 收货地址; id comes from Entity. type indexes the address_type array.
 */
public class DeliveryAddress extends Entity {

	private int uid;
	private String name;
	private String mobile;
	/**
	 * Region id and name are strings, unlike the int id inherited from Entity.
	 */
	private String regionId;
	private String regionName;
	private String address;
	private String createTime;
	/**
	 * Held as an int flag; neither this setter nor setType checks the value's range.
	 */
	private int isDefault;
	private int type;
	private String remark;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
