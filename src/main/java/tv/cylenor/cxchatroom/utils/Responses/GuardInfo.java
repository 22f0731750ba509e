/*
 * Bean for one user entry. EnterUserPop matches on userId and reads nickname and avatar; missing
 * keys leave the strings null and the id 0.
 */
package tv.cylenor.cxchatroom.utils.Responses;

/**
 * A user shown in the room's audience and guard lists.
 */
public class GuardInfo {

	private int userId;
	private String nickname;
	private String avatar;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
