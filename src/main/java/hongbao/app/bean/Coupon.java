package hongbao.app.bean;

/**
 * 优惠券. The server id is a string, kept apart from Entity's int id.
 */
public class Coupon extends Entity {

	/**
	 * Kept apart from Entity's int id, which setId(String) never touches.
	 */
	private String ids;
	private String uid;
	private String mid;
	private String type;
	private String name;
	private String start_time;
	private String end_time;
	private String description;
	/** 1 = usable, anything else = used */
	private int status;

	/**
	 * Overloads Entity.setId(int). A String argument lands in ids and an int argument in id.
	 */
	public void setId(String id) {
		this.ids = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	/** The server sends the status as text; a non-number counts as 0 (used). */
	public void setStatus(String status) {
		// null also lands in the catch, since trim throws. E.g. " 1 " gives 1, while "x" or null
		// gives 0.
		try {
			this.status = Integer.parseInt(status.trim());
		} catch (Exception e) {
			this.status = 0;
		}
	}
}
