/*
 * Chat row for a message that carries an evaluation request. The satisfaction layout is inflated
 * only when MessageHelper finds such a request, and its button then opens SatisfactionActivity
 * with request code 5. On click the row looks up the conversation under the stored customer
 * account id and finds this message in it. It then walks back to the nearest earlier message whose
 * agent nickname differs from this message's agent. That message, or this one if none is found, is
 * sent as "msg", and this message is sent as "npcMsg".
 */
package cn.dalsafen.ui.huanxin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import cn.dalsafen.R;
import cn.dalsafen.huanxin.widget.chatrow.ChatRow;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.ToastUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;

import java.util.List;

//评论消息
public class ChatRowEvaluation extends ChatRow {
    Button evalButton;

    public ChatRowEvaluation(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position,adapter);

    }

    @Override
    protected void inflateLayout() {

        // Without an evaluation request nothing is inflated, so findViews finds no button.
        if(MessageHelper.getEvalRequest(message) == null)
            return;
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.em_row_received_satisfaction : R.layout.em_row_received_satisfaction, this);

    }

    @Override
    protected void findViews() {
        evalButton = findViewById(R.id.btn_eval);
    }

    @Override
    protected void setUpView() {
        try {
            // This is the same check as in inflateLayout, so evalButton is used only when its
            // layout was inflated.
            if(MessageHelper.getEvalRequest(message) != null){
                evalButton.setEnabled(true);
                evalButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String conversationId = (String) PrefsKeys.loadObject(context.getApplicationContext(), PrefsKeys.hxCustomerAccountKey);
                        // A missing account id, agent info, client or conversation ends the click
                        // silently, as does this message being absent from the list. Only a
                        // missing chatManager shows a toast.
                        if(conversationId != null){

                            AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
                            if(agentInfo == null){
                                return;
                            }

                            String nowAgent = agentInfo.getNickname();
                            LogUtils.logLongMessage("评价对象：" + nowAgent);
                            if(ChatClient.getInstance() == null)
                                return;

                            if (ChatClient.getInstance().chatManager() == null) {
                                ToastUtils.showToast(context, context.getString(R.string.satisfaction_old), Toast.LENGTH_SHORT);
                                return;
                            }

                            Conversation conversation = ChatClient.getInstance().chatManager().getConversation(conversationId);
                            if(conversation == null)
                                return;

                            List<Message> allMessages = conversation.getAllMessages();
                            if(allMessages.contains(message)) {

                                for (int i = 0; i < allMessages.size(); i++) {
                                    LogUtils.logLongMessage("消息ID：" + allMessages.get(i).messageId() + "  消息内容: " + allMessages.get(i).body());
                                }
                                // 向前查找最近一条由其他客服发送的消息
                                int index = allMessages.indexOf(message);
                                // Example: messages [A by agent X, B by agent Y, this one by agent
                                // Y]. index starts at 2; B has the same nickname and is skipped; A
                                // differs, so A is sent as "msg". Messages with no agent nickname
                                // are always skipped, and if nowAgent is null, any nickname counts
                                // as different.
                                while(index > 0) {
                                    Message lastMessage = allMessages.get(index - 1);
                                    AgentInfo lastAgentInfo = MessageHelper.getAgentInfo(lastMessage);
                                    // The search stops at the first match. The cast below needs
                                    // context to be an Activity.
                                    if (lastAgentInfo != null && lastAgentInfo.getNickname() != null &&
                                            !lastAgentInfo.getNickname().equals(nowAgent)) {

                                        ((Activity)context).startActivityForResult(new Intent(context, SatisfactionActivity.class).putExtra("npcMsg", message).putExtra("msg", lastMessage),5);
                                        return;
                                    }

                                    index -- ;
                                }

                                // Reached when no earlier message from another agent exists,
                                // including when this message is first in the list. The message is
                                // then sent as both extras.
                                LogUtils.logLongMessage("种种message: " + message.messageId() + "  " + message.body());
                                ((Activity)context).startActivityForResult(new Intent(context, SatisfactionActivity.class).putExtra("npcMsg", message).putExtra("msg", message),5);

                            } else {
                                return;
                            }

                        }

                    }
                });

            }
        } catch (Exception e) {
            // Only exceptions thrown while wiring the button land here; the click handler itself
            // runs later, outside this try.
            e.printStackTrace();
        }

    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }
}
