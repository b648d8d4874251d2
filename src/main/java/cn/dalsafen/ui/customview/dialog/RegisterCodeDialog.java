/*
 * A captcha dialog that draws a code image through the CaptchaUtils singleton, compares the typed
 * text with the code held there, and calls OnCodeCorrectListener on a match. Tapping the image or
 * the refresh text draws a new image. A match also draws a new image and clears the input, while a
 * mismatch shows a toast. index is only stored for callers.
 */
package cn.dalsafen.ui.customview.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.utils.CaptchaUtils;
import cn.dalsafen.utils.ToastUtils;

/**
 * Desc：注册获取验证码对话框
 */
public class RegisterCodeDialog extends BaseDialog implements View.OnClickListener {
    private View view;
    private EditText codeEdit;
    private Button submitButton;
    private TextView refreshView;
    private ImageView codeImage;
    private Context context;

    private CaptchaUtils captchaUtils;
    private OnCodeCorrectListener listener;

    private int index;

    public RegisterCodeDialog(@NonNull Context context, OnCodeCorrectListener listener) {
        // Uses the default dialog theme, unlike the translucent style passed by the other dialogs.
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
        setContentView(view);
        submitButton.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        // The width is 85% of the value returned by com.code19.library.a_2.a(context).
        int width = (int) (com.code19.library.a_2.a(context) * 0.85);
        // Read after setContentView, because a view inflated with a null parent has no layout
        // params until the dialog attaches it.
        view.getLayoutParams().width = width;
        // The image view has not been measured yet in the constructor, so its size comes from the
        // dp120 and dp45 dimensions; later redraws use the view's real width and height.
        codeImage.setImageBitmap(captchaUtils.createBitmap(context, (int) context.getResources().getDimension(R.dimen.dp120), (int) context.getResources().getDimension(R.dimen.dp45), 4, 10, 3));
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_register_code, null);
        codeEdit = ButterKnife.findById(view, R.id.register_code_edit);
        submitButton = ButterKnife.findById(view, R.id.register_code_btn);
        refreshView = ButterKnife.findById(view, R.id.register_code_refresh);
        codeImage = ButterKnife.findById(view, R.id.register_code_pic);
        captchaUtils = CaptchaUtils.getInstance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_code_btn: {
                // The input is lowercased before it is compared with getCode(), and the stored
                // code is the receiver of equals.
                String inputCode = codeEdit.getText().toString().toLowerCase();
                String correctCode = captchaUtils.getCode();
                if (correctCode.equals(inputCode)) {
                    listener.onCorrect();
                    // After a match, a fresh image is drawn and the field is cleared, ready for
                    // the next entry.
                    codeImage.setImageBitmap(captchaUtils.createBitmap(context, codeImage.getWidth(), codeImage.getHeight(), 4, 10, 3));
                    codeEdit.setText("");
                } else {
                    String errorMessage = context.getString(R.string.code_error);
                    // On a mismatch, the image and the typed text are both kept.
                    ToastUtils.showToast(context, errorMessage, Toast.LENGTH_SHORT);
                }
                break;
            }
            case R.id.register_code_pic:
            // Tapping the image and tapping the refresh text do the same redraw at the view's
            // current size.
            case R.id.register_code_refresh: {
                codeImage.setImageBitmap(captchaUtils.createBitmap(context, codeImage.getWidth(), codeImage.getHeight(), 4, 10, 3));
                break;
            }
        }
    }

    public void setButtonText(String text) {
        submitButton.setText(text);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // Not read anywhere in this class; it only carries a value for the caller.
        this.index = index;
    }

    public interface OnCodeCorrectListener {
        void onCorrect();
    }

}
