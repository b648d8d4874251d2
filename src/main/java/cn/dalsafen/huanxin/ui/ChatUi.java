package cn.dalsafen.huanxin.ui;

import cn.dalsafen.huanxin.provider.RowProvider;

import com.hyphenate.chat.Message;

/**
 * What a chat screen lends the message list.
 */
public interface ChatUi {
    interface ChatProviderCallback {
        /** true when the screen handled the tap; false lets the row do its own (show the image, play the voice). */
        boolean handleMessageClick(Message message);

        void showContextMenu(Message message);

        RowProvider createRowProvider();
    }
}
