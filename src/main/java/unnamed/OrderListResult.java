/*
 * Holds an order list response (订单列表数据) as a flat list of OrderItem entries directly on the
 * result, extending BaseResultWeb rather than TouguBaseResult. getData replaces a missing list
 * with a stored empty ArrayList, so it never returns null.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 订单列表数据
 */
public class OrderListResult extends BaseResultWeb {
    /**
     * "data": [
     {
     "pid": 82,
     "porderId": 20160124000840,
     "tittle": "java"
     }
     ]
     */
    private List<OrderItem> data;

    public List<OrderItem> getData() {
        if (data == null) {
            data = new ArrayList<OrderItem>();
        }
        return data;
    }

    public void setData(List<OrderItem> data) {
        this.data = data;
    }

    public static class OrderItem {
        /**
         * long because order ids like the fourteen-digit sample in the field comment above exceed
         * the int maximum of 2147483647.
         */
        private long porderId;
        /**
         * The spelling tittle is kept by both accessors.
         */
        private String tittle;
        private int pid;

        public long getPorderId() {
            return porderId;
        }

        public void setPorderId(long porderId) {
            this.porderId = porderId;
        }

        public String getTittle() {
            return tittle;
        }

        public void setTittle(String tittle) {
            this.tittle = tittle;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }
    }
}
