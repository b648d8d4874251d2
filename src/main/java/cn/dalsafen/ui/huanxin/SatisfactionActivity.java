/*
 * Shows a star rating and a comment box for one evaluation request. onCreate reads the request and
 * the rated agent's message from the intent extras, and titles the form with the agent's nickname
 * when the message carries one. submit turns the rating into a text reply with evaluation
 * attributes, sends it to the request's sender through the chat manager, returns the request id as
 * the result and closes the screen.
 */
package cn.dalsafen.ui.huanxin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dalsafen.R;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.hyphenate.helpdesk.model.MessageHelper;

/**
 * The satisfaction form for an agent's evaluation request ("npcMsg"); "msg" is the message of the agent being
 * rated. Submitting sends the score (1 to 5 stars) and the comment back to the service account and returns the
 * request's id ("msgID"), so the chat drops the answered request.
 */
public class SatisfactionActivity extends DemoBaseActivity {
    private RatingBar ratingBar;
    private EditText commentEdit;
    private Message request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satisfaction);
        // The "npcMsg" extra is required, because submit dereferences the request without a null
        // check.
        request = getIntent().getParcelableExtra("npcMsg");
        Message rated = getIntent().getParcelableExtra("msg");
        // If the rated message is missing or has no agent nickname, the general title is used.
        AgentInfo agent = rated == null ? null : MessageHelper.getAgentInfo(rated);
        ((TextView) findViewById(R.id.tv_nick)).setText(agent == null || agent.getNickname() == null
                ? getString(R.string.chat_satisfaction_title) : getString(R.string.chat_satisfaction_title_agent, agent.getNickname()));
        ratingBar = findViewById(R.id.ratingBar);
        commentEdit = findViewById(R.id.edittext);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The rating is rounded to a whole star and at least 1: 0 stars become 1, and 3.5 becomes
        // 4 because Math.round rounds halves up.
        int score = Math.max(1, Math.round(ratingBar.getRating()));
        String comment = commentEdit.getText().toString().trim();
        // The reply goes to the account that sent the request, and its text is formatted from the
        // score and comment.
        Message reply = Message.createTxtSendMessage(getString(R.string.chat_satisfaction_reply, score, comment), request.from());
        EvaluationInfo evaluation = MessageHelper.getEvalRequest(request);
        // The invite id is attached only when the request parses as an evaluation that carries
        // one.
        if (evaluation != null && evaluation.getInviteId() != null) reply.setAttribute("enquiryInviteId", evaluation.getInviteId());
        reply.setAttribute("enquiryScore", String.valueOf(score));
        reply.setAttribute("enquiryDetail", comment);
        ChatClient.getInstance().chatManager().sendMessage(reply);
        // The caller gets the request's message id to match the answer to the request.
        setResult(RESULT_OK, new Intent().putExtra("msgID", request.messageId()));
        finish();
    }
}
