/*
 * Wraps a ListView inside a SwipeRefreshLayout, both built in code. init looks up the conversation
 * through the chat client, stores the screen's RowProvider and loads the list. Each refresh runs
 * on the main thread: it copies the conversation's messages into a fresh array and notifies the
 * adapter. For each message the adapter asks the RowProvider for a custom view type and row, and
 * falls back to PlainRow. Every row is bound with the current ItemClickListener. PlainRow draws a
 * bubble by direction and message type; a tap opens pictures in ShowBigImageActivity or plays
 * voice notes through HuanxinSession.
 */
package cn.dalsafen.huanxin.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.huanxin.provider.RowProvider;
import cn.dalsafen.huanxin.session.HuanxinSession;
import cn.dalsafen.huanxin.ui.ShowBigImageActivity;
import cn.dalsafen.huanxin.util.ImageDecoder;
import cn.dalsafen.huanxin.widget.chatrow.ChatRow;
import cn.dalsafen.utils.ImageUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;

import java.io.File;

/**
 * The messages of one conversation, oldest first, in a list under a pull-to-refresh layout. The refresh methods may
 * be called from any thread. Messages the screen's RowProvider claims get its rows; the others get the plain row
 * (text, picture, voice note, video or file in a bubble).
 */
public class MessageList extends RelativeLayout {
    /**
     * Handed to every row on each bind; the list itself never calls it.
     */
    public interface ItemClickListener {
        void onResendClick(Message message);

        /** true when the tap was handled; false lets the row do its own. */
        boolean onBubbleClick(Message message);

