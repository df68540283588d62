/*
 * Abstract base for stock-group screens that connects two presenters and the local stock store to
 * subclasses. The anonymous presenter subclasses receive network results, let the presenter handle
 * each one through super, and then forward it to this fragment's hook of the matching name, which
 * subclasses implement. Local reads and writes go through LocalStockManagePresent.getDefault(),
 * keyed by user id, which is usually the signed-in user from UserManager. Network requests go
 * through the presenters, except the group-list sync, which goes to SyncManager.
 */
package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummaryList;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.newstock.GroupAddResult;
import com.quanorio.tougu.net.result.newstock.GroupListResult;
import com.quanorio.tougu.net.result.newstock.GroupProfitResult;
import com.quanorio.tougu.net.result.newstock.LastClosePxResult;
import com.quanorio.tougu.net.result.newstock.StockAddResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.net.result.newstock.StockProfitResult;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.presenter.IMyStockGroupPresenter;
import com.quanorio.tougu.presenter.IMyStockNewPresenter;
import com.quanorio.tougu.stock.IStockGroupInterface;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.List;

/**
 * 股票分组基类
 *
 */
public abstract class StockGroupBaseFragment extends BaseFragment implements IStockGroupInterface {

    /** 股票的分组数据处理呈现类 */
    private IMyStockNewPresenter mMyStockPresenter= new IMyStockNewPresenter(this){

        // Each override here first lets the presenter do its own handling through super, then
        // passes the same arguments to the hook named without the "on" prefix, so a subclass sees
        // a result only after the presenter has processed it.
        @Override
        public void onStockProfitSuccess(StockProfitResult result) {
            super.onStockProfitSuccess(result);
            stockProfitSuccess(result);
        }
        // Activation is handled by the presenter alone; no hook is called for it.
        @Override
        public void onUserAcSuccess(String userId) {
            super.onUserAcSuccess(userId);
        }
        @Override
        public void onGroupStockListFail(String userId, String groupId) {
            super.onGroupStockListFail(userId, groupId);
            groupStockListFail(userId, groupId);
        }
        @Override
        public void onGroupListFail(String userId, int code) {
            super.onGroupListFail(userId, code);
            groupListFail(userId, code);
        }
        @Override
        public void onGroupStockListSuccess(String userId, String groupId, StockListByGroupResult groupStockList, boolean onlySyncList) {
            super.onGroupStockListSuccess(userId, groupId, groupStockList, onlySyncList);
            groupStockListSuccess(userId, groupId, groupStockList, onlySyncList);
        }
        @Override
        public void onAddMyStockSuccess(String userId, List<MyStockListItem> stockList,String groupId,StockAddResult result, boolean sync) {
            super.onAddMyStockSuccess(userId, stockList, groupId, result, sync);
            addMyStockSuccess(userId, stockList, groupId, result, sync);
        }
        @Override
        public void onGroupListSuccess(String userId, int defaultUserGroupId, GroupListResult groupListResult) {
            super.onGroupListSuccess(userId, defaultUserGroupId, groupListResult);
            groupListSuccess(userId, groupListResult);
        }
        @Override
        public void onSecuritySummaryListSuccess(final HqInterface$SecuritySummaryList result) {
            super.onSecuritySummaryListSuccess(result);
            securitySummaryListSuccess(result);
        }
        @Override
        public void onStockLastClosePxSuccess(LastClosePxResult result) {
            super.onStockLastClosePxSuccess(result);
            stockLastClosePxSuccess(result);
        }
    };

    /**
     * Presenter for group-level requests, whose profit, update and add replies arrive on the
     * overrides below.
     */
    private IMyStockGroupPresenter mMyStockGroupPresenter = new IMyStockGroupPresenter(this){

        @Override
        public void onGroupProfitSuccess(String userId,String groupId,GroupProfitResult groupProfitResult) {
            super.onGroupProfitSuccess(userId,groupId,groupProfitResult);
            groupProfitSuccess(userId,groupId,groupProfitResult);
        }

        @Override
        public void onGroupProfitEnd(){
            super.onGroupProfitEnd();
            groupProfitEnd();
        }

        @Override
        public void onGroupUpdateSuccess(String userId,String groupId,int groupVisId,BaseResultWeb result){
            super.onGroupUpdateSuccess(userId,groupId,groupVisId,result);
            // 分组更新完成
            MyStockCombination currentGroup = LocalStockManagePresent.getDefault().getCurrentLocalGroup(userId);
            // Applies the update only when the store's current group belongs to this user and has
            // this id, compared as text: a local group id of 42 matches groupId "42", while any
            // other group leaves the store untouched and skips the hook.
            if (currentGroup != null
                    && currentGroup.getUserid().equals(userId)
                    && String.valueOf(currentGroup.getGroupid()).equals(groupId))
            {
                // 当前用户当前股票组
                currentGroup.setGroupVisId(groupVisId);
                // Saves the new visible id to the local store before the hook runs, so anything
                // the hook reads from the store already carries it.
                LocalStockManagePresent.getDefault().updateLocalGroup(currentGroup);
                groupUpdateSuccess(userId,groupId,groupVisId,result);
            }
        }

        @Override
        public void onGroupAddSuccess(String userId,String groupName,int groupId,GroupAddResult groupAddResult) {
            super.onGroupAddSuccess(userId, groupName, groupId, groupAddResult);
        }
    };

    /**
     * Reads the stock list of the signed-in user's current local group from the local store only;
     * nothing is fetched from the network.
     */
    protected List<MyStockListItem> getUserLocalGroupStockList() {
        String userId = UserManager.getInstance().getUserId();
        return LocalStockManagePresent.getDefault().getCurrentGroupStockList(userId);
    }

