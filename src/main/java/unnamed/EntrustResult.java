/*
 * Carries the server's reply to placing an entrust order: the assigned entrustNo and the
 * entrustTime, both as strings inside a data object that may be null.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class EntrustResult extends BaseResultWeb {

    private EntrustData data;

    public EntrustData getData() {
        return data;
    }

    public void setData(EntrustData data) {
        this.data = data;
    }

    public static class EntrustData{
        /**
         * Stored as a String here, whereas the entrust list holds the time as a long plus text.
         */
        private String entrustTime;
        private String entrustNo;

        public String getEntrustNo() {
            return entrustNo;
        }

        public void setEntrustNo(String entrustNo) {
            this.entrustNo = entrustNo;
        }

        public String getEntrustTime() {
            return entrustTime;
        }

        public void setEntrustTime(String entrustTime) {
            this.entrustTime = entrustTime;
        }
    }
}
