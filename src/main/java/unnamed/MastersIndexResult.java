/*
 * Wraps the contest list response (大赛列表返回数据) in one MastersIndexData holding a banner image URL
 * and two lists typed Object. Both list getters create and store an empty ArrayList on first read
 * when the field is null, while getData and getMastersMatchImgUrl may return null.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 大赛列表返回数据
 */
public class MastersIndexResult extends TouguBaseResult {
    private MastersIndexData data;

    public MastersIndexData getData() {
        return data;
    }

    public void setData(MastersIndexData data) {
        this.data = data;
    }

    public static class MastersIndexData implements Serializable{
        /**
         * Entries are untyped Object, so each one must be checked and cast before use.
         */
        private List<Object> dataList;
        private String mastersMatchImgUrl;
        private List<Object> indexDataList;

        public List<Object> getIndexDataList() {
            if (indexDataList == null) {
                indexDataList = new ArrayList<Object>();
            }
            return indexDataList;
        }

        /**
         * The parameter named dataList sets indexDataList, not the dataList field.
         */
        public void setIndexDataList(List<Object> dataList) {
            this.indexDataList = dataList;
        }

        public List<Object> getDataList() {
            if (dataList == null) {
                dataList = new ArrayList<Object>();
            }
            return dataList;
        }

        public void setDataList(List<Object> data) {
            this.dataList = data;
        }

        public String getMastersMatchImgUrl() {
            return mastersMatchImgUrl;
        }

        public void setMastersMatchImgUrl(String mastersMatchImgUrl) {
            this.mastersMatchImgUrl = mastersMatchImgUrl;
        }
    }
}
