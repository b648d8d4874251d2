/*
 * Runs a customer-service chat screen on the Hyphenate helpdesk SDK. It binds to the agent account
 * stored in preferences, shows that conversation in a MessageList, and sends text, voice, image,
 * video, product and order messages to it. Product or order details passed in the launch intent
 * appear as a draggable card that can be sent once, and the product fields are also attached to
 * every later outgoing message. The activity is its own row provider and bubble-click handler, so
 * custom rows and taps on product or order bubbles route back into its methods. Permission
 * requests, pickers and the context menu return through numeric request codes that
 * onPermissionsResult and onActivityResult dispatch on.
 */
package cn.dalsafen.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.ProductDetailBean;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.image.FileUtil;
import cn.dalsafen.huanxin.ChatHelper;
import cn.dalsafen.huanxin.emojicon.Emojicon;
import cn.dalsafen.huanxin.provider.RowProvider;
import cn.dalsafen.huanxin.session.HuanxinSession;
import cn.dalsafen.huanxin.ui.ChatUi;
import cn.dalsafen.huanxin.ui.ImageGridActivity;
import cn.dalsafen.huanxin.util.ImageDecoder;
import cn.dalsafen.huanxin.util.StorageUtil;
import cn.dalsafen.huanxin.widget.EaseChatInputMenu;
import cn.dalsafen.huanxin.widget.EaseChatPrimaryMenu;
import cn.dalsafen.huanxin.widget.MessageList;
import cn.dalsafen.huanxin.widget.chatrow.ChatRow;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.popup.ChatMenuPopup;
import cn.dalsafen.ui.fragment.MainFragment1;
import cn.dalsafen.ui.huanxin.ChatInfoFactory;
import cn.dalsafen.ui.huanxin.ChatRowEvaluation;
import cn.dalsafen.ui.huanxin.ChatRowOrder;
import cn.dalsafen.ui.huanxin.ChatRowTrack;
import cn.dalsafen.ui.huanxin.ContextMenuActivity;
import cn.dalsafen.ui.huanxin.NewLeaveMessageActivity;
import cn.dalsafen.utils.ApkUpdater;
import cn.dalsafen.utils.ClipboardUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.QrCodeUtils;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The activity is its own chat provider (set in onCreate), dialog listener, popup menu listener,
 * pull-to-refresh callback and SDK message listener, so all of the callbacks below share the
 * fields of one instance.
 */
