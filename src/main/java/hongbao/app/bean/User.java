/*
 * Plain holder for the logged-in user; AppContext.saveUserInfo writes each field plus the
 * inherited id to preferences.
 */
package hongbao.app.bean;

/**
 * 登录用户; id comes from Entity.
 */
public class User extends Entity {

	private String token;
	private String account;
	private String uname;
	/**
	 * Held as given here; only the copy saved to preferences is encoded.
	 */
	private String pwd;
	private String mobile;
	/**
	 * Saved under the "user.face" key, not "user.portrait".
	 */
	private String portrait;
	private String regionId;
	private String money;
	/**
	 * age and gender are ints here but saved as text, so a never-set value is written as "0".
	 */
	private int age;
	private int gender;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
