/*
 * Contract for handing back either a parsed response body or an error type with its message.
 */
package unnamed;

import com.quanorio.modular.dataRequest.CommonBody;

public interface  DataResultCallback{

    void processRetData(CommonBody commonBody);

    void showInfo(int errorType, String errorMsg);
}
