/*
 * Gives Tencent login listeners default error and cancel handling that only logs, so subclasses
 * need to implement just onComplete.
 */
package unnamed;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class BaseUiListener implements IUiListener {
    public static final String TAG = "BaseUIListener";

    @Override
    public void onError(UiError uiError) {
        Log.e(TAG, "on Error----->" + uiError.toString());
    }

    @Override
    public void onCancel() {
        Log.e(TAG, "操作取消！");

    }
}
