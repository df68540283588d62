/*
 * Holds the fields of a QQ authorization response. objectFromData builds one from JSON with Gson,
 * and access_token is inherited from BaseAccessToken.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * qq授权返回的bean
 */
public class QqAccessToken extends BaseAccessToken {

    public int ret;
    public String pay_token;
    public String pf;
    public long expires_in;
    public String openid;
    public String pfkey;
    public String msg;
    public int login_cost;
    public int query_authority_cost;
    public int authority_cost;


    public static QqAccessToken objectFromData(String str) {

        return new Gson().fromJson(str, QqAccessToken.class);
    }


}
