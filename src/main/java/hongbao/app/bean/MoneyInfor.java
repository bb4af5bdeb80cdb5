package hongbao.app.bean;

/**
 * 资金明细: one money record.
 */
public class MoneyInfor {

	private String id;
	private String uid;
	private String managerId;
	private String type;
	private String title;
	private String money;
	private String description;
	private String add_time;

	public void setId(String id) {
		this.id = id;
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
