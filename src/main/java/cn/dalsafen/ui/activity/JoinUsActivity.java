/*
 * A form that submits a merchant application. The user enters a contact name, a phone number and a
 * product; onClick checks them in order and sends a valid form as a single request, whose result
 * arrives in onBeanResult or onLoadFailed. Each outcome is reported only by a toast, and the form
 * is not cleared afterwards.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressAddBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.utils.PhoneUtils;
import cn.dalsafen.utils.ToastUtils;

public class JoinUsActivity extends BaseActivity {

    @BindView(R.id.join_up_contact)
    EditText name;

    @BindView(R.id.join_up_phone)
    EditText phone;

    @BindView(R.id.join_up_product)
    EditText product;

    @BindView(R.id.join_up_btn)
    Button btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitle();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initTitle() {
        setTitle(getString(R.string.join_us));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_join_up;
    }

    @OnClick({R.id.join_up_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join_up_btn:
                String nameText = name.getText().toString();
                String phoneText = phone.getText().toString();
                String productText = product.getText().toString();

                // Checks stop at the first failure, so only one message is shown: empty name, then
                // empty phone, then phone format through PhoneUtils.isPhoneValid, then empty
                // product. Input made only of spaces counts as filled in.
                if (nameText == null || "".equals(nameText) || nameText.length() == 0) {
                    ToastUtils.showToast(this, "姓名不能为空", Toast.LENGTH_SHORT);
                } else if (phoneText == null || "".equals(phoneText) || phoneText.length() == 0) {
                    ToastUtils.showToast(this, "手机号码不能为空", Toast.LENGTH_SHORT);
                } else if (!PhoneUtils.isPhoneValid(phoneText)) {
                    ToastUtils.showToast(this, "手机号码格式不正确", Toast.LENGTH_SHORT);
                } else if (productText == null || "".equals(productText) || productText.length() == 0) {
                    ToastUtils.showToast(this, "商品不能为空", Toast.LENGTH_SHORT);
                } else {
                    // 数据校验通过，开始网络请求
                    presenter.new RequestBuilder().init()
                            .put("smName", nameText)
                            .put("smPhone", phoneText)
                            .put("smBusiness", productText)
                            .send(this, "ApplyNController/applySettledMerchant", AddressAddBean.class);
                }
                break;

        }
    }

    /**
     * Nothing is requested here, so there is no permission result to handle.
     */
    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        // The response is parsed into AddressAddBean. Status 1 means accepted; any other status
        // shows the server's message instead.
        if (bean instanceof AddressAddBean) {
            AddressAddBean result = (AddressAddBean) bean;
            if (result.getSTatus() == 1) {
                ToastUtils.showToast("申请成功，我们会及时与您联系！", this);
            } else {
                ToastUtils.showToast(result.getSMessage(), this);
            }
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        // Every failed request shows this same fixed message.
        ToastUtils.showToast("申请失败,请联系客服", this);
    }
}
