package hongbao.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 红包. Filled by setters (RedEnvelopeFragment) or by Gson from the same JSON keys
 * (MyRedPackageFragment). The string id set by setId(String) is read back with getIds, since
 * getId is Entity's int id.
 */
public class RedEnvelope extends Entity {

	private String ids;
	private String uid;
	/**
	 * Gson reads and writes this field under the JSON key mid, so renaming the field keeps the
	 * key.
	 */
	@SerializedName("mid")
	private String managerId;
	private String type;
	private String title;
	private String money;
	private String description;
	private String add_time;

	public String getIds() {
		return ids;
	}

	/**
	 * Overloads Entity.setId(int). This stores the string in ids, which getId never returns.
	 */
	public void setId(String id) {
		this.ids = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
