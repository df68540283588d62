/*
 * Response type for chart data: a TouguBaseResult carrying one ChartData, which holds a list of
 * date strings, a list of float values and an mdate string.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表数据返回类
 */
public class ChartDataResult extends TouguBaseResult {

    /**
     * 数据对象
     */
    private ChartData data;

    public ChartData getData() {
        return data;
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    public static class ChartData {
        private String mdate;
        private List<String> datesList; // 日期

        private List<Float> valuesList;

        public String getMdate() {
            return mdate;
        }

        public void setMdate(String mdate) {
            this.mdate = mdate;
        }

        /**
         * Creates and stores an empty list when none is set, so callers never get null; the stored
         * list itself is returned, so edits change this object.
         */
        public List<String> getDatesList() {
            if (datesList == null)
                datesList = new ArrayList<String>();
            return datesList;
        }

        public void setDatesList(List<String> datesList) {
            this.datesList = datesList;
        }

        /**
         * Same lazy empty-list rule as getDatesList.
         */
        public List<Float> getValuesList() {
            if (valuesList == null)
                valuesList = new ArrayList<Float>();
            return valuesList;
        }

        public void setValuesList(List<Float> valuesList) {
            this.valuesList = valuesList;
        }
    }

}
