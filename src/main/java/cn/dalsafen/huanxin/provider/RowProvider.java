package cn.dalsafen.huanxin.provider;

import android.widget.BaseAdapter;

import cn.dalsafen.huanxin.widget.chatrow.ChatRow;

import com.hyphenate.chat.Message;

/**
 * The chat screen's own message rows. getViewType returns -1 for a message the list shows with its plain row, else a
 * type below getViewTypeCount; createChatRow may return null, and the plain row is used.
 */
public interface RowProvider {
    int getViewTypeCount();

    int getViewType(Message message);

    ChatRow createChatRow(Message message, int position, BaseAdapter adapter);
}
