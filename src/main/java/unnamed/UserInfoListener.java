/*
 * Callbacks for changes to a user's Sid and name, plus queries for multi-user support and the
 * user's account license.
 */
package unnamed;

public interface UserInfoListener{

	/**
	 * 用户的Sid发生变更
	 */
	void onSidChanged(String oldSid, String newSid);
	
	/**
	 * 用户的名字发生变更
	 */
	void onNameChanged(String oldName, String newName);
	
	/**
	 * 是否支持多用户
	 */
	boolean isMultiable();
	
	/**
	 * 获取用户帐号
	 */
	String getUserLicense();
	
}
