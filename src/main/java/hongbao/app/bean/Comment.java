/*
 * Entity subtype with only an empty no-argument constructor of its own.
 */
package hongbao.app.bean;

public class Comment extends Entity {
	
	public Comment() {
	}
	
}