        void onBubbleLongClick(Message message);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Bound to the main looper so refreshes requested from other threads are posted to the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Conversation conversation;
    private RowProvider rowProvider;
    private ItemClickListener itemClickListener;
    private boolean showUserNick;

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        // Null divider removes the separators between rows.
        listView.setDivider(null);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the signed-in user's conversation with toChatUsername and selects its last message. */
    public void init(String toChatUsername, RowProvider rowProvider) {
        this.rowProvider = rowProvider;
        ChatClient client = ChatClient.getInstance();
        // Without a chat client the conversation stays null and the list shows nothing.
        conversation = client == null ? null : client.chatManager().getConversation(toChatUsername);
        // The adapter is attached after rowProvider is set, because ListView reads
        // getViewTypeCount when the adapter is attached. The provider's type count must therefore
        // be fixed by now.
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void refresh() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.reload();
            }
        });
    }

    public void refreshSelectLast() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.reload();
                // Selects the last index of the new snapshot; an empty list leaves the selection
                // alone.
                if (adapter.getCount() > 0) listView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    public void refreshSeekTo(final int position) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.reload();
                // position is an index into the freshly reloaded snapshot, not the old one.
                listView.setSelection(position);
            }
        });
    }

    private void onMainThread(Runnable runnable) {
        // Called on the main thread, the refresh is finished when the method returns; from any
        // other thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else handler.post(runnable);
    }

    public Message getItem(int position) {
        // Reads the current snapshot, which lags behind any refresh still waiting on the handler.
        return adapter.getItem(position);
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /** Whether received messages show the agent's nickname. */
    public void setShowUserNick(boolean showUserNick) {
        // Read by each PlainRow when it binds, so a change shows at the next refresh or scroll.
        this.showUserNick = showUserNick;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** View types: 0 plain sent, 1 plain received, then the RowProvider's types shifted by 2. */
    private class MessageAdapter extends BaseAdapter {
        /**
         * Snapshot replaced as a whole on reload, never edited in place, so positions stay stable
         * between reloads.
         */
        private Message[] messages = new Message[0];

        void reload() {
            // toArray copies the messages, so later changes to the conversation appear only at the
            // next reload.
            messages = conversation == null ? new Message[0] : conversation.getAllMessages().toArray(new Message[0]);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.length;
        }

        @Override
        public Message getItem(int position) {
            return messages[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two plain types plus the provider's; ListView reads this once, when the adapter is
            // attached.
            return 2 + (rowProvider == null ? 0 : rowProvider.getViewTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            Message message = getItem(position);
            // A provider type of 0 becomes view type 2 and 3 becomes 5. A -1, or having no
            // provider, gives 0 for a sent message and 1 for a received one.
            int type = rowProvider == null ? -1 : rowProvider.getViewType(message);
            if (type >= 0) return 2 + type;
            return message.direct() == Message.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);
            // ListView only recycles a view into the same view type, so a recycled view is a row
            // built earlier by this method.
            ChatRow row = (ChatRow) convertView;
            if (row == null) {
                // The provider is asked only for its own types; if it returns null, the plain row
                // is used instead.
                if (rowProvider != null && getItemViewType(position) >= 2)
                    row = rowProvider.createChatRow(message, position, this);
                if (row == null) row = new PlainRow(getContext(), message, position, this);
            }
            // New and recycled rows are both bound to the current message, position and listener.
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }

    private class PlainRow extends ChatRow {
        private TextView nickView;
        private LinearLayout lineView;
        private View bubbleView;
        private ImageView pictureView;
        private TextView contentView;

        PlainRow(Context context, Message message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void inflateLayout() {
            inflater.inflate(R.layout.chat_row_message, this);
        }

        @Override
        protected void findViews() {
            nickView = findViewById(R.id.tv_userid);
            lineView = findViewById(R.id.chat_row_line);
            bubbleView = findViewById(R.id.bubble);
            pictureView = findViewById(R.id.iv_picture);
            contentView = findViewById(R.id.tv_chatcontent);
        }

        @Override
        protected void setUpView() {
            boolean sent = message.direct() == Message.Direct.SEND;
            // Sent messages align to the end with the sent bubble colour; received ones align to
            // the start with the received colour.
            lineView.setGravity(sent ? Gravity.END : Gravity.START);
            bubbleView.setBackgroundColor(ContextCompat.getColor(context, sent ? R.color.chat_bubble_sent : R.color.chat_bubble_received));
            // Agent info is looked up only for received messages, so sent rows never show a
            // nickname.
            AgentInfo agent = sent ? null : MessageHelper.getAgentInfo(message);
            nickView.setVisibility(showUserNick && agent != null ? VISIBLE : GONE);
            // The nickname is set even when showUserNick hides the view.
            if (agent != null) nickView.setText(agent.getNickname());

            String text = null;
            String picture = null;
            switch (message.getType()) {
                case TXT:
                    text = ((EMTextMessageBody) message.body()).getMessage();
                    break;
                case IMAGE:
                    picture = ((EMFileMessageBody) message.body()).getLocalUrl();
                    break;
                case VOICE:
                    // The voice length is formatted into chat_voice_row; a 5-second note gives
                    // that string with 5.
                    text = context.getString(R.string.chat_voice_row, ((EMVoiceMessageBody) message.body()).getLength());
                    break;
                case VIDEO:
                    EMVideoMessageBody video = (EMVideoMessageBody) message.body();
                    picture = video.getLocalThumb();
                    text = context.getString(R.string.chat_video_row, video.getDuration());
                    break;
                default:
                    // Other types show their file name if the body is a file body; any other type
                    // shows no text.
                    if (message.body() instanceof EMFileMessageBody)
                        text = ((EMFileMessageBody) message.body()).getFileName();
            }
            contentView.setVisibility(text == null ? GONE : VISIBLE);
            contentView.setText(text);
            // Image messages always show the picture view; videos show it only when they have a
            // thumbnail path.
            pictureView.setVisibility(message.getType() == Message.Type.IMAGE || picture != null ? VISIBLE : GONE);
            if (picture != null && new File(picture).isFile()) {
                // Decoded on the main thread, shrunk by powers of two to no less than 240×240. A
                // 1000×800 picture gets sample size 2 (500×400 still fits; 250×200 is too short),
                // so it shows at 500×400.
                pictureView.setImageBitmap(ImageDecoder.decodeBitmap(picture, 240, 240, true));
            } else if (message.getType() == Message.Type.IMAGE) {
                // An image with no local file loads from its remote URL, with holder as
                // placeholder.
                ImageUtils.loadImage(context, ((EMFileMessageBody) message.body()).getRemoteUrl(), pictureView, R.drawable.holder);
            } else {
                // Every other case, such as a video whose thumbnail file is missing, shows holder.
                pictureView.setImageResource(R.drawable.holder);
            }
        }

        @Override
        protected void onUpdateView() {
        }

        /** A picture opens full screen; a voice note plays (a second tap stops it). */
        @Override
        protected void onBubbleClick() {
            if (message.getType() == Message.Type.IMAGE) {
                EMFileMessageBody body = (EMFileMessageBody) message.body();
                String local = body.getLocalUrl();
                // Prefers the local file, then the remote URL; with neither, uri is null and the
                // viewer shows only holder.
                Uri uri = local != null && new File(local).isFile() ? Uri.fromFile(new File(local))
                        : TextUtils.isEmpty(body.getRemoteUrl()) ? null : Uri.parse(body.getRemoteUrl());
                context.startActivity(new Intent(context, ShowBigImageActivity.class).putExtra("uri", uri)
                        .putExtra("default_image", R.drawable.holder));
            } else if (message.getType() == Message.Type.VOICE) {
                // Playing the same path again stops it; a null local path just stops whatever note
                // is playing.
                HuanxinSession.play(((EMVoiceMessageBody) message.body()).getLocalUrl());
            }
        }
    }
}
