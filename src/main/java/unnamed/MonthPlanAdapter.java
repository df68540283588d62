/*
 * Binds a list of DiscountResult.PackageItem to RecyclerView rows, one row per item, using the
 * dialog_neican_item layout. Each row shows the item's month count as text and its discount unless
 * that equals 10 折, and only the last row shows the tag image. The row at selectPosition gets the
 * red border and text colours, while every other row gets the gray ones. Clicks go from each view
 * holder to the listener it was given when it was created, together with the holder's position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;

import java.text.DecimalFormat;
import java.util.List;

public class MonthPlanAdapter extends RecyclerView.Adapter<MonthPlanAdapter.MonthPlanViewHolder> {


    private List<DiscountResult.PackageItem> list;
    private Context context;
    private ImageLoader imageLoader;
    private MonthPlanClickListener mItemClickListener;
    /**
     * Index of the highlighted row, 0 by default. Setting it changes no row on screen until the
     * adapter is notified and the rows are bound again.
     */
    private int selectPosition = 0;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * The listener is handed to each view holder in onCreateViewHolder, so it must be set before
     * rows are created. Holders made earlier keep the listener they were given.
     */
    public void setOnItemClickListener(MonthPlanClickListener listener) {
        mItemClickListener = listener;
    }

    public MonthPlanAdapter(Context context, List<DiscountResult.PackageItem> list) {

        this.context = context;
        this.list = list;
        imageLoader = new ImageLoader(context);
    }


    public interface MonthPlanClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public MonthPlanViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_neican_item, viewGroup, false);
        MonthPlanViewHolder cvh = new MonthPlanViewHolder(view, mItemClickListener);
        return cvh;
    }

    @Override
    public void onBindViewHolder(MonthPlanViewHolder myViewHolder, final int i) {
        // The holder's views are looked up on every bind rather than in the holder's constructor,
        // so those fields stay null until the first bind.
        myViewHolder.rl_border = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.rl_border);
        myViewHolder.tv_months = (TextView) myViewHolder.itemView.findViewById(R.id.tv_months);
        myViewHolder.tv_discount = (TextView) myViewHolder.itemView.findViewById(R.id.tv_discount);
        myViewHolder.tv_tag = (ImageView) myViewHolder.itemView.findViewById(R.id.tv_tag);

        if (selectPosition == i){
            myViewHolder.rl_border.setBackgroundResource(R.drawable.ad_tv_red_border);
            myViewHolder.tv_discount.setTextColor(context.getResources().getColor(R.color.font_f24439));
            myViewHolder.tv_months.setTextColor(context.getResources().getColor(R.color.font_f24439));
        }else {
            myViewHolder.rl_border.setBackgroundResource(R.drawable.ad_tv_gray_border);
            myViewHolder.tv_discount.setTextColor(context.getResources().getColor(R.color.font_999999));
            myViewHolder.tv_months.setTextColor(context.getResources().getColor(R.color.font_333333));
        }

        // Counts of 12 months or more are split into years and leftover months. For example, 24
        // gives 2年, 18 gives 1年6月, and 6 stays as 6个月.
        if (list.get(i).month / 12 != 0) {
            int month = list.get(i).month % 12;
            if (month == 0) {
                myViewHolder.tv_months.setText(list.get(i).month / 12 + "年");
            } else {
                myViewHolder.tv_months.setText(list.get(i).month / 12 + "年" + month + "月");
            }
        } else {
            myViewHolder.tv_months.setText(list.get(i).month + "个月");
        }

        // The discount is multiplied by 10 to give the 折 value. For example, 0.75 becomes 7.5 and
        // shows as (7.5折), and 0.8 becomes 8.0 and shows as (8折) because #.# drops a zero decimal.
        // Exactly 1.0 gives 10.0, which hides the view.
        Double zhekou = list.get(i).discount * 10.0;
        DecimalFormat df = new DecimalFormat("#.#");
        if (zhekou == 10.0) {
            myViewHolder.tv_discount.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_discount.setVisibility(View.VISIBLE);
            myViewHolder.tv_discount.setText("(" + df.format(zhekou) + "折)");
        }

        // The tag image is shown on the last row only, so appending items moves it to the new last
        // row on the next bind.
        if (i == list.size() - 1) {
            myViewHolder.tv_tag.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tv_tag.setVisibility(View.GONE);
        }
    }

    public class MonthPlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private MonthPlanClickListener myListener;

        private RelativeLayout rl_border;
        private TextView tv_months;
        private TextView tv_discount;
        private ImageView tv_tag;

        public MonthPlanViewHolder(View itemView, MonthPlanClickListener listener) {
            super(itemView);
            myListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // The position is read when the click happens, not stored when the holder was
                // bound.
                myListener.onItemClick(v, getPosition());
            }
        }
    }


}
