/*
 * Takes two decimal integers and, depending on the checked radio button, shifts the first left or
 * right by the second. Each calculation is appended to the result text along with the binary forms
 * of both inputs and of the result. Until a button is checked, operation stays 0 and pressing
 * calculate does nothing.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.utils.BinaryUtils;

/**
 * 位运算 界面
 */

public class BitOperationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.group)
    RadioGroup group;

    /**
     * 0 means nothing selected, 1 left shift, 2 right shift; onCheckedChanged sets it.
     */
    int operation = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitle();
        group.setOnCheckedChangeListener(this);
    }

    private void initTitle() {
        setTitle("同位运算");
    }


    /**
     * 是否忽略对本界面的统计
     */
    @Override
    protected boolean isStatIgnored(){
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bit_operation;
    }

    @Override
    public void onPermissionsResult(String[] deniedPermissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean beanData) {
    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

    @OnClick(R.id.calculate)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calculate:
                String e1 = edit1.getText().toString();
                String e2 = edit2.getText().toString();
                // Both fields must be non-empty. Text that is not a decimal int or is out of
                // int range is ignored.
                if (!TextUtils.isEmpty(e1) && !TextUtils.isEmpty(e2)) {
                    int int1;
                    int int2;
                    try {
                        int1 = Integer.parseInt(e1);
                        int2 = Integer.parseInt(e2);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // Java int shifts use only the low 5 bits of the shift count, so 1<<33 gives
                    // 2, the same as 1<<1.
                    if (operation == 1) {
                        int re = int1 << int2;
                        // The new line is appended to the existing text, so earlier results stay.
                        // The binary forms are taken from the raw input strings and from the
                        // result written as text.
                        result.setText(result.getText().toString() + "\n" + int1 + "<<" + int2 + "=" + re + " \n" + BinaryUtils.toBinary(e1) + "\n"+ BinaryUtils.toBinary(e2)+ "  "+ BinaryUtils.toBinary(re+""));
                    }else if (operation == 2) {
                        // The right shift keeps the sign: -8>>1 gives -4.
                        int re = int1 >> int2;
                        result.setText(result.getText().toString() + "\n" + int1 + ">>" + int2 + "=" + re + " \n" + BinaryUtils.toBinary(e1) + "\n"+ BinaryUtils.toBinary(e2)+ "  "+ BinaryUtils.toBinary(re+""));
                    }
                }
                break;
            default:break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id leaves the last chosen operation as it is.
        switch (checkedId) {
            case R.id.btn1:
                operation = 1;
                break;
            case R.id.btn2:
                operation = 2;
                break;
        }
    }
}
