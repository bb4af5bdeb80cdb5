/*
 * Entity that carries a list of RedEnvelope for ListEntity; getList and getRedEnvelopeList return
 * the same list object, so a change made through either shows in both.
 */
package hongbao.app.bean;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeList extends Entity implements
ListEntity<RedEnvelope> {
	
	
	
private List<RedEnvelope> redEnvelopeList = new ArrayList<RedEnvelope>();

	

	public List<RedEnvelope> getRedEnvelopeList() {
		return redEnvelopeList;
	}


	public void setRedEnvelopeList(List<RedEnvelope> redEnvelopeList) {
		this.redEnvelopeList = redEnvelopeList;
	}


	@Override
	public List<RedEnvelope> getList() {
		
		return redEnvelopeList;
	}

}
