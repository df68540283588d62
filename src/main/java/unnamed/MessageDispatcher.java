/*
 * Turns the JSON payload of a received push message into navigation. It reads msgType, and for
 * some types a ctype sub type, then starts the matching screen with ids taken from fields such as
 * dataId and stockId. DealMessage is the single entry point, and each private helper builds one
 * intent or calls one screen's launcher. After dispatch it clears the new flag of that type's
 * conversation in MessageManager and broadcasts a refresh when a message is still new. A
 * JSONException in DealMessage is printed and ends processing without clearing the flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quanorio.tougu.activity.AskDetailActivity;
import com.quanorio.tougu.activity.AttentionDetailActivity;
import com.quanorio.tougu.activity.MessageListActivity;
import com.quanorio.tougu.activity.StockNoticeActivity;
import com.quanorio.tougu.activity.UpdateAlertActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.comment.CommentMsgListActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.jrjtrade.TradeMsgListActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.activity.group.GroupMessageActivity;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatcher {

    private static final String TAG = "MessageDeal";
    /**
     * 处理收到的消息
     */
    public static void DealMessage(Context context, String content) {
        try {
            // Null or empty content does nothing, not even a log.
            if (!TextUtils.isEmpty(content)) {
                JSONObject object = new JSONObject(content);
                // A missing or non-integer msgType throws JSONException here, which skips the
                // whole switch and the conversation update below.
                int msgType = object.getInt("msgType");
                AppLogger.info(TAG, "custContent->" + content + " msgType->" + msgType);

                Log.i("test", "custContent = " + content);

                // Every parsed payload records a click point named after its type before any
                // screen opens, for example click_xx_16 for type 16.
                PointLogger.getInstance().addPointLog("click_xx_" + msgType, "0");
                switch (msgType) {
                    case 2:
                        doStockAlert(context, object);
                        break;
                    case 3:
                    case 6:
                        doAnswer(context, object);
                        break;

                    case 13:
                        doInvestGroup(context);
                        break;
                    case 9:
                        doMessageInteractiv(context, object);
                        break;
                    case 1:
                    case 14:
                    case 15:
                        // The do/while(false) lets each ctype branch leave with break; that break
                        // exits only this loop, not the switch.
                        do {
                            // ctype is required for these three types; without it JSONException
                            // aborts the rest of DealMessage.
                            int nSubMsgType = object.getInt("ctype");
                            // opened sub types leave the loop, then the conversation's new flag is cleared
                            if (nSubMsgType == 1) {
                                doOpinion(context, object);
                                break;
                            } else if (nSubMsgType == 2) {
                                doAnswer(context, object);
                                break;
                            } else if (nSubMsgType == 3) {
                                doLive(context, object);
                                break;
                            } else if (nSubMsgType == 4) {
                                // The dataId field itself is passed as the page address, under a
                                // fixed title.
                                WebViewActivity.gotoWebViewActivity(context, "资讯", object.getString("dataId"));
                                break;
                            } else if (nSubMsgType == 5) {
                                // A non-numeric dataId makes Integer.parseInt throw
                                // NumberFormatException, which the JSONException handler does not
                                // catch, so it leaves DealMessage.
                                GroupDetailActivity.gotoGroupDetailActivity(context, "", Integer.parseInt(object.getString("dataId")));
                                break;
                            } else if (nSubMsgType == 6) {
                                Log.i("test", "MessageDeal msgType = " + msgType +", cType = " + nSubMsgType);
                                // optString does not throw when dataId is absent, so this screen
                                // opens in every case, with pushflag set to "1".
                                String dataId = object.optString("dataId");
                                Intent intent = new Intent(context, XiangNeicanAcitvity.class);
                                intent.putExtra("neicanid", dataId);
                                intent.putExtra("pushflag", "1");
                                context.startActivity(intent);
                                break;
                            } else {
                                // Unmatched ctypes land here. Type 1 with a nonzero ctype opens
                                // the update screen, and type 15 opens the message list with mtype
                                // 15. Anything else opens the same list with mtype 7, for example
                                // type 1 with ctype 0 or type 14 with ctype 9.
                                if (msgType == 1 && nSubMsgType != 0) {
                                    doUpdate(context);
                                } else if (msgType == 15) {
                                    Intent intent = new Intent(
                                            context,
                                            MessageListActivity.class);
                                    intent.putExtra("BUNDLE_PARAM_TITLE",
                                            "理财助手通知");
                                    intent.putExtra("BUNDLE_PARAM_USERID",
                                            UserManager.getInstance().getUserId());
                                    intent.putExtra("BUNDLE_PARAM_MTYPE",
                                            msgType);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(
                                            context,
                                            MessageListActivity.class);
                                    intent.putExtra("BUNDLE_PARAM_TITLE",
                                            "理财助手通知");
                                    intent.putExtra("BUNDLE_PARAM_USERID",
                                            UserManager.getInstance().getUserId());
                                    intent.putExtra("BUNDLE_PARAM_MTYPE",
                                            7);
                                    context.startActivity(intent);
                                }

                            }
                        } while (false);

                        break;

                    case 16:
                        do {
                            // Type 16 opens the message list for the current user with mtype 16,
                            // without reading any payload field.
                            Intent intent = new Intent(
                                    context,
                                    MessageListActivity.class);
                            intent.putExtra("BUNDLE_PARAM_TITLE",
                                    "内参通知");
                            intent.putExtra("BUNDLE_PARAM_USERID",
                                    UserManager.getInstance().getUserId());
                            intent.putExtra("BUNDLE_PARAM_MTYPE",
                                    16);
                            context.startActivity(intent);
                        } while (false);
                        break;
                    // 圈子
                    case 17:
                        // Type 17 opens the group message screen with footer flag 1, while type
                        // 13, through doInvestGroup, uses 0.
                        doCommunication(context, 1);
                        break;

                    case 18:
                        loookingAtNews(context, object);
                        break;
                    //快讯
                    case 19:
                        loookingAtBreakingNews(context, object);
                        break;
                    case 22:
                        do{
                            Intent intent = new Intent();
                            intent.setClass(context, CommentMsgListActivity.class);
                            context.startActivity(intent);
                        }while(false);
                        break;

                    case 51:
                        // dataId must hold an integer status; it is read as a string, so a
                        // non-numeric value throws NumberFormatException past the JSONException
                        // handler.
                        String data = object.getString("dataId");
                        int nStatus = Integer.parseInt(data);
                        TradeMsgListActivity.handlerTradeMsg(context, nStatus, "");
                        break;
                    // Unknown types open nothing but still reach the conversation update below.
                    default:
                        break;
                }
                // Each type's conversation id is the negated msgType, e.g. 16 gives -16. It is
                // reached after break or default, including the ctype branches.
                Conversation conversation = MessageManager.getInstance().getConversationById(-(msgType));
                MessageManager.getInstance().setMsgIsNew(conversation, false);
                // The check runs after the flag is cleared, so the broadcast reflects only the
                // messages still new.
                checkHasNew(context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void checkHasNew(Context context) {
        boolean hasNew = MessageManager.getInstance().checkHasNew();
        // The refresh broadcast is sent only when a context is given and MessageManager still
        // reports a new message.
        if (context != null && hasNew) {
            Intent i = new Intent("FRESH_INFORMATION_ACTION");
            context.sendBroadcast(i);
        }
    }

    private static void doUpdate(Context context) {
        Intent intent = new Intent(
                context,
                UpdateAlertActivity.class);
        context.startActivity(intent);
    }

    private static void doInvestGroup(Context context) {
        doCommunication(context, 0);
    }

    private static void doStockAlert(Context context, JSONObject obj) {
        try {
            // Both stockCode and stockMarket must be present; if either is missing the exception
            // is printed and nothing opens.
            QuotationActivity.launch(context, null, obj.getString("stockCode"), obj.getString("stockMarket"), "s");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void doMessageInteractiv(Context context, JSONObject obj) {
        try {
            // The chat partner's user id comes from dataId, and the un field is passed alongside
            // it.
            ChatUser chatUser = new ChatUser();
            String data = obj.getString("dataId");
            chatUser.setUserId(data);
            AdviserNavigator.ToMessageInteractive(
                    context,
                    obj.getString("un"),
                    1,
                    -1L,
                    1,
                    chatUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void doNeican(Context context, JSONObject obj) {
        try {
            String userId = obj.getString("userId");
            XiangNeicanAcitvity.goToXiangNeicanActivity(context, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void doAnswer(Context context, JSONObject obj) {
        try {
            Intent intent = new Intent(context, AskDetailActivity.class);
            // getInt also accepts a numeric string; a missing or non-numeric dataId is printed and
            // no screen opens.
            intent.putExtra("id", obj.getInt("dataId"));
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void doGroupMessage(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("BUNDLE_PARAM_USERID",
                UserManager.getInstance().getUserId());
        context.startActivity(intent);
    }

    private static void doLive(Context context, JSONObject obj) {
        // The intent is created before the lookup, so the live room still opens when dataId is
        // missing, only without a room_id extra.
        Intent intent = new Intent(context, LiveRoomActivity.class);
        try {
            String roomId = obj.getString("dataId");
            intent.putExtra("room_id", roomId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        context.startActivity(intent);
    }

    private static void doOpinion(Context context, JSONObject obj) {
        try {
            Intent intent = new Intent(context, AttentionDetailActivity.class);

            String pageTitle = "观点详情";
            intent.putExtra("param_title", pageTitle);

            // dataId is read as an int and passed on as param_id; if it is missing or not numeric
            // the screen does not open.
            String data = obj.getInt("dataId") + "";
            int nId = Integer.parseInt(data);
            intent.putExtra("param_id", nId);

            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void doCommunication(Context context, int bShowFooter) {
        GroupMessageActivity.gotoGroupMessageActivity(context, bShowFooter);
    }

    private static void loookingAtNews(Context context,
                                       JSONObject obj) {
        // A null context or payload returns quietly, before any JSON access.
        if(context == null || obj == null) return;

        try {
            String targetId = obj.getString("dataId");
            String market = obj.getString("stockId");
            if(!StringUtils.isEmpty(market)){
                // The first two characters of stockId are dropped to get the code, for example
                // "ab1234" gives "1234", which fills the news address together with dataId; an
                // empty stockId opens nothing.
                String code = market.substring(2);
                StockNoticeActivity.startStockNoticeActivity(context, String.format("http://news.quotes.example/public/news/%s/%s_linkable.json", code,targetId), code, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void loookingAtBreakingNews(Context context, JSONObject obj) {
        if(context == null || obj == null) return;
        try {
            String market = obj.getString("stockId");
            if(!StringUtils.isEmpty(market)){
                // stockId is split after its second character into market and code, for example
                // "ab1234" gives "ab" and "1234". Both go into the address with tab 0, and the
                // code becomes the page title. A stockId shorter than two characters throws
                // StringIndexOutOfBoundsException, which is not caught here.
                String stockMarket = market.substring(0, 2);
                String stockCode = market.substring(2);
                WebViewActivity.gotoWebViewActivity(context, stockCode,String.format("http://static.quotes.example/m/f10/index.html?tab=%d&code=%s%s", 0, stockMarket, stockCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
