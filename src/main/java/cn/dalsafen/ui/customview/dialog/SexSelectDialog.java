/*
 * Offers three sex choices in a dialog, reports the chosen code to SexSelectListener and then
 * dismisses. The constructor inflates and wires the buttons, and dismissal resets the host
 * activity's alpha through WindowUtil.
 */
package cn.dalsafen.ui.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.utils.WindowUtil;

public class SexSelectDialog extends BaseDialog implements DialogInterface.OnDismissListener,
        View.OnClickListener {
    private Context context;
    private SexSelectListener listener;
    private View view;

    /**
     * context must be an Activity, because onDismiss casts it.
     */
    public SexSelectDialog(Context context, SexSelectListener listener) {
        super(context, R.style.mDialogStyle);
        this.context = context;
        this.listener = listener;
        initView();
        setContentView(view);
        setCancelable(true);
        setOnDismissListener(this);
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_set_account_select_sex, null);
        Button menButton = ButterKnife.findById(view, R.id.sex_men);
        Button womenButton = ButterKnife.findById(view, R.id.sex_women);
        Button secretButton = ButterKnife.findById(view, R.id.sex_secret);
        menButton.setOnClickListener(this);
        womenButton.setOnClickListener(this);
        secretButton.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Alpha 1f is applied on every dismissal, whether it comes from a button or from
        // cancelling.
        WindowUtil.setBackgroundAlpha((Activity) context, 1f);
    }

    /**
     * The codes sent are men 1, women 2 and secret 0. The dialog is dismissed after the callback
     * for any click, so the listener runs while the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_men:
                listener.onSexSelected(1);
                break;
            case R.id.sex_women:
                listener.onSexSelected(2);
                break;
            case R.id.sex_secret:
                listener.onSexSelected(0);
                break;
        }
        dismiss();
    }

    public interface SexSelectListener {
        void onSexSelected(int sex);
    }
}
