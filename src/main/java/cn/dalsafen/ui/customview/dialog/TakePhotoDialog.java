/*
 * Asks whether to take a new photo or choose an existing one, then calls the matching
 * PhotoPickListener method. initViews inflates the two buttons, and the dialog handles their
 * clicks itself.
 */
package cn.dalsafen.ui.customview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.dalsafen.R;

public class TakePhotoDialog extends BaseDialog implements View.OnClickListener {
    private PhotoPickListener listener;
    private View view;
    private Context context;
    private RadioButton selectPhotoButton;
    private RadioButton takePhotoButton;

    public TakePhotoDialog(Context context, PhotoPickListener listener) {
        super(context, R.style.mDialogStyle);
        this.context = context;
        this.listener = listener;
        initViews();
        setContentView(view);
        setCancelable(true);
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.take_photo_dialog, null);
        selectPhotoButton = ButterKnife.findById(view,R.id.select_photo_window);
        takePhotoButton = ButterKnife.findById(view, R.id.take_photo_window);

        selectPhotoButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
    }

    /**
     * Dismisses before calling the listener, so the dialog is already closing when the callback
     * runs. take_photo_window maps to onTakePhoto and select_photo_window maps to onSelectPhoto.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.take_photo_window:
                listener.onTakePhoto();
                break;
            case R.id.select_photo_window:
                listener.onSelectPhoto();
                break;
        }
    }

    public interface PhotoPickListener {
        void onTakePhoto();

        void onSelectPhoto();
    }
}