    /**
     * 获取用户本地所有股票代码
     */
    protected String getUserAllStockCodes(String userId) {
        return LocalStockManagePresent.getDefault().getAllLocalStockCodes(userId);
    }
    /**
     * 获取用户本地股票数量
     */
    protected int getStockCount(String userId) {
        return LocalStockManagePresent.getDefault().getStockCount(userId);
    }

    /**
     * Current local group of the signed-in user as held by the local store; callers such as the
     * watchlist's onLoad check it for null.
     */
    protected MyStockCombination getCurrentGroup() {
        String userId = UserManager.getInstance().getUserId();
        return LocalStockManagePresent.getDefault().getCurrentLocalGroup(userId);
    }

    /**
     * 获取当前本地组
     */
    public long getCurrentLocalGroupId() {
        String userId = UserManager.getInstance().getUserId();
        return LocalStockManagePresent.getDefault().getCurrentLocalGroupId(userId);
    }

    /**
     * 设置当前本地组
     * @param userId
     * @param groupId
     */
    protected void setCurrentLocalGroupId(String userId, long groupId) {
        LocalStockManagePresent.getDefault().setLocalGroupId(userId, groupId);
    }

    /**
     * 获取用户的自选股分组列表
     */
    protected List<MyStockCombination> getLocalGroupList(String userId) {
        return LocalStockManagePresent.getDefault().getLocalGroupList(userId);
    }

    /**
     * 激活用户
     */
    protected void activeUser(String userId) {
        // The reply comes back through onUserAcSuccess above.
        mMyStockPresenter.userAc(userId);
    }

    /**
     * 获取分组的股票列表
     */
    protected void getGroupStockList(String userId, String groupId, boolean ignoreTime) {
        // The reply comes back through onGroupStockListSuccess or onGroupStockListFail, which
        // forward it to the subclass hooks; ignoreTime is passed on unchanged.
        mMyStockPresenter.groupStockList(userId, groupId, ignoreTime);
    }


    protected void loadGroupFromServer(String userId,String groupId) {
    }

    protected void loadGroupListFromServer(String userId,String groupId,boolean ignoreTime) {
        // Makes the same presenter call as getGroupStockList, so its replies arrive through the
        // same callbacks.
        mMyStockPresenter.groupStockList(userId, groupId, ignoreTime);
    }

    protected void updateGroupFromServer(String userId,long groupVisId) {
        // The visible group id is sent as its decimal text; the reply arrives in
        // onGroupUpdateSuccess above.
        mMyStockGroupPresenter.groupUpdate(userId,String.valueOf(groupVisId),1);
    }

    /**
     * 添加股票列表
     * @param groupId
     * @param stockList
     */
    protected void addMyStock(List<MyStockListItem> stockList,long groupId) {
        // The group id is sent as text, and the user is always the signed-in one; the reply comes
        // back through onAddMyStockSuccess.
        mMyStockPresenter.addToMystock(UserManager.getInstance().getUserId(), stockList, String.valueOf(groupId), true);
    }

    protected void addMyGroup(String groupName){
        String userId = UserManager.getInstance().getUserId();
        // The reply comes back through onGroupAddSuccess above.
        mMyStockGroupPresenter.groupAdd(userId,groupName,-1);
    }

    /**
     * 从服务器获取股票组分组
     * @param ignoreTime
     */
    public void getGroupListFromServer(boolean ignoreTime){
        String userId = UserManager.getInstance().getUserId();
        // Hands group syncing for the signed-in user to SyncManager instead of calling a
        // presenter.
        SyncManager.getInstance().syncGroups(userId, ignoreTime);
    }

    /**
     * 请求股票行情摘要列表
     * @param stockList
     * @param listView
     * @param groupId
     */
    public void requestSecuritySummaryList(List<MyStockListItem> stockList, XListView listView, long groupId) {
        // Returns without sending anything when the fragment has no activity or the list is null
        // or empty, so no summary callback follows from this call.
        if(mActivity==null){
            return;
        }
        if(stockList==null||stockList.size()==0){
            return;
        }
        mMyStockPresenter.requestSecuritySummaryList(this, mActivity, stockList, listView, groupId);
    }

    /**
     * 获得股票的昨收价信息
     * @param stockList
     * @param listView
     * @param groupId
     */
    protected void getLastClosePx(List<MyStockListItem> stockList, XListView listView, long groupId) {
        // The reply comes back through onStockLastClosePxSuccess above.
        mMyStockPresenter.stockLastClosePx(stockList, listView, groupId);
    }

    /**
     * 获得股票盈亏信息
     * @param stockCombination
     * @param listView
     * @param groupId
     */
    protected void getStockProfit(MyStockCombination stockCombination, XListView listView, long groupId) {
        // The reply comes back through onStockProfitSuccess above.
        mMyStockPresenter.getStockProfit(stockCombination, listView, groupId);
    }

    /**
     * 更新股票列表
     * @param userId
     * @param groupId
     * @param stockList
     * @param sync
     */
    public void updateStockList(String userId,String groupId,List<MyStockListItem> stockList, boolean sync) {
        // Writes the list into the local store's map for that user and group; groupId is the group
        // id as text, as WatchlistFragment.onStop passes it.
        LocalStockManagePresent.getDefault().updateLocalStockListInMap(userId, groupId, stockList, sync);
    }

    /**
     * 更新股票
     * @param userId
     * @param groupId
     * @param stock
     * @param sync
     */
    protected void updateStock(String userId, String groupId, MyStockListItem stock, boolean sync){
        // Same as updateStockList, but for a single stock in the group.
        LocalStockManagePresent.getDefault().updateLocalStockInMap(userId, groupId, stock, sync);
    }
}