public class ChatActivity extends BaseActivity implements View.OnTouchListener,
        ChatUi.ChatProviderCallback, ConfirmDialog.ConfirmListener, ChatMenuPopup.ChatMenuListener,
        SwipeRefreshUtils.RefreshCallback, ChatManager.MessageListener {

    @BindView(R.id.public_title_right_img)
    ImageView subImg;
    @BindView(R.id.chat_img)
    ImageView topImg;
    @BindView(R.id.chat_goods_name)
    TextView topName;
    @BindView(R.id.chat_goods_price2)
    TextView price;
    @BindView(R.id.chat_goods_price3)
    TextView price2;
    @BindView(R.id.chat_order_num)
    TextView orderNum;
    @BindView(R.id.chat_order_money)
    TextView orderMoney;
    @BindView(R.id.chat_order_time)
    TextView orderTime;
    @BindView(R.id.chat_order_img)
    ImageView orderImg;
    @BindView(R.id.chat_order_send)
    TextView orderSend;
    /**
     * Product card: readIntentExtras shows it for a single or group product and tags it 0, and
     * onTouch lets the user drag it away.
     */
    @BindView(R.id.chat_product_rl)
    RelativeLayout topRL;
    /**
     * Order card: it is shown and tagged 1 only when an order came in the intent, and sending from
     * it or dragging it away hides it.
     */
    @BindView(R.id.chat_order_rl)
    RelativeLayout orderRL;
    @BindView(R.id.message_list)
    MessageList messageList;
    @BindView(R.id.input_menu)
    EaseChatInputMenu inputMenu;
    @BindView(R.id.tv_tip_waitcount)
    TextView tvTipWaitCount;   //等待条数的提示
    @BindView(R.id.activity_chat)
    View root;
    protected SwipeRefreshLayout refreshLayout;
    protected ListView listView;
    protected InputMethodManager inputMethodManager;
    private EaseChatPrimaryMenu primaryMenu;
    /**
     * Message last chosen by a resend tap or a long press. onConfirm, saveImage and the
     * context-menu results in onActivityResult act on it, so it must be set before those run.
     */
    protected Message selectedMessage;
    /**
     * Filled by loadConversation and can stay null when the SDK has no conversation for the
     * account. In that case the catch in onRefresh only stops the spinner.
     */
    protected Conversation conversation;
    /**
     * Set to this activity in onCreate. The null checks in setupMessageList and in the item
     * listener allow a different or absent provider.
     */
    protected ChatUi.ChatProviderCallback chatProvider;
    /**
     * Registered in initInputMenu and removed in onDestroy; keeping the reference is what makes
     * that removal possible.
     */
    ChatManager.VisitorWaitListener waitListener;
    private ProductDetailBean.ProInfoBean proInfo;   //单卖产品
    private ProductDetailTogetherBean.PtDetBean groupProduct;   //拼团产品
    private OrderDetailBean orderDetail;   //订单详情

    protected String serviceImNumber = null;   //用户选择服务客服的账号
    /**
     * Path of the file the camera app was told to write. onActivityResult reads it back for
     * request 1, so takePhoto must have run before that result arrives.
     */
    protected String cameraImagePath = null;
    /**
     * Paging state for onRefresh. The flag is cleared once a page comes back short or empty, and
     * after that a pull only shows a toast. pageSize is both the page size requested and the
     * threshold for that test.
     */
    protected boolean hasMoreMessages = true;
    protected int pageSize = 20;
    protected boolean loadingMore;
    /**
     * Becomes true at the end of setupMessageList. onResume checks it so the list is never
     * refreshed before it has been initialised.
     */
    private boolean listReady;
    /**
     * Created on the first tap of the title image and reused after that.
     */
    private ChatMenuPopup morePopup;
    private VisitorInfo visitorInfo;     //用户登录信息

    private AgentIdentityInfo agentIdentity;   //客服收到客户的信息
    private QueueIdentityInfo queueIdentity;   //客服队列的信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before readIntentExtras writes to them. The provider must be set
        // before initChat reaches setupMessageList, which asks it for a row provider.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        readIntentExtras();
        setChatProvider(this);
        initChat();
    }

    private void initChat() {
        setTitle(getString(R.string.ChatActivity));
        setRightImage(R.drawable.three_point_black);

        // The agent account comes from preferences, not from the intent. Every send, the
        // conversation lookup and the sender test in onMessage use it.
        serviceImNumber = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.hxCustomerAccountKey);
        ChatClient.getInstance().chatManager().bindChat(serviceImNumber);

        // The queue identity is built once with a fixed queue name, and attachUserInfo adds it to
        // each outgoing message.
        queueIdentity = ChatInfoFactory.buildQueueIdentityInfo("售后");
        visitorInfo = ChatInfoFactory.buildVisitorInfo(this);

        initInputMenu();
        // The input menu is set up first because it assigns listView and refreshLayout, which
        // onRefresh reads later.
        loadMessages();

        // Both cards share onTouch, which drags them sideways and hides them past a threshold.
        topRL.setOnTouchListener(this);
        orderRL.setOnTouchListener(this);
    }

    protected void initInputMenu() {
        // listView is taken from MessageList here; onRefresh later uses it to check the scroll
        // position.
        messageList.setShowUserNick(true);
        listView = messageList.getListView();
        inputMenu.init();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(String content) {
                LogUtils.logLongMessage("inputMenu      onSendMessage(发送文本消息)");
                sendText(content);
            }

            @Override
            public void onBigExpressionClicked(Emojicon emojicon) {

            }

            @Override
            public void onVoiceRecorded(float seconds, String filePath) {
                // The recorded length is truncated to whole seconds, and anything up to one second
                // counts as one. For example, 0.4 s sends 1, exactly 1.0 s also sends 1 through
                // the else branch, and 2.7 s sends 2.
                if (seconds > 1) {
                    sendVoice(filePath, (int) seconds);
                } else {
                    sendVoice(filePath, 1);//不足1秒按1秒计
                }
            }

            @Override
            public void onPickImage() {
                // Below Android 6 no runtime permission is needed, so the action runs at once.
                // Otherwise the request code passed here picks the action in onPermissionsResult
                // once permission is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pickImage();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }

            @Override
            public void onTakePhoto() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    takePhoto();
                } else {
                    // Write access is requested with the camera because takePhoto has the camera
                    // app write a file under the chat image path.
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            }

            @Override
            public void onPickVideo() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openImageGrid();
                } else {
                    // Code 3 opens ImageGridActivity. Its result comes back as request 3 in
                    // onActivityResult, carrying a video path and a duration.
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest
                            .permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE}, 3);
                }
            }

            @Override
            public void onLeaveMessage() {
                Intent intent = new Intent(ChatActivity.this, NewLeaveMessageActivity.class);

                startActivity(intent);
            }

            @Override
            public void onVoiceMode() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // primaryMenu is assigned at the end of initInputMenu, after this listener is
                    // registered but before any user action can reach it.
                    primaryMenu.setModeVoice();
                } else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission
                            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }

        });

        refreshLayout = messageList.getSwipeRefreshLayout();
        // Pull-to-refresh calls onRefresh on this activity, which pages in older messages.
        SwipeRefreshUtils.setupSwipeRefresh(refreshLayout, this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Keeps the soft keyboard hidden when the window gains focus, so it does not cover the
        // list when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //查看当前等待人数
        waitListener = new ChatManager.VisitorWaitListener() {
            @Override
            public void waitCount(final int count) {
                if (this != null) {
                    // Views may only be changed on the main thread, so the update is posted there
                    // whatever thread the SDK calls from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A positive count, for example 3, shows the formatted wait text; zero
                            // or less hides the tip.
                            if (count > 0) {
                                tvTipWaitCount.setVisibility(View.VISIBLE);
                                tvTipWaitCount.setText(getString(R.string.current_wait_count, count));
                            } else {
                                tvTipWaitCount.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        };

        //注册等待人数的监听事件
        ChatClient.getInstance().chatManager().addVisitorWaitListener(waitListener);

        //获取主菜单
        primaryMenu = inputMenu.getPrimaryMenu();
    }

    @OnClick({R.id.chat_send_product_url, R.id.public_title_right_img, R.id.chat_order_send, R.id.public_title_back})
    public void onClick(View view) {
        // Sending from a card hides it, so each card is sent at most once per screen. In the
        // product case, proInfo is checked before groupProduct, though readIntentExtras only ever
        // fills one of them.
        switch (view.getId()) {
            case R.id.chat_order_send:    //发送订单信息
                if (orderDetail != null) {
                    sendOrder(orderDetail);
                    orderRL.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_send_product_url:
                if (proInfo != null) {
                    sendProduct(proInfo);
                    topRL.setVisibility(View.GONE);
                } else if (groupProduct != null) {
                    sendGroupProduct(groupProduct);
                    topRL.setVisibility(View.GONE);
                }
                break;
            case R.id.public_title_back:
                finish();
                break;
            case R.id.public_title_right_img:
                // The popup is built lazily. Its dismiss listener restores full window opacity,
                // undoing the 0.7 dim applied when it is shown.
                if (morePopup == null) {
                    morePopup = new ChatMenuPopup(this, this);
                    morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowUtil.setBackgroundAlpha(ChatActivity.this, 1f);
                        }
                    });
                }
                // The isShowing check stops a second tap from showing the popup again and dimming
                // twice.
                if (morePopup != null && !morePopup.isShowing()) {
                    morePopup.showAsDropDown(subImg);
                    WindowUtil.setBackgroundAlpha(this, 0.7f);
                }
                break;
        }
    }

    protected void loadMessages() {
        // Stored history is loaded into the conversation before the list is initialised, so the
        // first render already contains it.
        loadConversation();
        setupMessageList();
    }

    private void readIntentExtras() {
        // Only one card is filled, checked in this order: single product, then group product, then
        // order. A bundle holding none of them only logs, and a missing bundle hides the product
        // card.
        Bundle bundleExtra = getIntent().getBundleExtra("extra_bundle");
        if (bundleExtra != null) {
            if (bundleExtra.getParcelable("proInfoBean") != null) {//单卖的产品
                topRL.setVisibility(View.VISIBLE);
                topRL.setTag(0);  //打上标志表面是产品信息的窗口
                proInfo = bundleExtra.getParcelable("proInfoBean");
                topName.setText(proInfo.getGName());
                ImageUtils.loadImage(this, proInfo.getGThumbPic(), topImg, R.drawable.holder);
                price.setText(PriceUtils.trimPrice(proInfo.getGDiscountPrice()));
                price2.setText(PriceUtils.trimPrice(proInfo.getGPrices()));
            } else if (bundleExtra.getParcelable("ptBean") != null) {
                topRL.setVisibility(View.VISIBLE);
                topRL.setTag(0);  //打上标志表面是产品信息的窗口
                groupProduct = bundleExtra.getParcelable("ptBean");
                topName.setText(groupProduct.getGName());
                ImageUtils.loadImage(this, groupProduct.getGThumbPic(), topImg, R.drawable.holder);
                price.setText(PriceUtils.trimPrice(groupProduct.getGDiscountPrice()));
                price2.setText(PriceUtils.trimPrice(groupProduct.getGPrices()));
            } else if (bundleExtra.getParcelable("orderBean") != null) {
                LogUtils.logLongMessage("从某个订单详情进来");
                orderDetail = bundleExtra.getParcelable("orderBean");
                if (orderDetail != null) {
                    orderRL.setVisibility(View.VISIBLE);
                    orderRL.setTag(1);  //打上标志表面是订单信息的窗口
                    // These lines require the order to have a total order and at least one shop
                    // product, because the image is taken from product 0.
                    orderNum.setText("订单编号：" + orderDetail.getOAry().getTotalOrder().getOrderNum());
                    orderMoney.setText("订单金额：" + orderDetail.getOAry().getTotalOrder().getGPrice());
                    orderTime.setText("下单时间：" + orderDetail.getOAry().getTotalOrder().getOAddtime());
                    ImageUtils.loadImage(this, orderDetail.getOAry().getShopOrderAry().getOProAry().get(0).getGPicture(), orderImg, R.drawable.holder);
                }
            } else {
                LogUtils.logLongMessage("Bundle中携带的proinfoBean为null");
            }
        } else {
            topRL.setVisibility(View.GONE);
        }
    }

    //发送商品信息，txt类型
    private void sendProduct(ProductDetailBean.ProInfoBean proInfo) {
        // The text body is the product name. The attached track content is what makes the bubble
        // render as a ChatRowTrack and what handleMessageClick looks for.
        Message txtSendMessage = Message.createTxtSendMessage(proInfo.getGName(), serviceImNumber);
        txtSendMessage.addContent(ChatInfoFactory.buildProductTrack(this, proInfo));
        attachUserInfo(txtSendMessage);
        ChatClient.getInstance().chatManager().sendMessage(txtSendMessage);
    }

    private void sendGroupProduct(ProductDetailTogetherBean.PtDetBean groupProduct) {
        // Works like sendProduct but uses the group-buy builder. attachUserInfo then adds isPT
        // true, taken from groupProduct.
        Message txtSendMessage = Message.createTxtSendMessage(groupProduct.getGName(), serviceImNumber);
        txtSendMessage.addContent(ChatInfoFactory.buildTogetherProductTrack(this, groupProduct));
        attachUserInfo(txtSendMessage);
        ChatClient.getInstance().chatManager().sendMessage(txtSendMessage);
    }

    //发送订单信息
    private void sendOrder(OrderDetailBean orderDetailBean) {
        // The order content makes getViewType return 3 for this sent message, so ChatRowOrder
        // draws it.
        Message txtSendMessage = Message.createTxtSendMessage("订单信息", serviceImNumber);
        txtSendMessage.addContent(ChatInfoFactory.buildOrderInfo(this, orderDetailBean));
        attachUserInfo(txtSendMessage);
        ChatClient.getInstance().chatManager().sendMessage(txtSendMessage);

    }

    //把产品相关信息设置为消息的扩展属性，对端可以在收到消息的时候获取这些
    private void addProductAttributes(Message message) {
        // This runs for every outgoing message through attachUserInfo, so all messages sent from a
        // product chat carry these keys, not only the card. For single products, aStatus, aType
        // and atID are turned into strings by concatenation because handleMessageClick reads them
        // back with getStringAttribute. Group products set only the flag, the id, the shop and the
        // price.
        if (proInfo != null) {
            message.setAttribute("isPT", false);
            message.setAttribute("productID", proInfo.getGID());
            message.setAttribute("shopID", proInfo.getSId());
            message.setAttribute("price", proInfo.getGDiscountPrice());
            message.setAttribute("aStatus", proInfo.getAStatus() + "");
            message.setAttribute("aType", proInfo.getaType2() + "");
            message.setAttribute("atID", proInfo.getAtID() + "");
        } else if (groupProduct != null) {
            message.setAttribute("isPT", true);
            message.setAttribute("productID", groupProduct.getGID());
            message.setAttribute("shopID", groupProduct.getSId());
            message.setAttribute("price", groupProduct.getGDiscountPrice());
        }
    }

    /**
     * The extra is compared with the account loaded from preferences. A different account restarts
     * the activity with the new intent, so onCreate reads everything again; without the extra the
     * chat stays.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes any later getIntent call see the new extras.
        setIntent(intent);
        String serviceIMNumber = intent.getStringExtra("extra_service_im_number");
        if (serviceIMNumber != null && !serviceIMNumber.equals(serviceImNumber)) {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatHelper.getInstance().getNotifier().reset();
        // The list is refreshed on every return so that messages which arrived while the screen
        // was stopped are shown. The flag guards against running this before setupMessageList.
        if (listReady) messageList.refresh();
        HuanxinSession.resume();
        ChatHelper.getInstance().addActivity(this);
        // The listener is added here and removed in onStop, so onMessage receives nothing while
        // the screen is stopped.
        ChatClient.getInstance().chatManager().addMessageListener(this);
        // Resets the stored unread count to 0 and asks the main fragment, if it exists, to redraw
        // its message badge.
        PrefsKeys.saveObject(this, PrefsKeys.msgNumKey, "0");
        MainFragment1 instance = MainFragment1.getInstance();
        if (instance != null) {
            instance.refreshMsgIcon();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ChatClient.getInstance().chatManager().removeMessageListener(this);
        ChatHelper.getInstance().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the wait listener that initInputMenu registered.
        ChatClient.getInstance().chatManager().removeVisitorWaitListener(waitListener);
        HuanxinSession.release();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
        // The chat directories are set up before any action, since the camera and video-thumbnail
        // paths come from PathUtil.
        initChatDirs();
        // The codes map back to the requests: 0 voice mode, 1 pick image, 2 camera, 3 video grid,
        // 4 save an image from the context menu.
        if (requestCode == 0) {
            primaryMenu.setModeVoice();
        } else if (requestCode == 1) {
            pickImage();
        } else if (requestCode == 2) {
            takePhoto();
        } else if (requestCode == 3) {
            openImageGrid();
        } else if (requestCode == 4) {
            saveImage();
        }
    }

    @Override
    public void onPermissionRefuse(int requestCode) {
        // Shows one toast, for the first listed permission whose check returns 3, checked in the
        // same order as the request. Any other return value shows nothing.
        if (requestCode == 0) {
            if (checkPermission(Manifest.permission.RECORD_AUDIO) == 3) {
                ToastUtils.showToast(getString(R.string.no_microphone_permission), this);
            } else if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 3) {
                ToastUtils.showToast(getString(R.string.no_save_permission), this);
            }
        } else if (requestCode == 1) {
            ToastUtils.showToast(getString(R.string.no_read_save_permission), this);
        } else if (requestCode == 2) {
            if (checkPermission(Manifest.permission.CAMERA) == 3) {
                ToastUtils.showToast(getString(R.string.no_camera_permission), this);
            } else if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 3) {
                ToastUtils.showToast(getString(R.string.no_save_permission), this);
            }
        } else if (requestCode == 3) {
            if (checkPermission(Manifest .permission.CAMERA) == 3) {
                ToastUtils.showToast(getString(R.string.no_camera_permission), this);
            } else if (checkPermission(Manifest.permission.RECORD_AUDIO) == 3) {
                ToastUtils.showToast(getString(R.string.no_microphone_permission), this);
            } else if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 3) {
                ToastUtils.showToast(getString(R.string.no_save_permission), this);
            }
        } else if (requestCode == 4) {
            ToastUtils.showToast(getString(R.string.no_save_permission), this);
        }
    }

    private void initChatDirs() {
        PathUtil.getInstance().initDirs("chat", "data", this);
    }

    @Override
    public void onBeanResult(BaseBean baseBean) {

    }

    @Override
    public void onLoadFailed(Class clz) {

    }

    @Override
    public void onBackPressed() {
        // The input menu gets the back press first. The activity only goes back when the menu
        // returns true.
        if (inputMenu.onBackPressed()) {
            super.onBackPressed();
        }
    }

    protected void loadConversation() {
        // The result may be null when the SDK has no conversation for this account; history
        // loading is then skipped.
        conversation = ChatClient.getInstance().chatManager().getConversation(serviceImNumber);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            List<Message> allMessages = conversation.getAllMessages();
            int msgCount = allMessages != null ? allMessages.size() : 0;
            // Pulls the rest of the stored history into memory in one call. For example, with 20
            // messages in memory and 50 stored, this calls loadMoreMsgFromDB(first id, 30),
            // loading the 30 older messages before the first one. An empty in-memory list skips
            // this, because there is no anchor id.
            if (msgCount < conversation.getAllMsgCount() && allMessages != null && allMessages.size() > 0) {
                String msgId = allMessages.get(0).messageId();
                conversation.loadMoreMsgFromDB(msgId, conversation.getAllMsgCount() - msgCount);
            }
        }
    }

    protected void setupMessageList() {
        // The row provider comes from chatProvider, which onCreate sets to this activity, so
        // custom rows come from ChatRowFactory.
        messageList.init(serviceImNumber, chatProvider != null ? chatProvider.createRowProvider() : null);
        setMessageItemListener();
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the keyboard and the extend menu, except while a voice
                // recording is in progress. Returning false leaves scrolling and item clicks to
                // the list.
                if (!inputMenu.isVoiceRecording()) {
                    hideKeyboard();
                    inputMenu.hideExtendMenuContainer();
                }
                return false;
            }
        });
        listReady = true;
    }

    protected void hideKeyboard() {
        // Only acts when the window is not in the hidden state and some view has focus, since the
        // window token is taken from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void setMessageItemListener() {
        messageList.setItemClickListener(new MessageList.ItemClickListener() {
            @Override
            public void onResendClick(Message message) {
                selectedMessage = message;
                // Tag 0 routes the answer to the resend branch of onConfirm and onCancel.
                showDialog(R.string.cancel, R.string.resend, R.string.is_resend_msg, 0, 0.7f, 1f, true,
                        true, ChatActivity.this);
                dialog.setCancelable(true);
            }

            @Override
            public boolean onBubbleClick(Message message) {
                // Without a provider, a tap is reported as not handled.
                return chatProvider != null ? chatProvider.handleMessageClick (message) : false;
            }

            @Override
            public void onBubbleLongClick(Message message) {
                // The message is stored before the context menu opens, so the menu's result
                // (request 13) acts on it.
                selectedMessage = message;
                if (chatProvider != null) {
                    chatProvider.showContextMenu(message);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Swapping the provider after setupMessageList does not change the row provider already given
     * to MessageList. Taps and long presses, however, use the new provider.
     */
    public void setChatProvider(ChatUi.ChatProviderCallback chatProvider) {
        this.chatProvider = chatProvider;
    }

    //@param messages 收到的消息
    @Override
    public void onMessage(List<Message> messages) {
        // Messages from the bound agent refresh the list, scroll to the end and play sound and
        // vibration. Messages from any other sender, or with no sender, go to the general notifier
        // instead.
        for (Message message : messages) {
            String username = message.from();

            if (username != null && username.equals(serviceImNumber)) {
                messageList.refreshSelectLast();
                ChatHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
            } else {
                ChatHelper.getInstance().getNotifier().onNewMessage(message);
            }
        }
    }

    @Override
    public void onCmdMessage(List<Message> messages) {
        for (Message message : messages) {
            // Command messages are only logged. The cast requires every message passed here to
            // carry a command body.
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.body();
            String action = cmdMsgBody.action();
            LogUtils.logLongMessage(String.format("透传消息: action:%s,message:%s",action,message.toString()));
        }
    }

    @Override
    public void onMessageStatusUpdate() {
        messageList.refreshSelectLast();
        LogUtils.logLongMessage("消息的状态修改，一般可以用来刷新列表，显示最新的状态");
    }

    @Override
    public void onMessageSent() {
        messageList.refreshSelectLast();
        LogUtils.logLongMessage("发送消息后，会调用，可以在此刷新列表，显示最新的消息");
    }

    @Override
    public void onRefresh() {
        // Older messages load only when the list is at its top, nothing is loading and the last
        // page was full; otherwise the user just gets a toast. The spinner is stopped on every
        // path.
        if (listView.getFirstVisiblePosition() == 0 && !loadingMore && hasMoreMessages) {
            // 获取message Id
            // 获取聊天记录
            List<Message> messages;
            try {
                // The first list item's id is the anchor. An empty list or a null conversation
                // throws, and the catch turns that into a plain stop of the spinner.
                Message firstMsg = messageList.getItem(0);

                messages = conversation.loadMoreMsgFromDB(firstMsg.messageId(), pageSize);
            } catch (Exception e) {
                refreshLayout.setRefreshing(false);
                return;
            }
            if (messages != null && messages.size() > 0) {
                // Seeks to the last of the newly loaded messages, which now sit just above the old
                // first item, so the view stays where the user was reading.
                messageList.refreshSeekTo(messages.size() - 1);
                // A short page ends paging. With pageSize 20, getting 20 back keeps
                // hasMoreMessages true; getting 13 sets it false, and the next pull only shows the
                // toast.
                if (messages.size() != pageSize) {
                    hasMoreMessages = false;
                }
            } else {
                hasMoreMessages = false;
            }
            loadingMore = false;
        } else {
            ToastUtils.showToast(getString(R.string.no_more_messages), this);
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onConfirm(int confirmTag) {
        // Tag 0 comes from the resend dialog; tag 1 comes from the clear-history dialog opened in
        // onMenuSelected.
        if (confirmTag == 0) {
            ChatClient.getInstance().chatManager().reSendMessage(selectedMessage);
        } else if (confirmTag == 1) {
            HuanxinSession.release();
            ChatClient.getInstance().chatManager().clearConversation(serviceImNumber);
            messageList.refresh();
        }
    }

    @Override
    public void onCancel(int confirmTag) {
        if (confirmTag == 0) {
            LogUtils.logLongMessage("取消重新发送");
        } else if (confirmTag == 1) {
            LogUtils.logLongMessage("取消清空");
        }
    }

    @Override
    public void onMenuSelected(int position) {
        // Only menu position 0 does anything: it opens the clear-history dialog with tag 1.
        if (position == 0) {
            showDialog(R.string.cancel, R.string.clear_chat_history, R.string.is_clear_chat_history,
                    1, 0.7f, 1f, true, true, ChatActivity.this);
        }
    }

    /**
     * Needs external storage; without it, a toast shows and no camera is started.
     */
    protected void takePhoto() {
        if (!StorageUtil.isSdCardAvailable()) {
            ToastUtils.showToast(this, getString(R.string.sd_card_does_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        try {
            // The file name joins the current user name, the current time in milliseconds and
            // .jpg, so each shot gets a fresh file.
            File cameraFile = new File(PathUtil.getInstance().getImagePath(),
                    ChatClient.getInstance().currentUserName() + System.currentTimeMillis() + ".jpg");
            cameraImagePath = cameraFile.getAbsolutePath();
            LogUtils.logLongMessage("拍照的绝对路径:" + cameraImagePath);
            // The parent folder is created if it is missing, because the camera app writes
            // straight into this file.
            if (!cameraFile.getParentFile().exists()) {
                cameraFile.getParentFile().mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            } else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            }
            // Request 1 brings the result back to onActivityResult, which sends cameraImagePath;
            // the returned intent itself is not read.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void pickImage() {
        Intent intent;
        // API 19 is the cut-off. Older systems use GET_CONTENT with an image type, while newer
        // ones pick from the external image store. Either way, the result returns as request 2
        // with a Uri.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results only count with RESULT_OK. The context menu's result codes 1
        // to 3 differ from RESULT_OK, which is -1, so request 13 is handled in the else branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) { // capture new image
                LogUtils.logLongMessage("发送照片");
                sendImage(cameraImagePath);
            } else if (requestCode == 2) {//pick picture
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendImageFromUri(selectedImage);
                    }
                }
            } else if (requestCode == 3) {
                if (data != null) {
                    int duration = data.getIntExtra("dur", 0);
                    String videoPath = data.getStringExtra("path");
                    // The thumbnail name is "thvideo" plus a timestamp, with no extension, in the
                    // chat image folder.
                    File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            // A null thumbnail leaves the file empty, but it is still created and
                            // passed to sendVideo. The stream is closed in finally either way.
                            if (thumbBitmap != null) {
                                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            }
                        } finally {
                            fos.close();
                        }
                        sendVideo(videoPath, file.getAbsolutePath(), duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 5) {
                // Request 5 returns the id of a message to remove; an empty id changes nothing.
                String msgId = data.getStringExtra("msgID");
                if (!TextUtils.isEmpty(msgId)) {
                    conversation.removeMessage(msgId);
                    messageList.refresh();
                }
            }
        } else {
            if (requestCode == 13) {
                switch (resultCode) {
                    case 1:   //复制
                        // Copy casts the body to a text body, so it depends on the menu offering
                        // copy only for text messages.
                        ClipboardUtils.copyToClipboard(this, ((EMTextMessageBody) selectedMessage.body()).getMessage(), null);
                        break;
                    case 2:    //删除
                        // Voice and video files go through HuanxinSession.removeFile, plain files
                        // are deleted here, and image files are left on disk. In every case the
                        // message then leaves the conversation and the list redraws.
                        if (selectedMessage.getType() == Message.Type.VOICE) {
                            HuanxinSession.removeFile(((EMVoiceMessageBody) selectedMessage.body()).getLocalUrl());
                        } else if (selectedMessage.getType() == Message.Type.VIDEO) {
                            HuanxinSession.removeFile(((EMVideoMessageBody) selectedMessage.body()).getLocalUrl());
                        } else if (selectedMessage.getType() == Message.Type.FILE) {
                            String fileName = ((EMFileMessageBody) selectedMessage.body()).getLocalUrl();
                            File file = new File(fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        conversation.removeMessage(selectedMessage.messageId());
                        messageList.refresh();
                        break;
                    case 3:  //保存图片
                        // Saving runs only for image messages with an image body. On Android 6 and
                        // later, it waits for write permission, which comes back as code 4 in
                        // onPermissionsResult.
                        if (selectedMessage != null && selectedMessage.getType() == Message.Type.IMAGE && selectedMessage.body() instanceof EMImageMessageBody) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                saveImage();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                            }
                        }
                        break;
                }
            }
        }
    }

    private void saveImage() {
        // selectedMessage must still be the long-pressed image message; the check in
        // onActivityResult ensures that before this method is reached.
        EMImageMessageBody imageBody = (EMImageMessageBody) selectedMessage.body();
        final String localPath = imageBody.getLocalUrl();
        String remotePath = imageBody.getRemoteUrl();
        // The saved copy is named temp_ plus the original file name, so a.jpg becomes temp_a.jpg
        // under ApkUpdater.storageRoot.
        final String fileName = "temp_" + imageBody.getFileName();
        // An existing local file wins and is copied on a background task. Without one, the remote
        // URL is decoded and written as a bitmap. With neither, nothing happens and no dialog is
        // shown.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            loadingDialog.showDialog(true);
            final File file = new File(localPath);

            final String path = ApkUpdater.storageRoot + File.separator + fileName;
            final File tempFile = new File(path);
            final Uri uri = Uri.fromFile(tempFile);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    FileUtil.copyFile(file,uri,0,null);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Success is judged by whether the target file exists once the copy step
                    // returns.
                    if (tempFile.exists()) {
                        ToastUtils.showToast(getString(R.string.save_suc) + "\n" + "保存路径:" + tempFile.getAbsolutePath(), ChatActivity.this);
                    } else {
                        ToastUtils.showToast(getString(R.string.save_fail), ChatActivity.this);
                    }
                    loadingDialog.dismiss();
                    LogUtils.logLongMessage("保存路径:" + tempFile.getAbsolutePath());
                }
            }.execute();

        } else if (!TextUtils.isEmpty(remotePath)) {
            new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    if (params.length > 0 && !TextUtils.isEmpty(params[0])) {
                        Bitmap bitmap = ImageDecoder.decodeBitmap(params[0], 0, 0, false);
                        Uri saveURI = Uri.parse(ApkUpdater.storageRoot + File.separator + fileName);
                        QrCodeUtils.saveBitmapToUri(saveURI, bitmap);
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    loadingDialog.showDialog(true);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // The file is rebuilt from the same name the background step wrote to, and
                    // checked the same way as in the local branch.
                    File tempFile = new File(ApkUpdater.storageRoot + File.separator + fileName);
                    if (tempFile.exists()) {
                        ToastUtils.showToast(getString(R.string.save_suc) + "\n" + "保存路径:" + tempFile.getAbsolutePath(), ChatActivity.this);
                    } else {
                        ToastUtils.showToast(getString(R.string.save_fail), ChatActivity.this);
                    }
                    loadingDialog.dismiss();
                }
            }.execute(remotePath);
        }
    }

    private void openImageGrid() {
        // Request 3: the grid returns the chosen video's path and duration, which onActivityResult
        // handles.
        Intent intent = new Intent(ChatActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 3);
    }

    protected void sendText(String content) {

        // Texts longer than 1500 characters are rejected with a toast; exactly 1500 is allowed.
        if (content != null && content.length() > 1500) {
            Toast.makeText(ChatActivity.this, R.string.message_content_beyond_limit, Toast.LENGTH_SHORT).show();
        } else {
            Message message = Message.createTxtSendMessage(content, serviceImNumber);

            //添加客服的扩展信息
            attachUserInfo(message);

            ChatClient.getInstance().chatManager().sendMessage(message);


            // The list is refreshed after sending so the new bubble appears at the end.
            // onMessageSent and onMessageStatusUpdate refresh it again as the message's state
            // changes.
            messageList.refreshSelectLast();
        }
    }

    protected void sendVoice(String filePath, int length) {
        // An empty path sends nothing.
        if (!TextUtils.isEmpty(filePath)) {
            Message message = Message.createVoiceSendMessage(filePath, length, serviceImNumber);
            attachUserInfo(message);
            ChatClient.getInstance().chatManager().sendMessage(message);


            messageList.refreshSelectLast();
        }
    }

    protected void sendImage(String imagePath) {
        LogUtils.logLongMessage("发送图片:" + imagePath);
        if (!TextUtils.isEmpty(imagePath)) {
            // A missing file is only logged, so a cancelled or failed capture sends nothing.
            if (!new File(imagePath).exists()) {
                LogUtils.logLongMessage("发送图片: 不存在");
            } else {
                LogUtils.logLongMessage("图片存在");
                Message message = Message.createImageSendMessage(imagePath, false, serviceImNumber);
                attachUserInfo(message);
                ChatClient.getInstance().chatManager().sendMessage(message);


                messageList.refreshSelectLast();
            }
        }
    }

    protected void sendVideo(String videoPath, String thumbPath, int length) {
        // Unlike the other senders, there is no path check here; onActivityResult supplies both
        // paths.
        Message message = Message.createVideoSendMessage(videoPath, thumbPath, length, serviceImNumber);
        attachUserInfo(message);
        ChatClient.getInstance().chatManager().sendMessage(message);


        messageList.refreshSelectLast();
    }


    protected void sendImageFromUri(Uri data) {
        // Resolves a picker Uri to a file path through the DATA column. A missing row or column,
        // or the literal text "null", shows the not-found toast.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data, proj, null, null, null);
        if (cursor != null) {
            String path = cursor.moveToFirst() && cursor.getColumnIndex(proj[0]) >= 0 ? cursor.getString(cursor.getColumnIndex(proj[0])) : null;
            cursor.close();
            if (path != null && !path.equals("null")) {
                sendImage(path);
            } else {
                Toast toast = Toast.makeText(ChatActivity.this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        } else {
            // With no cursor, the Uri's path is used directly as a file path, which suits file
            // Uris.
            File file = new File(data.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(ChatActivity.this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImage(file.getAbsolutePath());
        }
    }

    public void attachUserInfo(Message message) {
        // Each identity is added only when it is non-null, and then the product attributes from
        // the launch card are added.
        if (visitorInfo != null) {
            message.addContent(visitorInfo);
            LogUtils.logLongMessage("每一条消息都设置访客属性");
        }

        if (queueIdentity != null) {
            message.addContent(queueIdentity);
        }

        if (agentIdentity != null) {
            message.addContent(agentIdentity);
        }

        addProductAttributes(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        HuanxinSession.pause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean handleMessageClick(Message message) {
        // Only text messages that carry a visitor track or order info open a screen, and every
        // path returns false.
        if (message.getType() == Message.Type.TXT && MessageHelper.getVisitorTrack(message) != null) {
            // isPT defaults to false, so a track without it opens the single-product screen.
            boolean isPT = message.getBooleanAttribute("isPT", false);
            if (isPT) {
                try {
                    String id = message.getStringAttribute("productID");
                    startActivity(new Intent(this, ProductDetailTogetherActivity_New.class).putExtra("gID", id));
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else {
                // aStatus defaults to "2". That value, or a missing key, opens the plain product
                // detail. Any other value also passes aType and atID; for example, aStatus "1"
                // sends gID, aType and atID together.
                String aStatus = message.getStringAttribute("aStatus", "2");
                if ("2".equals(aStatus)) {
                    try {
                        String id = message.getStringAttribute("productID");
                        startActivity(new Intent(this, ProductDetailActivity_New.class).putExtra("gID", id));
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String id = message.getStringAttribute("productID");
                        String aType = message.getStringAttribute("aType");
                        String atID = message.getStringAttribute("atID");
                        startActivity(new Intent(this, ProductDetailActivity_New.class).putExtra("gID", id).putExtra("aType", aType).putExtra("atID", atID));
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (message.getType() == Message.Type.TXT && MessageHelper.getOrderInfo(message) != null) {
            // The id is the order title with the order-number label removed. For example, a title
            // made of that label followed by 123 yields 123.
            String orderId = MessageHelper.getOrderInfo(message).getOrderTitle();
            orderId = orderId.replace(getResources().getString(R.string.order_number), "");
            startActivity(new Intent(this, OrderDetailActivity.class).putExtra("soID", orderId));  //订单详情
        }
        return false;
    }

    @Override
    public void showContextMenu(Message message) {
        // Request 13: ContextMenuActivity answers with result code 1 to copy, 2 to delete or 3 to
        // save.
        startActivityForResult((new Intent(this, ContextMenuActivity.class)).putExtra("message", message), 13);
    }

    @Override
    public RowProvider createRowProvider() {
        // A new factory is made on each call; it holds no state and reads only the message and
        // ChatActivity.this.
        return new ChatRowFactory();
    }

    /**
     * Maps custom text messages to row classes. The checks run in a fixed order, so a message with
     * both evaluation and order content becomes an evaluation row.
     */
    private final class ChatRowFactory implements RowProvider {
        @Override
        public int getViewTypeCount() {
            // Reports 12 view types, which covers every value from 3 to 10 returned below.
            return 12;
        }

        @Override
        public int getViewType(Message message) {
            // Each kind gets a sent/received pair: order 3/4, evaluation 5/6, track 7/8, form
            // 9/10. The value -1 marks a plain message.
            if (message.getType() == Message.Type.TXT) {
                if (MessageHelper.getEvalRequest(message) != null) {
                    return message.direct() == Message.Direct.RECEIVE ? 6 : 5;
                }
                if (MessageHelper.getOrderInfo(message) != null) {
                    return message.direct() == Message.Direct.RECEIVE ? 4 : 3;
                }
                if (MessageHelper.getVisitorTrack(message) != null) {
                    return message.direct() == Message.Direct.RECEIVE ? 8 : 7;
                }
                if (MessageHelper.isFormMessage(message)) {
                    return message.direct() == Message.Direct.RECEIVE ? 10 : 9;
                }
            }
            return -1;// 普通消息

        }

        @Override
        public ChatRow createChatRow(Message message, int position, BaseAdapter adapter) {
            // These checks mirror getViewType for evaluation, order and track, so each of those
            // types gets its matching row class. Every other message, form messages included, gets
            // null.
            if (message.getType() == Message.Type.TXT) {
                if (MessageHelper.getEvalRequest(message) != null) {
                    return new ChatRowEvaluation(ChatActivity.this, message, position, adapter);
                }
                if (MessageHelper.getOrderInfo(message) != null) {
                    return new ChatRowOrder(ChatActivity.this, message, position, adapter);
                }
                if (MessageHelper.getVisitorTrack(message) != null) {
                    return new ChatRowTrack(ChatActivity.this, message, position, adapter);
                }
            }
            return null;
        }
    }

    /**
     * Raw X of the previous touch event; onTouch moves the card by the change since that event.
     */
    private float lastRawX;

    /**
     * Shared by both cards: the card follows a horizontal drag, then is hidden or snapped back on
     * release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastRawX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The card moves by the step since the last event, not since the down event. For
            // example, a down at 100 followed by moves to 130 and then 125 shifts the card by +30
            // and then by −5.
            float distanceX = event.getRawX() - lastRawX;
            lastRawX = event.getRawX();
            v.setX(distanceX + v.getX());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 拖出屏幕宽度的三分之一则隐藏，否则复位
            if (Math.abs(v.getX()) > (com.code19.library.a_2.a(this) / 3)) {
                // Past the threshold the card is hidden; otherwise setX(0) snaps it back. Math.abs
                // covers drags in both directions.
                v.setVisibility(View.GONE);
            } else {
                v.setX(0);
            }
        }
        // Returning true consumes the gesture, so the view keeps getting the move and up events.
        return true;
    }
}
