/*
 * Fills RecyclerView rows from a list of DiscountResult.PackageItem, using the
 * dialog_select_months_item layout. Each row shows the item's length in years and months and its 折
 * discount unless that equals 10, and only the final row shows the tag image. The row whose index
 * equals selectPosition gets the red border and text colours, and all others get the gray ones. A
 * click on any row is forwarded, with the holder's position, to the listener that the holder
 * received when it was created.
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

public class SelectMonthsAdapter extends RecyclerView.Adapter<SelectMonthsAdapter.SelectMonthsViewHolder> {


    private List<DiscountResult.PackageItem> list;
    private Context context;
    private ImageLoader imageLoader;
    private SelectMonthsClickListener mItemClickListener;
    /**
     * Highlighted row index, starting at 0. Changing it alters nothing on screen until the adapter
     * is notified and rows are rebound.
     */
    private int selectPosition = 0;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * The listener is passed into each holder when onCreateViewHolder builds it, so set it before
     * any row is created. Holders built earlier keep the listener they were given.
     */
    public void setOnItemClickListener(SelectMonthsClickListener listener) {
        mItemClickListener = listener;
    }

    public SelectMonthsAdapter(Context context, List<DiscountResult.PackageItem> list) {

        this.context = context;
        this.list = list;
        imageLoader = new ImageLoader(context);
    }


    public interface SelectMonthsClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never runs against it.
        return list == null ? 0 : list.size();
    }

    @Override
    public SelectMonthsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_months_item, viewGroup, false);
        SelectMonthsViewHolder cvh = new SelectMonthsViewHolder(view, mItemClickListener);
        return cvh;
    }

    @Override
    public void onBindViewHolder(SelectMonthsViewHolder myViewHolder, final int i) {
        // The row's views are found again on each bind and stored in the holder. Before the first
        // bind these fields are null.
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

        // A length of 12 months or more is shown as years plus leftover months. For example, 36
        // gives 3年, 15 gives 1年3月, and 9 stays as 9个月.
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

        // The discount is multiplied by 10 to give the 折 value. For example, 0.75 gives 7.5, shown
        // as (7.5折), and 0.9 gives 9.0, shown as (9折) because #.# drops a zero decimal. A discount
        // of exactly 1.0 gives 10.0, which hides the view.
        Double zhekou = list.get(i).discount * 10.0;
        DecimalFormat df = new DecimalFormat("#.#");
        if (zhekou == 10.0) {
            myViewHolder.tv_discount.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_discount.setVisibility(View.VISIBLE);
            myViewHolder.tv_discount.setText("(" + df.format(zhekou) + "折)");
        }

        // The tag image appears only on the row at list.size() - 1. Other rows hide it, which
        // matters because holders are reused.
        if (i == list.size() - 1) {
            myViewHolder.tv_tag.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tv_tag.setVisibility(View.GONE);
        }
    }

    public class SelectMonthsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private SelectMonthsClickListener myListener;

        private RelativeLayout rl_border;
        private TextView tv_months;
        private TextView tv_discount;
        private ImageView tv_tag;

        public SelectMonthsViewHolder(View itemView, SelectMonthsClickListener listener) {
            super(itemView);
            myListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // The position is read at click time rather than stored when the holder was bound.
                myListener.onItemClick(v, getPosition());
            }
        }
    }


}
