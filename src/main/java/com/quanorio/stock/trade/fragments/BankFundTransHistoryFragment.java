/*
 * Shows the logged-in user's bank–brokerage fund transfer records for today or for a chosen date
 * range, in a list grouped by day. When the activity is created, the fields are set up, both dates
 * are set to today, and a today query goes out through the Handler. Changing either date in its
 * picker sends a query message again. Each query posts JSON to the transfer-record endpoint and
 * converts the reply into BankFundTransItem rows, sorted newest first. The rows go to the Handler,
 * which sets a fresh adapter. Results and errors reach the list and toasts through Handler
 * messages, and the Handler runs them on the looper thread that created the fragment.
 */
package com.quanorio.stock.trade.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.stock.trade.commen.BusinessType;
import com.quanorio.stock.trade.commen.TransferStatus;
import com.quanorio.stock.trade.dialogs.DateSelectDialog;
import com.quanorio.stock.trade.dialogs.DateSelectListener;
import com.quanorio.stock.trade.dialogs.PasswordDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.model.BankFundTransItem;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.deposit.request.TransRecordRequest;
import com.quanorio.stock.trade.service.deposit.response.TransRecordResponse;
import com.quanorio.stock.trade.utils.DateUtils;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.NumberUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BankFundTransHistoryFragment extends BaseFragment implements View.OnClickListener {
    private TextView navLeft;
    private TextView navRight;
    private TextView navTitle;
    private ListView orderList;
    private int yearEnd;
    private int monthEnd;
    private int dayEnd;
    private int yearStart;
    private int monthStart;
    private int dayStart;
    /**
     * Captured once in initDate; the date pickers compare against it to decide whether a query
     * covers only today.
     */
    private Date today;

    private Date endDate;

    private TextView startDateTV;
    private TextView endDateTv;
    private Date startDate;
    private TextView emptyTV;
    private Calendar calendar;
    DatePickerDialog dateDialog;

    /**
     * Filled only by the password dialog's confirm callback.
     */
    private String pwd;
    private HttpPost requestRecordHttpPost;
    private HttpGet requestRecordHttpGet;
    private static final String TAG = BankFundTransHistoryFragment.class.getName();

    /**
     * Replaced wholesale on each successful reply; the adapter takes a copy, so later reassignment
     * does not change a list already on screen.
     */
    private List<BankFundTransItem> transList = new ArrayList<BankFundTransItem>();

    /**
     * Message codes for the Handler. For UPDATE_MSG_REQUEST, obj carries a Boolean isToday; for
     * UPDATE_MSG_ERROR, obj carries the text to toast.
     */
    private static final int UPDATE_MSG_RECEIVE_OK = 0;
    private static final int UPDATE_MSG_REQUEST = 1;
    private static final int UPDATE_MSG_ERROR = 2;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * callbacks can post here to touch views on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_MSG_RECEIVE_OK:
                    // A new adapter is built for every result rather than refreshing the old one,
                    // and the empty view is attached so an empty result shows emptyTV.
                    orderList.setAdapter(new OrderListAdapter(app.getApplicationContext(), transList));
                    orderList.setEmptyView(emptyTV);
                    closeWating();
                    break;
                case UPDATE_MSG_REQUEST:
                    if (msg.obj != null) {
                        // The cast matches obtainMessage(UPDATE_MSG_REQUEST, true/false) in this
                        // class, which autoboxes to Boolean.
                        boolean isToday = (Boolean) msg.obj;
                        requestRecord(isToday);
                    }
                    break;
                case UPDATE_MSG_ERROR:
                    if (msg.obj != null) {
                        String message = (String) msg.obj;
                        makeToast(message);
                    }
                    closeWating();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is handed to the base class here, but views are looked up later in
        // onActivityCreated, after getView() returns the inflated tree.
        setContent(R.layout.trade_fragment_trans_history);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        navTitle = (TextView) view.findViewById(R.id.nav_title);
        navTitle.setText(app.getString(R.string.nav_title_trans_check));
        navLeft = (TextView) view.findViewById(R.id.nav_left);
        navLeft.setText(null);
        navRight = (TextView) view.findViewById(R.id.nav_right);
        navRight.setVisibility(View.GONE);

        view.findViewById(R.id.left_panel).setOnClickListener(this);
        orderList = (ListView) view.findViewById(R.id.list_view);

        startDateTV = (TextView) view.findViewById(R.id.trans_record_start_date);
        endDateTv = (TextView) view.findViewById(R.id.trans_record_end_date);

        startDateTV.setOnClickListener(this);
        endDateTv.setOnClickListener(this);

        emptyTV = (TextView) view.findViewById(R.id.empty);

        // Must run after startDateTV and endDateTv are found, because setDateText writes into
        // them.
        initDate();

        // The first load is a today query, so no start or end date is sent.
        handler.obtainMessage(UPDATE_MSG_REQUEST, true).sendToTarget();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh always reloads today's records, whatever range the date labels show.
        requestRecord(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_panel) {
            back();
        } else if (id == R.id.trans_record_start_date) {
            selectDate(true);
        } else if (id == R.id.trans_record_end_date) {
            selectDate(false);
        }
    }

    /**
     * Asks for a password and then runs requestRecord with the same isToday flag. An empty entry
     * keeps the dialog open with a toast.
     */
    private void showPwdDialog(final boolean isToday) {
        final PasswordDialog dialog = new PasswordDialog(getActivity());
        dialog.setOnConfirmListener(new PasswordDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String firstPassword, String secondPassword, String password) {
                if (password.length() == 0) {
                    makeToast("密码不能为空");
                } else {
                    hideKeyboard(dialog);
                    dialog.dismiss();
                    pwd = password;
                    requestRecord(isToday);
                }
            }
        });

        // Hides input fields 1 and 0 so only one password field is left for the user.
        dialog.hidePwd(1);
        dialog.hidePwd(0);

        dialog.show();
    }

    private void requestRecord(boolean isToday) {
        // Only a range query is validated. A start after the end shows a toast and returns before
        // the waiting view appears. A today query sends no dates.
        String startStr = null;
        String endStr = null;
        if (!isToday) {
            if (!isDateLegal()) {
                makeToast("日期不合法");
                return;
            }
            endStr = DateUtils.format(endDate, "yyyyMMdd");
            startStr = DateUtils.format(startDate, "yyyyMMdd");
        }
        showWaiting();

        // A new HttpPost is built on each call, and the field keeps only the most recent one.
        requestRecordHttpPost = new HttpPost(HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/banktrans/transRecord"));
        requestRecordHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

        // The request carries user id, session id, passport id and account id from the logged-in
        // user. Start and end stay null for a today query.
        TransRecordRequest transRecordRequest = new TransRecordRequest(app.getLoginUser().getUserId(), app.getLoginUser().getSessionId());
        // 设置请求参数
        transRecordRequest.setPassportId(AppInfo.jrjUserSSoid);
        transRecordRequest.setAccountId(app.getLoginUser().getAccountId() + "");
        transRecordRequest.setPassword("");
        transRecordRequest.setStartDate(startStr);
        transRecordRequest.setEndDate(endStr);

        final String jsonRequest = JSONUtils.toJsonString(transRecordRequest);
        requestRecordHttpPost.setPostData(jsonRequest);


        // onSuccess only posts to the Handler; the list itself is updated in handleMessage.
        // onFinish runs after either outcome and ends the refresh and waiting states.
        requestRecordHttpPost.setHttpResponseListener(new HttpResponseHandler() {
            @Override
            public void onSuccess(String responseString) {
                if (StringUtils.isEmpty(responseString)) {
                    Logger.error(TAG, "http 结果解析错误！");
                } else {
                    TransRecordResponse response = JSONUtils.parseObject(responseString,
                            TransRecordResponse.class);

                    // Retcode 0 is success, any positive code toasts the server message, and a
                    // negative code toasts it unless it is -101, in which case nothing is posted
                    // and only onFinish runs.
                    if (response.getRetcode() == 0) {
                        List<TransRecordResponse.TransRecord> list = response.getData()
                                .getList();

                        // An empty result still goes through UPDATE_MSG_RECEIVE_OK, so the list is
                        // cleared and the empty view appears after the toast.
                        if (list.size() == 0) {
                            makeToast("当日无转账");
                        }

                        transList = getListForAdapter(list);
                        handler.sendEmptyMessage(UPDATE_MSG_RECEIVE_OK);
                    } else if (response.getRetcode() > 0) {
                        handler.obtainMessage(UPDATE_MSG_ERROR, response.getMsg()).sendToTarget();
                    } else if (response.getRetcode() < 0 && response.getRetcode() != -101) {
                        handler.obtainMessage(UPDATE_MSG_ERROR, response.getMsg()).sendToTarget();
                    }
                }
            }

            @Override
            public void onFailure(int retcode, String msg) {
                if (retcode == 408) {
                    makeToast(msg);
                } else {
                    makeToast(msg);
                }
            }

            @Override
            public void onFinish() {
                stopRefresh();
                closeWating();
            }
        });
        submitHttpRequest(requestRecordHttpPost);
    }

    /**
     * Sorts the given list in place, newest first, then maps each record to a display item. A null
     * list returns null.
     */
    public List<BankFundTransItem> getListForAdapter(List<TransRecordResponse.TransRecord> list) {
        if (list == null) {
            return null;
        }

        // Orders by init date descending; ties on date are broken by entrust time descending. For
        // example, (20240102, 93000) comes before (20240101, 150000), and (20240101, 150000)
        // before (20240101, 93000). The adapter's date headers depend on this order.
        Collections.sort(list, new Comparator<TransRecordResponse.TransRecord>() {
            @Override
            public int compare(TransRecordResponse.TransRecord t0, TransRecordResponse.TransRecord t1) {
                if (t0.getInitDate() == t1.getInitDate()) {
                    if (t0.getEntrustTime() > t1.getEntrustTime()) {
                        return -1;
                    } else if (t0.getEntrustTime() < t1.getEntrustTime()) {
                        return 1;
                    }
                } else {
                    if (t0.getInitDate() > t1.getInitDate()) {
                        return -1;
                    } else if (t0.getInitDate() < t1.getInitDate()) {
                        return 1;
                    }
                }

                return 0;
            }
        });

        List<BankFundTransItem> transItemList = new ArrayList<BankFundTransItem>();
        BankFundTransItem tranItem = null;
        for (TransRecordResponse.TransRecord record : list) {
            tranItem = new BankFundTransItem();
            tranItem.setBankInfo(record.getBankName());
            // The day string formatted here is what the adapter compares between neighbouring rows
            // to decide where a date header goes.
            tranItem.setOpTime(DateUtils.format(record.getInitDate(), "yyyy年MM月dd日"));
            tranItem.setMoney(record.getOccurBalance());
            // Status is set to 1 for every item. The displayed status text comes from setErrorStr
            // below.
            tranItem.setStatus(1);

            // Trade name and status text are looked up only for non-null codes, otherwise they
            // stay unset and the row shows nothing for them.
            if (record.getBusinessType() != null) {
                tranItem.setTradeName(BusinessType.valueOf(record.getBusinessType()).getName());
            }

            tranItem.setBusinessType(record.getBusinessType());
            tranItem.setStatusDesc(record.getCancelInfo());
            tranItem.setEntrustTime(record.getEntrustTime() + "");
            tranItem.setErrorNo(record.getErrorNo());
            tranItem.setErrorInfo(record.getErrorInfo());

            if (record.getEntrustStatus() != null) {
                tranItem.setErrorStr(TransferStatus.valueOf(record.getEntrustStatus()).getName());
            }

            transItemList.add(tranItem);
        }
        return transItemList;
    }

    /**
     * Reads a time in HHmmss form and re-renders it with styleString. A five-digit time such as
     * "93015" is padded to "093015" and becomes "09:30:15" with "HH:mm:ss". A parse failure
     * returns an empty string.
     */
    public static String getFormatTime(String time, String styleString) {

        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        SimpleDateFormat dateFormat = null;

        Date date = null;
        dateFormat = new SimpleDateFormat(styleString);
        String dateString = "";

        try {
            if (time.length() == 5) {
                time = "0" + time;
            }
            date = sdf.parse(time);
            dateString = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Cuts off the last two digits as seconds and puts a colon before the two digits ahead of
     * them. For example, "214625" gives "21:46". Inputs shorter than five characters give "".
     */
    private static String getTime(String time) {// 214625
        if (time == null || time.length() < 5) {
            return "";
        }
        int s = time.length() - 2;
        int m = s - 2;
        return time.substring(0, m) + ":" + time.substring(m, s);
    }

    /**
     * Builds yyyyMMdd from a Calendar, adding 1 because Calendar.MONTH is zero-based. A Calendar
     * on 5 March 2024 gives "20240305".
     */
    private static String getDateStr(Calendar cal) {
        return cal.get(Calendar.YEAR) + String.format("%02d", (cal.get(Calendar.MONTH) + 1)) + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Takes a zero-based month the same way, so (2024, 2, 5) gives "20240305".
     */
    private static String getDateStr(int year, int month, int day) {
        return year + String.format("%02d", (month + 1)) + String.format("%02d", day);
    }

    /**
     * Start, end and today all begin as the current moment, so the first query and the labels
     * agree on a one-day range of today.
     */
    private void initDate() {
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        startDate = new Date();
        endDate = new Date();
        today = new Date();
        setDateText(true, startDate);
        setDateText(false, endDate);
    }

    private void selectDate(boolean isStart) {
        if (isStart) {
            loStartDate();
        } else {
            loEndDate();
        }
    }

    private void setDateText(boolean isStartTv, Date date) {
        String text = DateUtils.format(date, "yyyy-MM-dd");

        if (isStartTv) {
            startDateTV.setText(Html.fromHtml(getActivity().getResources().getString(R.string.trans_history_start_date, text)));
        } else {
            endDateTv.setText(Html.fromHtml(getActivity().getResources().getString(R.string.trans_history_end_date, text)));
        }
    }

    /**
     * Month is zero-based here too, so (2024, 0, 9) shows "2024-01-09".
     */
    private void setDateText(boolean isStartTv, int year, int month, int day) {
        String text = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
        if (isStartTv) {
            startDateTV.setText(Html.fromHtml(getActivity().getResources().getString(R.string.trans_history_start_date, text)));
        } else {
            endDateTv.setText(Html.fromHtml(getActivity().getResources().getString(R.string.trans_history_end_date, text)));
        }
    }

    /**
     * Compares the full Date values, time of day included, not only the calendar day.
     */
    private boolean isDateLegal() {

        if (startDate.after(endDate)) {
            return false;
        }

        return true;
    }

    /**
     * Opens the picker at the current start date. On confirm, a pick on the same calendar day as
     * before does nothing. Otherwise the start date and its label are updated and a new query is
     * posted.
     */
    private void loStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        DateSelectDialog dialog = new DateSelectDialog(getActivity(), R.layout.trade_dialog_date_select, R.style.Trade_Dialog, startDate);
        dialog.setDateSelectListener(new DateSelectListener() {

            @Override
            public void onConfirm(Date selectDate) {
                if (selectDate != null) {
                    String selectStartStr = DateUtils.format(selectDate, "yyyy-MM-dd");
                    String oldDate = DateUtils.format(startDate, "yyyy-MM-dd");
                    if (!selectStartStr.equals(oldDate)) {// 同一天不处理
                        startDate = selectDate;
                        setDateText(true, startDate);

                        String ends = DateUtils.format(endDate, "yyyy-MM-dd");
                        String todayStr = DateUtils.format(today, "yyyy-MM-dd");
                        // Today mode is used only when start, end and today are all the same day.
                        // Any other combination becomes a range query, which requestRecord checks
                        // for start not after end. For example, with end on today, picking
                        // yesterday as start sends false and queries with both dates.
                        if (selectStartStr.equals(ends)
                                && selectStartStr.equals(todayStr)) {// 查询当天交易记录
                            handler.obtainMessage(UPDATE_MSG_REQUEST, true)
                                    .sendToTarget();
                        } else {// 查询之前的交易记录
                            handler.obtainMessage(UPDATE_MSG_REQUEST, false)
                                    .sendToTarget();
                        }
                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * Mirrors loStartDate for the end date: same-day picks are ignored, and a change decides
     * between today mode and range mode by the same three-way day comparison.
     */
    private void loEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        DateSelectDialog dialog = new DateSelectDialog(getActivity(), R.layout.trade_dialog_date_select, R.style.Trade_Dialog, endDate);
        dialog.setDateSelectListener(new DateSelectListener() {

            @Override
            public void onConfirm(Date selectDate) {

                if (selectDate != null) {
                    String selectEndStr = DateUtils.format(selectDate, "yyyy-MM-dd");
                    String oldDate = DateUtils.format(endDate, "yyyy-MM-dd");
                    if (!selectEndStr.equals(oldDate)) {// 同一天不处理
                        endDate = selectDate;
                        setDateText(false, endDate);

                        String starts = DateUtils.format(startDate, "yyyy-MM-dd");
                        String todayStr = DateUtils.format(today, "yyyy-MM-dd");
                        if (selectEndStr.equals(starts) && selectEndStr.equals(todayStr)) {// 查询当天交易记录
                            handler.obtainMessage(UPDATE_MSG_REQUEST, true).sendToTarget();
                        } else {// 查询之前的交易记录
                            handler.obtainMessage(UPDATE_MSG_REQUEST, false).sendToTarget();
                        }
                    }

                }
            }
        });
        dialog.show();
    }


    /**
     * Holds its own copy of the items. A row begins a new day group when its date string differs
     * from the row above, and then gets the layout with a date header.
     */
    static class OrderListAdapter extends BaseAdapter {

        private List<BankFundTransItem> transList = new ArrayList<BankFundTransItem>();

        private LayoutInflater mInflater;

        public OrderListAdapter(Context context, List<BankFundTransItem> list) {
            transList.addAll(list);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return transList.size();
        }

        @Override
        public Object getItem(int position) {
            return transList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row 0 always gets a header. Any later row gets one only when its opTime differs from the
         * previous row's. For dates A, A, B the types are WITH_DATE, NORMAL, WITH_DATE, so each
         * day shows one header over its rows.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return WITH_DATE;
            }

            BankFundTransItem current = transList.get(position);
            BankFundTransItem prev = transList.get(position - 1);
            if (current.getOpTime().equals(prev.getOpTime())) {
                return NORMAL;
            }

            return WITH_DATE;
        }

        /**
         * Must match the number of distinct values getItemViewType returns, which are 0 and 1, so
         * ListView keeps separate recycle pools per layout.
         */
        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolderNormal viewHolderNormal = null;
            // ListView recycles by view type, so a reused convertView carries the holder class
            // created for the same type and the casts below match.
            if (convertView == null) {
                switch (type) {
                    case WITH_DATE:
                        convertView = mInflater.inflate(R.layout.trade_fund_bank_trans_item_with_date, null);
                        // ViewHolderWithDate extends ViewHolderNormal, so the shared fields are
                        // filled through the base reference and only tradeDate needs the cast.
                        viewHolderNormal = new ViewHolderWithDate();
                        ((ViewHolderWithDate) viewHolderNormal).tradeDate = (TextView) convertView.findViewById(R.id.trade_date);
                        viewHolderNormal.tradeTime = (TextView) convertView.findViewById(R.id.trade_time);
                        viewHolderNormal.tradeName = (TextView) convertView.findViewById(R.id.trade_name);
                        viewHolderNormal.amount = (TextView) convertView.findViewById(R.id.amount);
                        viewHolderNormal.bankInfo = (TextView) convertView.findViewById(R.id.bank_info);
                        viewHolderNormal.status = (TextView) convertView.findViewById(R.id.status);
                        viewHolderNormal.errorInfo = (TextView) convertView.findViewById(R.id.error_info);
                        convertView.setTag(viewHolderNormal);
                        break;
                    case NORMAL:
                        convertView = mInflater.inflate(R.layout.trade_fund_bank_trans_item, null);
                        viewHolderNormal = new ViewHolderNormal();
                        viewHolderNormal.tradeTime = (TextView) convertView.findViewById(R.id.trade_time);
                        viewHolderNormal.tradeName = (TextView) convertView.findViewById(R.id.trade_name);
                        viewHolderNormal.amount = (TextView) convertView.findViewById(R.id.amount);
                        viewHolderNormal.bankInfo = (TextView) convertView.findViewById(R.id.bank_info);
                        viewHolderNormal.status = (TextView) convertView.findViewById(R.id.status);
                        viewHolderNormal.errorInfo = (TextView) convertView.findViewById(R.id.error_info);
                        convertView.setTag(viewHolderNormal);

                        break;

                    default:
                        break;
                }
            } else {
                switch (type) {
                    case WITH_DATE:
                        viewHolderNormal = (ViewHolderWithDate) convertView.getTag();
                        break;

                    case NORMAL:
                        viewHolderNormal = (ViewHolderNormal) convertView.getTag();
                        break;

                    default:
                        break;
                }

            }

            final BankFundTransItem item = transList.get(position);
            // Only header rows have a tradeDate view; NORMAL rows carry just the shared fields.
            switch (type) {
                case WITH_DATE:
                    ((ViewHolderWithDate) viewHolderNormal).tradeDate.setText(item.getOpTime());
                    break;
            }

            viewHolderNormal.tradeName.setText(item.getTradeName());
            viewHolderNormal.bankInfo.setText(item.getBankInfo());
            viewHolderNormal.tradeTime.setText(getFormatTime(item.getEntrustTime(), "HH:mm:ss"));
            // The status colour is set again on every bind, so a recycled row never keeps a colour
            // from before.
            viewHolderNormal.status.setTextColor(0xFF777777);
            // A missing amount shows as "--" instead of a formatted number.
            if (item.getMoney() == null) {
                viewHolderNormal.amount.setText("--");
            } else {
                viewHolderNormal.amount.setText(NumberUtils.formatD2U2(item.getMoney()) + "");
            }

            viewHolderNormal.status.setText(item.getErrorStr());

            // Visibility is set in both branches because recycled rows may come from a row that
            // showed an error.
            if (!TextUtils.isEmpty(item.getErrorInfo())) {
                viewHolderNormal.errorInfo.setText("失败原因: " + item.getErrorInfo());
                viewHolderNormal.errorInfo.setVisibility(View.VISIBLE);
            } else {
                viewHolderNormal.errorInfo.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * The type ids 0 and 1 lie within 0 to VIEW_TYPE-1, which ListView requires.
         */
        private final int VIEW_TYPE = 2;
        private final int WITH_DATE = 0;
        private final int NORMAL = 1;

        static class ViewHolderNormal {
            TextView tradeTime;
            TextView tradeName;
            TextView bankInfo;
            TextView amount;
            TextView status;
            TextView errorInfo;
        }

        static class ViewHolderWithDate extends ViewHolderNormal {
            TextView tradeDate;
        }
    }

    /**
     * Takes the window token from the dialog's focused view, because the password field that
     * opened the keyboard sits in the dialog window, not the activity's.
     */
    public void hideKeyboard(Dialog dialog) {
        /* 隐藏软键盘 */
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.getWindow().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
