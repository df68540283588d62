/*
 * Callbacks a requester fires when a request starts and when it ends, with the caller's dialog
 * flag.
 */
package unnamed;

import com.quanorio.tougu.net.Request;

public interface ProcessListener {
    void onStart(Request request, boolean isShowDialog);

    void onEnd(Request request, boolean isShowDialog);
}
