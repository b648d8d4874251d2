/*
 * Finds the first input line's views in init and wires them up; every user action goes up to the
 * owning EaseChatInputMenu, which forwards it to the screen. setMode shows either the text
 * controls (voice button, text field, send) or the voice controls (keyboard button, hold-to-talk).
 * The hold-to-talk touch handler drives a single recording. Down starts a MediaRecorder writing
 * AMR to a new file, move updates the label from the finger's height, up sends only if the finger
 * is at or below the button's top, and cancel drops the note. startRecording, stopRecording and
 * release share the recorder, stream, file and start-time fields.
 */
package cn.dalsafen.huanxin.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.dalsafen.R;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The input bar's first line. In text mode: voice button, text field, "+" and send. In voice mode: keyboard button
 * and "hold to talk": pressing records a voice note, releasing on the button sends it, releasing above it drops it.
 */
public class EaseChatPrimaryMenu extends LinearLayout {
    /**
     * Owning menu, set in init; every button handler goes through it.
     */
    private EaseChatInputMenu inputMenu;
    private EditText editText;
    private View voiceButton;
    private View keyboardButton;
    private Button speakButton;
    private View sendButton;
    /**
     * isRecording reports a recording while this is non-null; release always sets it back to null.
     */
    private MediaRecorder recorder;
    /**
     * Kept open for as long as the recorder writes through its file descriptor; release closes it.
     */
    private FileOutputStream voiceOut;
    private File voiceFile;
    /**
     * elapsedRealtime at start, so the measured length is not changed by a change to the wall
     * clock.
     */
    private long recordStart;

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void init(EaseChatInputMenu menu) {
        inputMenu = menu;
        editText = findViewById(R.id.et_sendmessage);
        voiceButton = findViewById(R.id.btn_set_mode_voice);
        keyboardButton = findViewById(R.id.btn_set_mode_keyboard);
        speakButton = findViewById(R.id.btn_press_to_speak);
        sendButton = findViewById(R.id.btn_send);
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not switch modes itself. The screen gets onVoiceMode and calls setModeVoice
                // once it may record.
                inputMenu.voiceModeClicked();
            }
        });
        keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to text mode; the keyboard and extend menu are left as they are.
                setMode(false);
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMenu.toggleExtendMenu();
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Only an empty field is ignored; whitespace-only text such as "  " has length 2
                // and is sent.
                if (TextUtils.isEmpty(content)) return;
                // Clears the field before handing the text on, so the listener sees the field
                // already empty.
                editText.setText("");
                inputMenu.sendText(content);
            }
        });
        speakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        startRecording();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Y is relative to the button's top, so a negative value means the finger
                        // is above it: dragged 50 px up gives -50 and the cancel label.
                        speakButton.setText(event.getY() < 0 ? R.string.chat_release_to_cancel : R.string.chat_release_to_send);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        // Releasing anywhere at or below the button's top edge (Y ≥ 0) sends the
                        // note.
                        stopRecording(event.getY() >= 0);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        // A cancelled gesture never sends; the file is deleted.
                        stopRecording(false);
                        break;
                }
                // Consuming every event keeps MOVE and UP coming to this button.
                return true;
            }
        });
    }

    /** Switches to "hold to talk". */
    public void setModeVoice() {
        setMode(true);
        // Voice mode also closes the extend menu and the keyboard, which setMode alone leaves
        // open.
        inputMenu.hideExtendMenuContainer();
        inputMenu.hideKeyboard();
    }

    private void setMode(boolean voice) {
        voiceButton.setVisibility(voice ? GONE : VISIBLE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        sendButton.setVisibility(voice ? GONE : VISIBLE);
        keyboardButton.setVisibility(voice ? VISIBLE : GONE);
        speakButton.setVisibility(voice ? VISIBLE : GONE);
    }

    boolean isRecording() {
        return recorder != null;
    }

    private void startRecording() {
        // A second DOWN while a recording runs is ignored, so the running recording keeps its
        // file.
        if (recorder != null) return;
        File dir = PathUtil.getInstance().getVoicePath();
        // Falls back to the app's private files directory when no voice directory is set.
        if (dir == null) dir = getContext().getFilesDir();
        // The file name is the signed-in user's name followed by the current time in ms and
        // ".amr".
        voiceFile = new File(dir, ChatClient.getInstance().currentUserName() + System.currentTimeMillis() + ".amr");
        try {
            voiceOut = new FileOutputStream(voiceFile);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AMR narrowband, mono, at 8000 Hz, the sampling rate that AMR-NB encodes.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            // The recorder writes through the open stream's descriptor, which is why voiceOut must
            // stay open until release.
            recorder.setOutputFile(voiceOut.getFD());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            speakButton.setText(R.string.chat_release_to_send);
        } catch (Exception e) {
            // Any failure frees the recorder and closes the stream, deletes the partly written
            // file, and shows a toast. recorder is then null, so the following UP does nothing.
            release();
            voiceFile.delete();
            Toast.makeText(getContext(), R.string.chat_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Ends the recording; with send, hands the voice note on, else deletes it. */
    private void stopRecording(boolean send) {
        if (recorder == null) return;
        speakButton.setText(R.string.chat_press_to_speak);
        // Length taken before stop: 3450 ms elapsed gives 3.45 seconds.
        float seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000f;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was written: the file holds nothing to send.
            send = false;
        }
        // The recorder is released and the stream closed before the listener gets the path, so the
        // file is complete when it is read.
        release();
        if (send) inputMenu.voiceRecorded(seconds, voiceFile.getAbsolutePath());
        else voiceFile.delete();
    }

    private void release() {
        // Safe to call at any time: both fields end up null and an error while closing the stream
        // is ignored.
        if (recorder != null) recorder.release();
        recorder = null;
        try {
            if (voiceOut != null) voiceOut.close();
        } catch (IOException ignored) {
        }
        voiceOut = null;
    }
}
