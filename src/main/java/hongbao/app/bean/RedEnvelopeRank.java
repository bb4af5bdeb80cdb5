/*
 * Plain holder for one ranking row; every field, rank and count included, is a string, so sorting
 * or arithmetic needs parsing first, and money has a setter only.
 */
package hongbao.app.bean;

/**
 * 红包排行 row: rank, nickname, picture path, envelope count and money.
 */
public class RedEnvelopeRank extends Entity {

	private String rank;
	private String nickname;
	private String pic;
	private String count;
	private String money;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
