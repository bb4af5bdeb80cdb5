package hongbao.app.bean;

/**
 * 收藏项: one favourite red envelope (packet id, name, icon path). Stored with Gson, so the field
 * names are the JSON keys.
 */
public class Collectionitem {

	/**
	 * id is the packet id, kept as a string. All three fields stay null until set.
	 */
	private String id;
	private String name;
	private String icon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
