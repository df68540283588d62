/*
 * Wraps a single int, matchSum, inside a data object on the shared web result base; data stays
 * null until setData runs.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class MatchCountResult extends BaseResultWeb {

    private MatchCountData data;

    public MatchCountData getData() {
        return data;
    }

    public void setData(MatchCountData data) {
        this.data = data;
    }

    public static class MatchCountData{
        private int matchSum;

        public int getMatchSum() {
            return matchSum;
        }

        public void setMatchSum(int matchSum) {
            this.matchSum = matchSum;
        }
    }
}
