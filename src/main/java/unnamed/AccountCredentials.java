/*
 * Holds a chat account's username and password with a server return code and message;
 * objectFromData parses one from JSON with Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.Serializable;

public class AccountCredentials implements Serializable{

	private static final long serialVersionUID = 1L;
	public String password;
	public String username;
	public int retCode;
	public String retMsg;

	public static AccountCredentials objectFromData(String str) {

		return new Gson().fromJson(str, AccountCredentials.class);
	}
	

}
