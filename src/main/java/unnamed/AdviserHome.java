/*
 * Models an adviser home-page response as public fields that Gson fills by reflection, matching
 * JSON keys to field names. The top level carries a return code, a message and a data block. The
 * data block nests the adviser profile (with a list of activity links), a live-room summary (with
 * its latest chat messages), several integer switches and a share URL. Each class has its own
 * objectFromData, so a caller can parse the whole response or any nested fragment on its own. Keys
 * absent from the JSON leave fields at 0, 0.0 or null.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class AdviserHome implements Serializable{

    public AdviserHomeData data;
    public int retCode;
    public String msg;

    /**
     * Builds a new Gson on each call and maps the string onto this class. Malformed JSON makes
     * Gson throw JsonSyntaxException rather than return a partial object.
     */
    public static AdviserHome objectFromData(String str) {

        return new Gson().fromJson(str, AdviserHome.class);
    }

    @Override
    public String toString() {
        return "AdvestHome{" +
                "data=" + data +
                ", retCode=" + retCode +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Static nested, so Gson can create it without an enclosing AdviserHome instance. It is filled
     * through the data field during the outer parse.
     */
    public static class AdviserHomeData {

        public AdviserProfile adviser;
        public int liveRoomExist;
        public LiveRoomInfo live;
        public int canSendIM;
        public int canAsk;
        public int isFocus;
        public String shareURL;

        public static AdviserHomeData objectFromData(String str) {

            return new Gson().fromJson(str, AdviserHomeData.class);
        }

        /**
         * Profile block of the adviser: numeric fields stay 0 and strings stay null when the JSON
         * omits them.
         */
        public static class AdviserProfile {

            public int id;
            public String mobile;
            public String userId;
            public String userName;
            public int sex;
            public String identityId;
            public String trueName;
            public int type;
            public int verify;
            public int scope;
            public int level;
            public String city;
            public String province;
            public long ctime;
            public long utime;
            public int averageResponseTime;
            public String typeDesc;
            public int status;
            public int focusUserSendNum;
            public int fansNum;
            public int signUserSendNum;
            public int answerNumber;
            public int liveNum;
            public long actionCtime;
            public long actionUtime;
            /**
             * Gson reads the declared element type from this generic field, so each JSON array
             * element becomes an AdviserActivity holding only its url.
             */
            public List<AdviserActivity> activities;
            public String company;
            public String position;
            public String passportName;
            public int isAdviser;
            public String certificationNum;
            public String intro;
            public String about;
            public double useSatisfaction;
            public int approvalNum;
            public int signNum;
            public String label;
            public int experienceScope;
            public int profession;
            public int income;
            public String loginId;
            public String qq;
            public String orgName;
            public int growupVal;
            public int diagnosticStockRank;
            public int rankNum;
            public String rankDec;
            public String headImage;
            public String investDirection;
            public String introShare;

            public static AdviserProfile objectFromData(String str) {

                return new Gson().fromJson(str, AdviserProfile.class);
            }

            public static class AdviserActivity {

                public String url;

                public static AdviserActivity objectFromData(String str) {

                    return new Gson().fromJson(str, AdviserActivity.class);
                }
            }
        }

        /**
         * Live-room block. lastContents is filled the same way, one LiveChatMessage per array
         * element, and stays null if the key is missing.
         */
        public static class LiveRoomInfo {

            public int roomId;
            public String roomName;
            public int roomStatus;
            public int uvNum;
            public List<LiveChatMessage> lastContents;

            public static LiveRoomInfo objectFromData(String str) {

                return new Gson().fromJson(str, LiveRoomInfo.class);
            }

            public static class LiveChatMessage implements Serializable{

                public String content;
                public long time;

                public static LiveChatMessage objectFromData(String str) {

                    return new Gson().fromJson(str, LiveChatMessage.class);
                }
            }
        }
    }
}
