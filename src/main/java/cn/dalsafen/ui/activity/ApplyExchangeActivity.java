/*
 * Lets the user ask for a refund, an exchange or a refund with return on the single order passed
 * in the launching Intent, and shows the progress of a request already made. On start it asks the
 * server for the order's return information, and the reply either turns the screen into a
 * read-only view of the earlier request or leaves the form open for a first request. Submitting
 * fetches an upload token once, uploads each locally chosen photo through QiniuUploader and
 * collects the resulting URLs in imageUrls. The request is posted once that list is as long as
 * imageUris. A successful post reloads the return information so the screen turns read-only.
 * Photos come from the camera or gallery through onActivityResult and appear as thumbnails in
 * imgLL, whose Uri tags link each view back to its imageUris entry.
 */
package cn.dalsafen.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.ExchangeStateBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.QiNiuUpTokenBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.huanxin.ui.ShowBigImageActivity;
import cn.dalsafen.image.FileUtil;
import cn.dalsafen.qiniu.QiniuUploader;
import cn.dalsafen.qiniu.storage.UploadCancelChecker;
import cn.dalsafen.qiniu.storage.UploadCompleteListener;
import cn.dalsafen.qiniu.storage.UploadOptions;
import cn.dalsafen.qiniu.storage.UploadProgressListener;
import cn.dalsafen.qiniu.http.ResponseInfo;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.dialog.TakePhotoDialog;
import cn.dalsafen.ui.customview.popup.ExchangePopup;
import cn.dalsafen.utils.ApkUpdater;
import cn.dalsafen.utils.DataDirInitializer;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.ImageNameUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyExchangeActivity extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener, ConfirmDialog.ConfirmListener, TakePhotoDialog.PhotoPickListener, ExchangePopup.ExchangeListener {
    @BindView(R.id.service_apply_question)
    EditText question;
    @BindView(R.id.exchange_question1)
    TextView question1;
    @BindView(R.id.service_apply_pic_ll)
    ViewGroup imgLL;
    @BindView(R.id.service_apply_submit_btn)
    Button submitBtn;
    @BindView(R.id.apply_exchange_scrollView)
    HorizontalScrollView scrollView;
    @BindView(R.id.service_apply_select_method)
    TextView method;
    @BindView(R.id.exchange_method)
    TextView method1;
    @BindView(R.id.exchange_method3)
    TextView exchangeMethod;
    @BindView(R.id.exchange_item_money)
    TextView exchangeMoney;
    @BindView(R.id.exchange_item_score)
    TextView exchangeScore;
    @BindView(R.id.service_apply_temp_take_photo)
    ImageView takePhoto;
    @BindView(R.id.service_apply_state_pic2)
    ImageView statePic2;
    @BindView(R.id.service_apply_state_pic3)
    ImageView statePic3;
    @BindView(R.id.service_apply_state_txt2)
    TextView stateTxt2;
    @BindView(R.id.service_apply_state_txt3)
    TextView stateTxt3;
    @BindView(R.id.service_apply_state_line1)
    View stateLine1;
    @BindView(R.id.service_apply_state_line2)
    View stateLine2;
    @BindView(R.id.refuse_reason)
    TextView refuseReason;
    @BindView(R.id.activity_service_apply)
    LinearLayout rootLL;
    @BindView(R.id.exchange_item1)
    View item1;
    @BindView(R.id.exchange_item2)
    View item2;
    @BindView(R.id.exchange_item3)
    View item3;
    @BindView(R.id.exchange_item4)
    View item4;
    @BindView(R.id.exchange_item5)
    View item5;
    @BindView(R.id.exchange_item6)
    View item6;
    @BindView(R.id.exchange_item7)
    View item7;
    @BindView(R.id.exchange_item8)
    View item8;

    /**
     * Request codes for startActivityForResult that onActivityResult matches on; they are separate
     * from the permission request codes 0 and 1 used in onTakePhoto and onSelectPhoto.
     */
    private final int REQUEST_CAMERA = 20, REQUEST_GALLERY = 21;
    private TakePhotoDialog photoDialog;
    /**
     * uploadToken is kept after the first successful fetch so later submits skip the token
     * request; comment is read from the text box at submit time and used later by submitApply,
     * after the uploads finish.
     */
    private String photoPath, uploadToken, comment, orderId;
    /**
     * Local photos waiting to upload, in the order they were added; onConfirm removes an entry
     * when its thumbnail is deleted.
     */
    private List<Uri> imageUris;
    /**
     * Filled by upload callbacks with one entry per imageUris item, an empty string for a failed
     * or missing file; equal sizes of the two lists mean every upload has reported.
     */
    private List<String> imageUrls;
    private OrderDetailBean.OAryBean.ShopOrderAryBean order;
    /**
     * Set in onDestroy and polled by the upload cancel checker, so uploads still running stop
     * after the screen closes.
     */
    private boolean destroyed;
    /**
     * Holds the thumbnail whose delete button was tapped until onConfirm acts on it.
     */
    private ViewGroup selectedImgView;
    private ExchangePopup methodPopup;
    /**
     * Stays -1 until onExchangeSelected stores the popup's choice, and submit is refused while it
     * is still -1.
     */
    private int refundType = -1;//1:退款、2:换货、3:退款退货

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, because the server reply that initData triggers
        // writes to the bound views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initData() {
        setTitle(getString(R.string.ApplyExchangeActivity));
        setRightText(getString(R.string.ApplyExchangeActivity_sub));
        // Without an order extra the rest of initData is skipped and the popup, photo dialog and
        // lists stay null; submit stops at its order check before it uses them.
        order = getIntent().getParcelableExtra("order");
        if (order != null) {
            orderId = order.getSoID();
            String mOrderState = order.getOStatus();
            if (methodPopup == null) {
                methodPopup = new ExchangePopup(this, this);
                // Order status "3" sets the popup's extra visibility to 1, and any other status
                // sets it to 0.
                if (mOrderState.equals("3")) {
                    methodPopup.setExtraVisible(1);
                } else {
                    methodPopup.setExtraVisible(0);
                }
            }
            photoDialog = new TakePhotoDialog(this, this);
            photoDialog.setOnDismissListener(this);
            // Initial file path; openCamera picks a new one for each capture, the camera writes its
            // output there and onActivityResult reads it back.
            photoPath = ApkUpdater.appDirectory + File.separator + ImageNameUtils.createImageName();
            imageUris = new ArrayList<>();
            imageUrls = new ArrayList<>();
            //加载并填充上次退换货信息
            loadReturnInfo(1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_apply;
    }

    @OnClick({R.id.service_apply_submit_btn, R.id.service_apply_temp_take_photo, R.id.public_title_rb,
            R.id.service_apply_select_method})
    @Override
    public void onClick(View v) {
        // Handles the views bound by @OnClick and also the thumbnail and delete views that
        // addImageView registers with setOnClickListener(this).
        switch (v.getId()) {
            case R.id.evaluate_item_img:
                if (v.getParent() != null) {
                    View parent = (View) v.getParent();
                    // The parent of a thumbnail image carries the Uri tag: a file Uri for a local
                    // photo or the parsed URL for a server image.
                    if (parent.getTag() != null && parent.getTag() instanceof Uri) {
                        Intent intent = new Intent(this, ShowBigImageActivity.class);
                        intent.putExtra("uri", (Uri) parent.getTag());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.service_apply_select_method:
                if (methodPopup != null && !methodPopup.isShowing()) {
                    methodPopup.showAsDropDown(method);
                }
                break;
            case R.id.service_apply_temp_take_photo:
                // imgLL keeps one fixed last child besides the thumbnails, so four children means
                // three photos already, e.g. 3 thumbnails + 1 = 4 shows the toast.
                if (imgLL.getChildCount() >= 4) {
                    ToastUtils.showToast(getString(R.string.max_3_proof), this);
                    return;
                }
                if (photoDialog != null && !photoDialog.isShowing()) {
                    photoDialog.show();
                    // The dimmed background is restored in onDismiss when the dialog closes.
                    WindowUtil.setBackgroundAlpha(this, 0.8f);
                }
                break;
            case R.id.service_apply_submit_btn:
                // Checks run in order login, order, refund type; the token is read fresh so a
                // logout since start sends the user to login.
                String mToken = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
                comment = question.getText().toString();
                if (TextUtils.isEmpty(mToken)) {
                    gotoLogin();
                    return;
                }
                if (order == null) {
                    ToastUtils.showToast("无效订单", this);
                    return;
                }
                if (refundType == -1) {
                    ToastUtils.showToast("请选择退换方式", this);
                    return;
                }
                // The first submit fetches the token and continues in onBeanResult; later submits
                // reuse the cached token and upload at once.
                if (TextUtils.isEmpty(uploadToken)) {
                    loadingDialog.showDialog(true);
                    presenter.new RequestBuilder().init().put("mToken", mToken).send(this, "CommentNController/getUploadImgAuth",
                            QiNiuUpTokenBean.class);
                } else {
                    uploadImages();
                }
                break;
            case R.id.evaluate_delete_img:
                if (v.getParent() != null) {
                    // Saved here because deletion only happens after the user confirms in the
                    // dialog, which calls onConfirm.
                    selectedImgView = (ViewGroup) v.getParent();
                    if (selectedImgView.getTag() != null && selectedImgView.getTag() instanceof Uri) {
                        showCommonDialog(R.string.left, R.string.right, R.string.delete_photo, 0, 0.75f, 1, true, true, this);
                    }
                }
                break;
            case R.id.public_title_rb:
                startActivity(new Intent(this, ServiceInfoActivity.class));
                break;
        }
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
        // Code 0 comes from onTakePhoto and code 1 from onSelectPhoto.
        if (requestCode == 0) {
            openCamera();
        } else if (requestCode == 1) {
            openGallery();
        }
    }

    @Override
    public void onLoadFailed(Class beanClass) {
        // Covers any failed request (token, submit or state), so the loading dialog never stays up
        // after a failure.
        loadingDialog.dismiss();
    }

    @Override
    public void onBeanResult(BaseBean mBaseBean) {
        // An empty token stops the flow with an error toast; otherwise the uploads start.
        if (mBaseBean instanceof QiNiuUpTokenBean) {
            uploadToken = ((QiNiuUpTokenBean) mBaseBean).getUploadString();
            if (TextUtils.isEmpty(uploadToken)) {
                ToastUtils.showToast(getString(R.string.error) + ErrorMessages.UPLOAD_AUTH_ERROR, this);
                loadingDialog.dismiss();
            } else {
                uploadImages();
            }
        } else if (mBaseBean instanceof PublicMsgBean) {
            // A successful submit reloads the return information; that reply dismisses the loading
            // and switches the screen to read-only.
            if (mBaseBean.getsTatus() == 1) {
                ToastUtils.showToast(getString(R.string.apply_exchange_callback), this);
                loadReturnInfo(1);
            } else {
                ToastUtils.showToast(mBaseBean.getsMessage(), this);
                loadingDialog.dismiss();
            }
        } else if (mBaseBean instanceof ExchangeStateBean) {
            // The loading shown during upload and submit is dismissed here, when the state
            // response arrives, or when the submit is refused or a request fails.
            loadingDialog.dismiss();
            ExchangeStateBean bean = (ExchangeStateBean) mBaseBean;
            // Status 1 with service data means a request already exists; any other status shows
            // the first-request form, and status 1 without service data leaves the views as they
            // are.
            if (bean.getsTatus() == 1) {
                if (bean != null && bean.getServiceData() != null) {
                    ExchangeStateBean.ServiceDataBean exchangeStateBean = bean.getServiceData();
                    //退换货不为空，说明曾经申请过
                    String mExchangeState = exchangeStateBean.getRState();
                    // RState "0": the step two dot and the line before it are highlighted, step
                    // three stays grey, and neither refund amounts nor refuse reason are shown.
                    if ("0".equals(mExchangeState)) {
                        item3.setVisibility(View.GONE);
                        stateLine1.setBackgroundResource(R.color.theme);
                        statePic2.setImageResource(R.drawable.double_circle_theme);
                        stateLine2.setBackgroundResource(R.color.white_e7);
                        statePic3.setImageResource(R.drawable.double_circle_ef);
                        stateTxt2.setTextColor(ContextCompat.getColor(this, R.color.theme));
                        stateTxt3.setTextColor(ContextCompat.getColor(this, R.color.white_e7));
                        stateTxt3.setText("处理完成");
                        item7.setVisibility(View.GONE);
                        item3.setVisibility(View.GONE);
                    } else if ("1".equals(mExchangeState)) {
                        stateLine1.setBackgroundResource(R.color.theme);
                        statePic2.setImageResource(R.drawable.double_circle_theme);
                        stateLine2.setBackgroundResource(R.color.theme);
                        statePic3.setImageResource(R.drawable.double_circle_theme);
                        stateTxt2.setTextColor(ContextCompat.getColor(this, R.color.theme));
                        stateTxt3.setTextColor(ContextCompat.getColor(this, R.color.theme));
                        stateTxt3.setText("处理成功");
                        item7.setVisibility(View.GONE);
                        if (exchangeStateBean.getRType().equals("1")) {
                            if (order != null) {
                                item3.setVisibility(View.VISIBLE);
                                exchangeMoney.setText("¥" + order.getSoPrice());
                                exchangeScore.setText(order.getOIntegral() + "个");
                            }
                        } else if (exchangeStateBean.getRType().equals("2")) {
                            item3.setVisibility(View.GONE);
                        } else if (exchangeStateBean.getRType().equals("3")) {
                            if (order != null) {
                                item3.setVisibility(View.VISIBLE);
                                exchangeMoney.setText("¥" + order.getSoPrice());
                                exchangeScore.setText(order.getOIntegral() + "个");
                            }
                        }
                    } else if ("2".equals(mExchangeState)) {
                        stateLine1.setBackgroundResource(R.color.theme);
                        statePic2.setImageResource(R.drawable.double_circle_theme);
                        stateLine2.setBackgroundResource(R.color.theme);
                        statePic3.setImageResource(R.drawable.double_circle_theme);
                        stateTxt2.setTextColor(ContextCompat.getColor(this, R.color.theme));
                        stateTxt3.setTextColor(ContextCompat.getColor(this, R.color.theme));
                        stateTxt3.setText("处理失败");
                        item7.setVisibility(View.VISIBLE);
                        item3.setVisibility(View.GONE);
                        refuseReason.setText("" + exchangeStateBean.getRRefuseExplain());
                    }
                    // Shared by every state: the input rows, submit button and photo button are
                    // hidden and the submitted explanation and type are shown.
                    item1.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.GONE);
                    takePhoto.setVisibility(View.GONE);
                    item2.setVisibility(View.VISIBLE);
                    question1.setText(exchangeStateBean.getRExplain());
                    item4.setVisibility(View.VISIBLE);

                    if (exchangeStateBean.getRType().equals("1")) {
                        exchangeMethod.setText("退款");
                    } else if (exchangeStateBean.getRType().equals("2")) {
                        exchangeMethod.setText("换货");
                    } else if (exchangeStateBean.getRType().equals("3")) {
                        exchangeMethod.setText("退款退货");
                    }
                    item6.setVisibility(View.GONE);
                    String img = exchangeStateBean.getRImg();
                    if (TextUtils.isEmpty(img)) {
                        item8.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        item8.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        // Removes earlier thumbnails from index 0 until only the fixed last child
                        // remains, so a reload after submit does not show the images twice.
                        if (imgLL.getChildCount() != 1) {
                            while (imgLL.getChildCount() - 1 > 0) {
                                imgLL.removeViewAt(0);
                            }
                        }
                        // Server images are joined with "#", the same way submitApply builds
                        // mImgs; a string made only of separators gives an empty array and hides
                        // the section.
                        String[] split = img.split("#");
                        if (split.length == 0) {
                            item8.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < split.length; i++) {
                                // deletable is false, so these thumbnails get no delete button and
                                // are not added to imageUris.
                                addImageView(split[i], null, false);
                            }
                        }
                    }
                }
            } else {
                //初次申请
                showUnappliedState();
            }
        }
    }

    /**
     * Greys out steps two and three, shows the input rows and submit button, and hides the result
     * rows for a first request.
     */
    private void showUnappliedState() {
        stateLine1.setBackgroundResource(R.color.white_e7);
        statePic2.setImageResource(R.drawable.double_circle_ef);
        stateLine2.setBackgroundResource(R.color.white_e7);
        statePic3.setImageResource(R.drawable.double_circle_ef);
        stateTxt2.setTextColor(ContextCompat.getColor(this, R.color.white_e7));
        stateTxt3.setTextColor(ContextCompat.getColor(this, R.color.white_e7));
        item1.setVisibility(View.VISIBLE);
        item3.setVisibility(View.GONE);
        item7.setVisibility(View.GONE);
        item5.setVisibility(View.VISIBLE);
        item6.setVisibility(View.VISIBLE);
        item4.setVisibility(View.GONE);
        item2.setVisibility(View.GONE);
        item8.setVisibility(View.GONE);
        submitBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one thumbnail at the front of imgLL. deletable is true only for photos the user
     * just took or picked. Those get a delete button, are processed in the background and join
     * imageUris for upload. Server images get no delete button and are never uploaded again.
     */
    private void addImageView(final String url, final File file, boolean deletable) {
        //初始化一个新的ImageView并添加到布局中
        View v = LayoutInflater.from(this).inflate(R.layout.evaluate_item_img, null);
        ImageView imageView = ButterKnife.findById(v, R.id.evaluate_item_img);
        imageView.setOnClickListener(this);
        //加载图片
        Glide.with(this).load(url).asBitmap().placeholder(R.drawable.holder).error(R.drawable.holder).into(imageView);
        // Inserting at index 0 puts the newest thumbnail first and keeps the fixed last child at
        // the end.
        imgLL.addView(v, 0);
        //设置图片大小
        final int imgWidth = (int) getResources().getDimension(R.dimen.dp100); //图片宽度
        int imgHeight = (int) getResources().getDimension(R.dimen.dp120);
        // The delete button is a square one fifth of the image width, e.g. a 300 px wide image
        // gives a 60 px button.
        int deleteImgWidth = imgWidth / 5;
        v.getLayoutParams().width = imgWidth;
        v.getLayoutParams().height = imgHeight;
        //设置删除按钮大小、显示删除按钮
        final View deleteImg = ButterKnife.findById(v, R.id.evaluate_delete_img);
        if (deletable) {
            final View mask = ButterKnife.findById(v, R.id.evaluate_item_img_mask);
            final View bar = ButterKnife.findById(v, R.id.evaluate_item_bar);
            mask.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
            mask.setOnClickListener(this);
            // Created on the UI thread, so handleMessage runs there and may touch the views.
            // FileUtil.compressImage reports through it, and what == 0 hides the mask and bar.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        mask.setVisibility(View.GONE);
                        bar.setVisibility(View.GONE);
                    }
                }
            };
            deleteImg.setVisibility(View.VISIBLE);
            deleteImg.setOnClickListener(this);
            deleteImg.getLayoutParams().width = deleteImgWidth;
            deleteImg.getLayoutParams().height = deleteImgWidth;
            //在后台处理图片，完成后隐藏遮罩
            final Uri fileUri = Uri.fromFile(file);
            v.setTag(fileUri);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Compression runs off the UI thread and reports back through the handler,
                    // which hides the mask and progress bar.
                    FileUtil.compressImage(file, fileUri, 0, handler);
                }
            }).start();
            // The Uri is queued for upload right away, before the compression thread has finished.
            imageUris.add(fileUri);
        } else {
            deleteImg.setVisibility(View.GONE);
            v.setTag(Uri.parse(url));
        }
    }

    /**
     * Only type 1 is handled; other values send nothing.
     */
    private void loadReturnInfo(int type) {
        switch (type) {
            case 1:
                String mToken = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
                if (TextUtils.isEmpty(mToken)) {
                    gotoLogin();
                } else {
                    // The reply goes to onBeanResult's ExchangeStateBean branch.
                    presenter.new RequestBuilder().init().put("mToken", mToken).put("soID", orderId)
                            .send(this, "ServiceNController/getServiceReturnInformation", ExchangeStateBean.class);
                }
                break;
        }
    }

    /**
     * Starts one upload per queued photo; each callback adds one entry to imageUrls and calls
     * checkUploadDone, so submitApply runs after the last one.
     */
    private void uploadImages() {
        loadingDialog.showDialogWithMessage(true, "开始上传图片...");
        imageUrls.clear();
        // With no photos both lists are empty, so this call submits at once and the next line
        // returns; with photos the sizes differ and nothing happens yet.
        checkUploadDone();
        if (imageUris == null || imageUris.size() == 0) return;
        for (int i = 0; i < imageUris.size(); i++) {
            Uri uri = imageUris.get(i);
            File file = new File(uri.getPath());
            //根据文件名上传到七牛，得到URL
            if (file.exists()) {
                String mPhone = (String) PrefsKeys.loadObject(this, PrefsKeys.phoneKey);
                // The stored phone number prefixes the file name and quotes, question marks,
                // spaces and equals signs become underscores, e.g. "P" and "IMG 1.jpg" give
                // "P_IMG_1.jpg".
                String filename = mPhone + "_" + file.getName();
                filename = filename.replace("\'", "_").replace("\"", "_")
                        .replace("?", "_").replace(" ", "_").replace("=", "_");
                QiniuUploader.getInstance().put(file, filename, uploadToken, new UploadCompleteListener() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.statusCode == 200) {
                            // The key is appended to the img_url prefix; entries follow completion
                            // order, not the order of imageUris.
                            imageUrls.add(getString(R.string.img_url) + key);
                        } else {
                            imageUrls.add("");
                        }
                        checkUploadDone();
                    }
                }, new UploadOptions(null, null, false,
                        new UploadProgressListener() {
                            @Override
                            public void progress(String key, double percent) {
                                // percent is a fraction, e.g. 0.42 shows "42" under the message.
                                loadingDialog.setMessage("开始上传图片...\n" + ((int) (percent * 100)));
                            }
                        }, new UploadCancelChecker() {
                    @Override
                    public boolean isCancelled() {
                        // Uploads stop once onDestroy has set destroyed.
                        return destroyed;
                    }
                }));
            } else {
                // A missing file still adds an empty entry so the count can reach imageUris.size()
                // and the submit is not held back.
                imageUrls.add("");
                checkUploadDone();
            }
        }
    }

    @Override
    public void onTakePhoto() {
        // From Android M on, permissions are requested at runtime and the result comes back
        // through onPermissionsResult with code 0; older versions open the camera directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            openCamera();
        }
    }

    @Override
    public void onSelectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result comes back with code 1, which opens the gallery.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            openGallery();
        }
    }

    private void checkUploadDone() {
        // Sizes can only match when every queued photo has reported or when both lists are empty.
        boolean allUploaded = imageUris.size() == imageUrls.size();
        if (allUploaded) {
            submitApply();
        }
    }

    /**
     * Builds the "#"-joined image list from the upload results and posts the request with the text
     * and refund type.
     */
    private void submitApply() {
        loadingDialog.showDialog(true);
        String mToken = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        if (TextUtils.isEmpty(mToken)) {
            gotoLogin();
        } else {
            // Drops failed uploads; i-- rechecks the index after a removal, e.g. ["a", "", "b"]
            // becomes ["a", "b"].
            for (int i = 0; i < imageUrls.size(); i++) {
                if (TextUtils.isEmpty(imageUrls.get(i))) {
                    imageUrls.remove(i);
                    i--;
                }
            }
            StringBuilder img = new StringBuilder();
            for (int i = 0; i < imageUrls.size(); i++) {
                // The first URL is added without a separator and each later one after "#", e.g.
                // ["a", "b"] gives "a#b".
                if ("".equals(img.toString())) {
                    img.append(imageUrls.get(i));
                } else {
                    img.append("#").append(imageUrls.get(i));
                }
            }
            // The reply is a PublicMsgBean handled in onBeanResult.
            presenter.new RequestBuilder().init().put("mToken", mToken).put("soID", orderId)
                    .put("mComment", comment).put("mImgs", img.toString()).put("sType", Integer.valueOf(refundType))
                    .send(this, "ServiceNController/memberApplyReturnGoodsOrRefund", PublicMsgBean.class);
        }
    }

    private void openCamera() {
        // Makes sure the app directory exists before the camera is told to write into it.
        DataDirInitializer.ensureDataDirectory();
        // A new name per capture keeps earlier photos, which may still be queued for upload, from
        // being overwritten.
        photoPath = ApkUpdater.appDirectory + File.separator + ImageNameUtils.createImageName();
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intentFromCapture, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The camera writes to the EXTRA_OUTPUT path, so the photo is read from photoPath and
            // the returned Intent is not used.
            File file = new File(photoPath);
            if (file.exists()) {
                addImageFile(file);
            }
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            // The gallery returns a content Uri in data, which addImageUri resolves to a file
            // path.
            Uri uri = data.getData();
            if (uri != null) {
                addImageUri(uri);
            }
        }
    }

    private void addImageFile(File file) {
        // Photos from camera or gallery are always deletable and queued for upload.
        addImageView(String.valueOf(Uri.fromFile(file)), file, true);
    }

    private void addImageUri(Uri uri) {
        // The DATA column holds the file path; if there is no row, no column, no path or no file,
        // nothing is added.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualImageCursor = getContentResolver().query(uri, proj, null, null, null);
        if (actualImageCursor != null) {
            String actualImagePath = null;
            if (actualImageCursor.moveToFirst()) {
                int columnIndex = actualImageCursor.getColumnIndex(proj[0]);
                if (columnIndex >= 0) {
                    actualImagePath = actualImageCursor.getString(columnIndex);
                }
            }
            actualImageCursor.close();
            if (actualImagePath != null) {
                File file = new File(actualImagePath);
                if (file.exists()) {
                    addImageFile(file);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //恢复背景亮度
        WindowUtil.setBackgroundAlpha(this, 1.0f);
    }


    @Override
    public void onConfirm(int id) {
        switch (id) {
            case 0:
                // Removing the Uri keeps the photo out of the next upload, and removing the view
                // frees a slot under the three-photo limit.
                if (selectedImgView != null && selectedImgView.getTag() != null && selectedImgView.getTag() instanceof Uri) {
                    Uri uri = (Uri) selectedImgView.getTag();
                    if (imageUris.contains(uri)) {
                        imageUris.remove(uri);
                    }
                    imgLL.removeView(selectedImgView);
                }
                break;
        }
    }

    @Override
    public void onCancel(int id) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets running uploads see the cancel flag after the screen closes.
        destroyed = true;
    }

    @Override
    public void onExchangeSelected(int type) {
        // The stored value is sent as sType on submit; the label changes only for types 1 to 3.
        refundType = type;
        switch (type) {
            case 1:
                method.setText("退款");
                break;
            case 2:
                method.setText("换货");
                break;
            case 3:
                method.setText("退款退货");
                break;
        }
    }
}
