/*
 * Watchlist screen that shows the signed-in user's stocks for the current local group and keeps
 * their quotes fresh. Each row shows name, code, last price and one switchable column: change
 * percentage, change amount or total market value. Tapping that column cycles mFlag, and tapping
 * the titles cycles the static SORTORDER and TYPE_UPDOWN before the adapter's list is sorted
 * again. The RequestStockSecuritySummary refresh is posted on mHandler on resume, when the page
 * becomes visible, on pull-to-refresh and after loading, and it is removed on pause or when
 * hidden. On stop, the adapter's current rows are written back to the local store.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自选股信息
 *
 */
public class WatchlistFragment extends StockGroupFragment {

    private View mRoot;
    /**
     * Picks what the switchable column shows: 1 change percentage, 2 change amount, 3 total market
     * value; a tap on any row's value cycles it 1, 2, 3, 1.
     */
    int mFlag=1;
    /**
     * Sort direction index, cycled 0, 1, 2 by setUpDown and used as the index into SORTDRAWABLE
     * for the title arrows; being static, it keeps its value across instances.
     */
    public static  int TYPE_UPDOWN = 0;
    /**
     * Current sort key; static like TYPE_UPDOWN, and changed both by the column taps and by the
     * title taps.
     */
    public static SortOrder SORTORDER = SortOrder.ZDF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Shows the arrow next to the group title, which this screen uses.
        View root2 = root.findViewById(R.id.group1arrow);
        root2.setVisibility(View.VISIBLE);

