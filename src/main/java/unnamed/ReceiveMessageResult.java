/*
 * Wraps a response holding a product id and an int receive-message flag in ReceiveMessageData, on
 * the BaseResultWeb base.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class ReceiveMessageResult extends BaseResultWeb {
    private ReceiveMessageData data;

    public static class ReceiveMessageData {
        private int pid;
        /**
         * An int, not a boolean; which values mean on or off is not decided in this class.
         */
        private int isReceiveMessage;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getIsReceiveMessage() {
            return isReceiveMessage;
        }

        public void setIsReceiveMessage(int isReceiveMessage) {
            this.isReceiveMessage = isReceiveMessage;
        }
    }

    /**
     * Returns null until setData is called; there is no default object.
     */
    public ReceiveMessageData getData() {
        return data;
    }

    public void setData(ReceiveMessageData data) {
        this.data = data;
    }
}
