/*
 * Registers a new account from a mobile number, password and verification code. The constructor
 * stores the inputs in a RegistBean and obtains the NetManager. regist then checks the password
 * locally, assembles the form parameters and sends a JSON request. That request's callbacks show
 * toasts and forward success, failure, start and end to the caller's RegistListener. A password
 * that fails the check only produces a toast, and nothing is sent.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.RegistResultBean;
import com.quanorio.tougu.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.quanorio.tougu.net.NetManager;

public class RegistManager {

    private NetManager mNetManager;
    private Context mContext;
    private RegistListener mListener;
    private RegistBean mRegistBean;
    /**
     * Caller callbacks; onSuccess fires only when the server's result code is 0, while onStart and
     * onEnd wrap each sent request.
     */
    public interface RegistListener{
        public void onSuccess(String method, NewLoginResult data);
        public void onFailure(String method, int code, String msg, Object data);
        public void onStart(Request request);
        public void onEnd(Request request);
    }
    /**
     * bindMsg becomes the verification code sent as verifyCode; imageUrl and invitationCode may be
     * null, and are then left out of the request.
     */
    public RegistManager(Context context, String mobile, String pwd, String bindMsg,@Nullable String imageUrl,
                @Nullable String invitationCode, RegistListener listener){
        mContext = context;
        mRegistBean = new RegistBean(mobile, pwd, bindMsg, imageUrl, invitationCode);
        mNetManager = NetManager.init(mContext);
        mListener = listener;
    }

    public void regist(){
        if(isPwdAvaliable(mRegistBean.password)){
            Map<String,String> params = new HashMap<>();
            // The password is sent twice as MD5 hashes: password from its lowercase form and
            // password1 from the text as typed, so Abc123 and abc123 share the first hash but not
            // the second.
            params.put("password", StringUtils.md5(mRegistBean.password.toLowerCase(Locale.CHINA)));
            params.put("password1", StringUtils.md5(mRegistBean.password));
            params.put("mobile", mRegistBean.mobile);
            params.put("verifyCode", mRegistBean.verifyCode);

            // Optional fields are added only when non-empty, so the server gets no key at all
            // rather than an empty value.
            if(!StringUtils.isEmpty(mRegistBean.avatarUrl)){
                params.put("imageURL", mRegistBean.avatarUrl);
            }
            if(!StringUtils.isEmpty(mRegistBean.invitationCode)){
                params.put("invitationCode", mRegistBean.invitationCode);
            }
            params.put("appParam", "TG");
            params.put("bizSource", "android");
            params.put("charset", "utf-8");
            Log.e("====", "params------>" + params.keySet());
            JsonRequest<NewLoginResult> req = new JsonRequest<NewLoginResult>(1,
                    "https://sso.example/sso/passport/addUserPassportAppV2.jsp",
                    params,
                    new RequestHandlerListener<NewLoginResult>(mContext){

                        @Override
                        public void onSuccess(String method, NewLoginResult data) {
                            // A delivered response can still carry a non-zero result code; the
                            // listener is then not told, and only the server's message is toasted.
                            if(data.getResultCode() == 0){
                                if(mListener != null){
                                    mListener.onSuccess(method, data);
                                }
                            }else {
                                showToast(data.getResultMsg());
                            }

                        }

                        @Override
                        public void onFailure(String method, int code, String msg, Object data) {
                            // A RegistResultBean payload has its code and message logged through
                            // PointLogger before the listener is told and the toast shown.
                            if(data != null && data instanceof RegistResultBean){
                                RegistResultBean bean = (RegistResultBean) data;
                                PointLogger.getInstance().addLog("10007", AccountUrls.RIGIST_AND_LOGIN,
                                        String.valueOf(bean.getResultCode()), bean.getResultMsg());
                            }
                            if(mListener != null){
                                mListener.onFailure(method, code, msg, data);
                            }
                            showToast(msg);
                        }

                        @Override
                        public void onStart(Request request) {
                            super.onStart(request);
                            if(mListener != null){
                                mListener.onStart(request);
                            }
                        }

                        @Override
                        public void onEnd(Request request) {
                            super.onEnd(request);
                            if(mListener != null){
                                mListener.onEnd(request);
                            }
                        }
                    },
                    NewLoginResult.class);
            send(req);
        }
    }

    /**
     * 判断密码是否合理
     */
    private boolean isPwdAvaliable(String pwd) {
        // Length is checked before characters, so each bad password gets a single toast: abc12
        // fails on length, while abc 123 (seven characters with a space) passes length but fails
        // the pattern of letters, digits, underscore, dot and minus. pwd must not be null.
        String regx = "^([-\\.\\w]){6,20}$";
        boolean matches = pwd.matches(regx);
        int len = pwd.length();
        if (len < 6 || len > 20) {
            showToast("密码长度要求在6-20之间！");
            return false;
        }else if (matches == false) {
            showToast("密码包含特殊字符！(只能包含字母/数字/下划线/小数点/减号)");
            return false;
        }
        return true;

    }

    /**
     * Without a NetManager the request is dropped with no callback to the listener.
     */
    private void send(Request req){
        if (mNetManager != null) {
            mNetManager.send(req);
        }
    }

    private void showToast(String toast){
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holder for the constructor inputs; regist reads its fields directly.
     */
    class RegistBean{
        String mobile;
        String password;
        String verifyCode;
        String avatarUrl;
        String invitationCode;

        public RegistBean(String mobile, String password, String verifyCode,
                          String avatarUrl, String invitationCode) {
            super();
            this.mobile = mobile;
            this.avatarUrl = avatarUrl;
            this.verifyCode = verifyCode;
            this.invitationCode = invitationCode;
            this.password = password;
        }

    }
}
