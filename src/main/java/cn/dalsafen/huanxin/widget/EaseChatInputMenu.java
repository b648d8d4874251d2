/*
 * A vertical bar that, on init, inflates its layout, hands itself to the primary menu and hooks up
 * the four extend-menu buttons. The primary menu calls this class's package-private methods to
 * toggle the extend menu, hide the keyboard, send text, ask for voice mode and deliver a
 * recording. Each of those methods forwards to the single ChatInputMenuListener and drops the
 * event when none is set. init must run before the primary menu or toggleExtendMenu are used. The
 * screen supplies the listener and asks onBackPressed whether back was used up.
 */
package cn.dalsafen.huanxin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import cn.dalsafen.R;
import cn.dalsafen.huanxin.emojicon.Emojicon;

/**
 * The chat's input bar: the primary menu (text, send, voice) and, under "+", the extend menu (picture, camera,
 * video, leave a message). Each choice goes to the ChatInputMenuListener.
 */
public class EaseChatInputMenu extends LinearLayout {
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(Emojicon emojicon);

        /** A voice note of that many seconds was recorded to filePath. */
        void onVoiceRecorded(float seconds, String filePath);

        void onPickImage();

        void onTakePhoto();

        void onPickVideo();

        void onLeaveMessage();

        /** The user asks to speak instead of typing; the screen switches the primary menu once it may record. */
        void onVoiceMode();
    }

    private EaseChatPrimaryMenu primaryMenu;
    private View extendMenuContainer;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init() {
        // A repeated init returns at once, so the layout is inflated only once and no duplicate
        // children appear.
        if (primaryMenu != null) return;
        LayoutInflater.from(getContext()).inflate(R.layout.chat_input_menu, this);
        primaryMenu = findViewById(R.id.primary_menu);
        extendMenuContainer = findViewById(R.id.extend_menu_container);
        // The primary menu gets this back-reference before its buttons can be tapped.
        primaryMenu.init(this);
        OnClickListener extendClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extend menu closes on any choice, even when no listener is set.
                hideExtendMenuContainer();
                if (listener == null) return;
                int id = v.getId();
                if (id == R.id.chat_menu_picture) listener.onPickImage();
                else if (id == R.id.chat_menu_camera) listener.onTakePhoto();
                else if (id == R.id.chat_menu_video) listener.onPickVideo();
                else if (id == R.id.chat_menu_leave) listener.onLeaveMessage();
            }
        };
        // One shared click handler serves all four buttons and dispatches by view id.
        for (int id : new int[]{R.id.chat_menu_picture, R.id.chat_menu_camera, R.id.chat_menu_video, R.id.chat_menu_leave}) {
            findViewById(id).setOnClickListener(extendClick);
        }
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    /** false when back only closed the extend menu; true when the screen should handle it. */
    public boolean onBackPressed() {
        // Before init the container is null and back always goes to the screen.
        if (extendMenuContainer != null && extendMenuContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    public boolean isVoiceRecording() {
        return primaryMenu != null && primaryMenu.isRecording();
    }

    public void hideExtendMenuContainer() {
        if (extendMenuContainer != null) extendMenuContainer.setVisibility(GONE);
    }

    void toggleExtendMenu() {
        // Needs init first. Opening the extend menu also hides the soft keyboard so the two do not
        // cover each other.
        boolean show = extendMenuContainer.getVisibility() != VISIBLE;
        if (show) hideKeyboard();
        extendMenuContainer.setVisibility(show ? VISIBLE : GONE);
    }

    void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token, so it closes whichever keyboard serves this window.
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Like the other forwarders below, this silently drops the event while no listener is set.
     */
    void sendText(String content) {
        if (listener != null) listener.onSendMessage(content);
    }

    void voiceModeClicked() {
        if (listener != null) listener.onVoiceMode();
    }

    void voiceRecorded(float seconds, String filePath) {
        if (listener != null) listener.onVoiceRecorded(seconds, filePath);
    }
}
