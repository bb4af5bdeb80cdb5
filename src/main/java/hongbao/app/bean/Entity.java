package hongbao.app.bean;

import java.io.Serializable;

/**
 * 实体基类: serializable, with an int id.
 */
public class Entity implements Serializable {

	/**
	 * 0 until set. Subclasses with string ids keep them in a separate field.
	 */
	protected int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
