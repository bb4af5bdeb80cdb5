/*
 * Plain holder for a partner's name, picture path and mobile; mobile has a setter only, so this
 * class cannot read it back.
 */
package hongbao.app.bean;

/**
 * 合伙人: name, picture path (murl) and mobile.
 */
public class Partner extends Entity {

	private String name;
	private String murl;
	private String mobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMurl() {
		return murl;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
