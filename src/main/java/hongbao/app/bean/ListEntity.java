/*
 * Serializable contract for types that expose their items as a list of Entity subtypes.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable{

	List<T> getList();
}