        // Pull-to-refresh only posts the quote summary request; load-more does nothing.
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mHandler.post(RequestStockSecuritySummary);
            }
            @Override
            public void onLoadMore() {
            }
        });
        // Tapping the empty-list placeholder logs the click and opens login.
        root.findViewById(R.id.layout_no_stocks).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PointLogger.getInstance().addPointLog("click_zxg_tb");
                gotoLogin();
            }
        });
        mRoot=root;
        return root;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the post in onResume, so no refresh stays queued while the screen is paused.
        mHandler.removeCallbacks(RequestStockSecuritySummary);
    }

    @Override
    public void onStop() {
        super.onStop();
        // run() is called directly instead of being posted, so the rows are saved synchronously
        // before onStop returns.
        new Runnable(){
            @Override
            public void run() {
                String userId = UserManager.getInstance().getUserId();
                updateStockList(userId, String.valueOf(getCurrentLocalGroupId()), mAdapter.getData(), true);
            }
        }.run();
    }

    @Override
    public void onResume() {
        super.onResume();
        PointLogger.getInstance().addPointLog("path_zxg_zxhq");
        mHandler.post(RequestStockSecuritySummary);
    }

    @Override
    protected void itemClicked() {
        super.itemClicked();
        PointLogger.getInstance().addPointLog("path_zxg_zxgpage_in");
    }


    /**
     * Row binding with view recycling: a fresh view gets a holder stored in its tag, and a
     * recycled view reuses it. Every branch below sets both the text and the background of the
     * switchable column, so a recycled row never keeps an old state.
     */
    @Override
    protected View getAdapterView(List<MyStockListItem> list, int i, View view, ViewGroup viewGroup) {
        ViewHolderHelper.ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.stocknew_listitem, viewGroup, false);
            holder = ViewHolderHelper.ViewHolder.get(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderHelper.ViewHolder) view.getTag();
        }
        final TextView stockName = (TextView) holder.getView(R.id.tv_stockname);
        TextView stockCode = (TextView) holder.getView(R.id.tv_stockcode);
        TextView price = (TextView) holder.getView(R.id.tv_price);//最新价
        final TextView zhangdiefu = (TextView) holder.getView(R.id.tv_zhangdiefu);//最新涨跌幅
        ImageView ani=(ImageView)holder.getView(R.id.ani);
        MyStockListItem data = list.get(i);
        stockName.setText(data.getStockName());
        stockCode.setText(data.getStockCode());
        price.setText(StockUtils.PriceDoubleToString(data.getLastPrice(), 2));
        // Rows without quote data show "--" on the grey shape, whatever the trade status.
        if (data.isSeted()) {
            switch (data.getTradeSatus()) {
                case 0:
                case 3:
                case 101:
                case 103:
                    // The ratio is scaled to a percentage: a ratio of 0.0123 gives zdf 1.23, which
                    // mode 1 shows with a "%" suffix.
                    double zdf = data.getPxChgRadio() * 100;
                    if (mFlag == 1) {
                        zhangdiefu.setText(StockUtils.DiffDoubleToString(zdf, 2) + "%");
                    } else if (mFlag == 2) {
                        zhangdiefu.setText(StockUtils.DiffDoubleToString(data.getnPxChg(), 2));
                    }else{
                        // Market value is shown only for stock types starting with "s"; other
                        // types show "--".
                        if(data.getStockType().startsWith("s")){
                            zhangdiefu.setText(StockUtils.doubleToStringAmo(data.getMarketValue()));
                        }else{
                            zhangdiefu.setText("--");
                        }
                    }
                    // The colour always follows the change percentage, even in modes 2 and 3; zero
                    // counts as a rise and gets the f24439 shape.
                    if (zdf >= 0) {
                        zhangdiefu.setBackgroundResource(R.drawable.buttonshape_f24439_full);
                    }else{
                        zhangdiefu.setBackgroundResource(R.drawable.buttonshape_2dbb55_full);
                    }
                    price.setText(StockUtils.PriceDoubleToString(data.getLastPrice(), 2));
                    break;
                // For these statuses, modes 1 and 2 show the suspended label, and mode 3 still
                // shows market value on the grey shape.
                case 2:
                case 107:
                    zhangdiefu.setBackgroundResource(R.drawable.buttonshape_5a5e64_full);
                    if (mFlag == 1 || mFlag == 2) {
                        zhangdiefu.setText("停牌");
                    } else {
                        zhangdiefu.setText(StockUtils.doubleToStringAmo(data.getMarketValue()));
                    }
                    break;
                case 104:
                    //未上市
                    zhangdiefu.setText("未上市");
                    zhangdiefu.setBackgroundResource(R.drawable.buttonshape_5a5e64_full);
                    break;
                default:
                    zhangdiefu.setBackgroundResource(R.drawable.buttonshape_5a5e64_full);
                    zhangdiefu.setText("--");
                    break;
            }
        } else {
            zhangdiefu.setText("--");
            zhangdiefu.setBackgroundResource(R.drawable.buttonshape_5a5e64_full);
        }

        // mFlag belongs to the fragment, so a tap on one row switches the column of every row and
        // updates SORTORDER and the third title to match.
        zhangdiefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFlag==3){
                    mFlag=1;
                }else{
                    mFlag++;
                }
                PointLogger.getInstance().addPointLog("click_zxg_gpx");
                switch (mFlag){
                    case 1:
                        SORTORDER = SortOrder.ZDF;
                        setTitle3Text("涨跌幅");
                        break;
                    case 2:
                        SORTORDER = SortOrder.ZDE;;
                        setTitle3Text("涨跌额");
                        break;
                    case 3:
                        SORTORDER = SortOrder.ZSZ;
                        setTitle3Text("总市值");
                        break;
                }
                // Gives the adapter its current list again, so every row is bound again in the new
                // mode.
                mAdapter.setData(mAdapter.getData());
            }
        });
        return view;
    }

    @Override
    protected void onTitleArrowClick(View arrow) {
        // The price arrow advances the direction and re-sorts the adapter's list in place; unlike
        // a tap on the price title, it does not switch SORTORDER to ZXJ.
        switch (arrow.getId()) {
            case R.id.group2arrow: {
                setUpDown(2);
                List<MyStockListItem> sortUpDown = sortUpDown(mAdapter.getData());
                mAdapter.setData(sortUpDown);
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, any queued refresh is cancelled; when shown, an empty adapter list is first
        // refilled from the local store and then a refresh is posted.
        if (isVisibleToUser == false) {
            if (mHandler != null){
                mHandler.removeCallbacks(RequestStockSecuritySummary);
            }
        } else {
            PointLogger.getInstance().addPointLog("page_zxg_zxhq");
            // Without an adapter or its data, nothing is refreshed.
            if (mAdapter == null || mAdapter.getData() == null) {
                return;
            }else{
                if(mAdapter.getData().size()==0){
                    mStockList = getUserLocalGroupStockList();
                    mAdapter.setData(mStockList);
                }
                mHandler.post(RequestStockSecuritySummary);
            }
        }
    }
    /**
     * Sort keys: ZXJ is used for the price title, and ZDF, ZDE and ZSZ match mFlag 1, 2 and 3.
     */
    public static enum SortOrder {
        /**
         * 不排序
         */
        NORMAL,
        /**
         * 最新价
         */
        ZXJ,
        /**
         * 涨跌幅
         */
        ZDF,
        /** 涨跌额 */
        ZDE,
        /** 总市值 */
        ZSZ;
    }
    @Override
    protected View getFootView(LayoutInflater inflater) {
        // Footer at the end of the list that opens the stock-add screen.
        View footView = inflater.inflate(R.layout.stocklistfoot, null);
        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StockSearchActivity.goToStockAddActivity(getContext());
            }
        });
        return footView;
    }

    @Override
    protected void initNoStockView(TextView toLogin, TextView toAdd, TextView content, ImageView image) {
        super.initNoStockView(toLogin, toAdd, content, image);
        toLogin.setText("关注");
        toAdd.setText("才能拥有");
        content.setText("个性功能 定制信息");
        image.setImageResource(R.drawable.nostocklist);
    }

    @Override
    protected void doLoginCurrentGroupHasStocks() {
        super.doLoginCurrentGroupHasStocks();

        mTitleHeadView.setVisibility(View.VISIBLE);
        mNoStockView.setVisibility(View.GONE);
        mUnLoginView.setVisibility(View.GONE);
        mAddStockView.setVisibility(View.GONE);
        mXListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doLoginCurrentGroupNoStocks() {
        super.doLoginCurrentGroupNoStocks();
        mTitleHeadView.setVisibility(View.VISIBLE);
        mNoStockView.setVisibility(View.GONE);
        mUnLoginView.setVisibility(View.GONE);
        mAddStockView.setVisibility(View.VISIBLE);
        mXListView.setVisibility(View.GONE);
    }

    @Override
    protected void doLoginNoStocks() {
        super.doLoginNoStocks();
        mTitleHeadView.setVisibility(View.GONE);
        mNoStockView.setVisibility(View.VISIBLE);
        mUnLoginView.setVisibility(View.GONE);
        mXListView.setVisibility(View.GONE);
        // The bottom of the empty view opens the stock-add screen.
        View bottom = mNoStockView.findViewById(R.id.bottom);
        bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StockSearchActivity.goToStockAddActivity(getContext());
            }
        });
    }

    @Override
    protected void doUnLoginHasStocks() {
        super.doUnLoginHasStocks();
        mTitleHeadView.setVisibility(View.VISIBLE);
        mNoStockView.setVisibility(View.GONE);
        mUnLoginView.setVisibility(View.VISIBLE);
        mXListView.setVisibility(View.VISIBLE);
        mAddStockView.setVisibility(View.GONE);
        // While logged out with stocks, the list stays visible and the login banner leads to
        // login.
        mUnLoginView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });
    }

    @Override
    protected void doUnLoginNoStocks() {
        super.doUnLoginNoStocks();
        mTitleHeadView.setVisibility(View.GONE);
        mNoStockView.setVisibility(View.VISIBLE);
        mUnLoginView.setVisibility(View.GONE);
        mXListView.setVisibility(View.GONE);
        mAddStockView.setVisibility(View.GONE);
        // Same add-stock link as in doLoginNoStocks.
        View bottom = mNoStockView.findViewById(R.id.bottom);
        bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StockSearchActivity.goToStockAddActivity(getContext());
            }
        });

    }
    @Override
    protected boolean canShow() {
        return true;
    }

    @Override
    protected void onTitleItemClick(View view) {
        switch (view.getId()) {
            case R.id.group2: {
                // Coming from another key: the direction resets to 0 and the third title's arrow
                // goes back to SORTDRAWABLE[0], so the setUpDown call below makes the first tap
                // sort the price column with direction 1.
                if(SORTORDER != SortOrder.ZXJ){
                    TYPE_UPDOWN = 0;
                    SORTORDER= SortOrder.ZXJ;
                    setTitle3ImageResource(SORTDRAWABLE[TYPE_UPDOWN]);
                }
                setUpDown(2);
                List<MyStockListItem> sortUpDown = sortUpDown(mAdapter.getData());
                mAdapter.setData(sortUpDown);
                break;
            }
            case R.id.group3: {
                // Leaving the price key: the key follows mFlag (for example, mFlag 2 picks ZDE),
                // and the price arrow resets.
                if(SORTORDER == SortOrder.ZXJ){
                    TYPE_UPDOWN = 0;
                    if(mFlag==1){
                        SORTORDER = SortOrder.ZDF;
                    }else if(mFlag==2){
                        SORTORDER= SortOrder.ZDE;
                    }else{
                        SORTORDER= SortOrder.ZSZ;
                    }
                    setTitle2ImageResource(SORTDRAWABLE[TYPE_UPDOWN]);
                }
                setUpDown(3);
                // Sorts a copy, because sortUpDown reorders its argument in place and may move
                // rows to the end; the adapter then receives the sorted copy.
                ArrayList<MyStockListItem> arrayList = new ArrayList<MyStockListItem>(mAdapter.getData());
                List<MyStockListItem> sortUpDown = sortUpDown(arrayList);
                mAdapter.setData(sortUpDown);
                break;
            }
            // Other title items go to the base handling.
            default:
                super.onTitleItemClick(view);
                break;
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // If there is no current group, mStockList keeps its previous value and the title is left
        // unchanged.
        MyStockCombination currentGroup = getCurrentGroup();
        if (currentGroup != null) {
            mStockList = getUserLocalGroupStockList();
            // The local rows are merged for the current group id before being shown.
            mStockList = mergeStockList(mStockList, getCurrentLocalGroupId());
        }
        if (currentGroup != null) {
            setTitle1Text(currentGroup.getGroupName());
        }
        mAdapter.setData(mStockList);
        // A refresh is posted only when there is at least one row.
        if (mStockList != null && mStockList.size() > 0) {
            mHandler.post(RequestStockSecuritySummary);
        }
    }

    @Override
    protected List<MyStockListItem> sortList(List<MyStockListItem> list) {
        return sortUpDown(list);
    }

    /**
     * Returns the list it was given, reordered in place, except when it is null with direction 0,
     * where a new empty list is returned.
     */
    private List<MyStockListItem> sortUpDown(final List<MyStockListItem> list) {
        // Both branches sort by MyStockListItem's natural ordering. With a direction set and a
        // change-based key, rows whose trade status is not 0, 3, 101 or 103 are then moved behind
        // those trading rows, keeping their sorted order.
        if(TYPE_UPDOWN != 0){
            Collections.sort(list);
            if(SORTORDER == SortOrder.ZDE || SORTORDER==SortOrder.ZDF) {
                List<MyStockListItem> tingpaiList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    MyStockListItem liveChangeMessage = list.get(i);
                    int status = liveChangeMessage.getTradeSatus();
                    if (status == 0 || status == 3 || status == 101 || status == 103) {
                    } else {
                        tingpaiList.add(liveChangeMessage);
                    }
                }
                list.removeAll(tingpaiList);
                list.addAll(tingpaiList);
            }
        }else{
            if (list == null) {
                return new ArrayList<MyStockListItem>();
            } else {
                Collections.sort(list);
            }
        }
        return list;
    }

    /**
     * Advances the direction 0, 1, 2, 0 (for example, 2 becomes 0) and sets the matching arrow on
     * title 2 or 3; any other group value changes only the direction.
     */
    private void setUpDown(int group){
        if (TYPE_UPDOWN == 2){
            TYPE_UPDOWN = 0;
        }else{
            TYPE_UPDOWN++;
        }
        if(group==2){
            setTitle2ImageResource(SORTDRAWABLE[TYPE_UPDOWN]);
        }else if(group==3){
            setTitle3ImageResource(SORTDRAWABLE[TYPE_UPDOWN]);
        }

    }

}
