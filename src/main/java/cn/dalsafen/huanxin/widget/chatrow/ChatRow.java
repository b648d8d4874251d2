package cn.dalsafen.huanxin.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.dalsafen.R;
import cn.dalsafen.huanxin.widget.MessageList;

import com.hyphenate.chat.Message;

/**
 * One row of the message list. A subclass inflates its layout into the row and fills it for each message it shows
 * (rows are reused for other messages of the same view type). A layout may hold a bubble (R.id.bubble; else the
 * whole row takes the taps), a progress bar shown while sending (R.id.progress_bar) and a status view shown when
 * sending failed, whose tap asks to resend (R.id.msg_status).
 */
public abstract class ChatRow extends LinearLayout {
    protected final LayoutInflater inflater;
    protected final Context context;
    protected final Activity activity;
    protected final BaseAdapter adapter;
    protected Message message;
    protected int position;
    protected MessageList.ItemClickListener itemClickListener;
    private final View bubbleLayout;
    private final View progressBar;
    private final View statusView;

    public ChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        inflateLayout();
        View bubble = findViewById(R.id.bubble);
        bubbleLayout = bubble == null ? this : bubble;
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.msg_status);
        findViews();
    }

    public void setUpView(Message message, int position, MessageList.ItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpView();
        setClickListeners();
        boolean sending = message.direct() == Message.Direct.SEND;
        if (progressBar != null)
            progressBar.setVisibility(sending && message.status() == Message.Status.INPROGRESS ? VISIBLE : GONE);
        if (statusView != null)
            statusView.setVisibility(sending && message.status() == Message.Status.FAIL ? VISIBLE : GONE);
        onUpdateView();
    }

    private void setClickListeners() {
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) onBubbleClick();
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) itemClickListener.onBubbleLongClick(message);
                return true;
            }
        });
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onResendClick(message);
                }
            });
        }
    }

    /** Inflates the row's layout into the row. */
    protected abstract void inflateLayout();

    protected abstract void findViews();

    /** Fills the views for message. */
    protected abstract void setUpView();

    /** After the send state is shown. */
    protected abstract void onUpdateView();

    /** A tap the screen left to the row. */
    protected abstract void onBubbleClick();
}
