package hongbao.app.bean;

import java.util.List;

/**
 * Gson view of the whole "mypacket" reply: the envelope array sits under "resultCode".
 */
public class RedEnvelopes {

	/**
	 * Named after the JSON key. It is null when the reply has no resultCode.
	 */
	private List<RedEnvelope> resultCode;

	public List<RedEnvelope> getResultCode() {
		return resultCode;
	}
}
