/*
 * Context menu for a chat message, with the layout picked by message type. The copy, delete and
 * save handlers end the screen with result codes 1, 2 and 3. A touch that no view consumes closes
 * it with no result set.
 */
package cn.dalsafen.ui.huanxin;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.dalsafen.R;

import com.hyphenate.chat.Message;

public class ContextMenuActivity extends DemoBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reads the type from the "message" parcelable extra, or from the "type" extra when no message is given.
        Message message = getIntent().getParcelableExtra("message");
        // Either way, type is compared against Message.Type ordinals, so a caller that passes
        // "type" must send an ordinal. A value of -1, or any type not listed below, leaves the
        // screen without content.
        int type = message != null ? message.getType().ordinal() : getIntent().getIntExtra("type", -1);
        
        if(type == Message.Type.TXT.ordinal()) // 文字消息
            setContentView(R.layout.em_context_menu_for_text);
        else if(type == Message.Type.IMAGE.ordinal()) // 图片消息
            setContentView(R.layout.em_context_menu_for_image);
        else if(type == Message.Type.VOICE.ordinal()) // 语音消息
            setContentView(R.layout.em_context_menu_for_voice);
        else if(type == Message.Type.VIDEO.ordinal())
            setContentView(R.layout.em_context_menu_for_video);
        else if(type == Message.Type.FILE.ordinal())
            setContentView(R.layout.em_context_menu_for_file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches no view handled, such as taps outside the
        // menu's views.
        finish();
        return true;
    }

    /**
     * 复制内容
     */
    public void copy(View view){

        setResult(1);
        ContextMenuActivity.this.finish();
    }

    /**
     * 删除内容
     */
    public void delete(View view){

        setResult(2);
        ContextMenuActivity.this.finish();
    }

    /**
     * 保存内容
     */
    public void save(View view){

        setResult(3);
        ContextMenuActivity.this.finish();
    }
}
