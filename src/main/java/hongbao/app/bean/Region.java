package hongbao.app.bean;

/**
 * 地区 node of RegionTree; id comes from Entity.
 */
public class Region extends Entity {

	private String name;
	/**
	 * parentId is 0 and name is null until set.
	 */
	private int parentId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
}
