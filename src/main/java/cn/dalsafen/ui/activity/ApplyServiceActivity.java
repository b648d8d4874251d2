/*
 * Runs the after-sales service request screen for one shop order passed in the intent extra
 * "order". On start it asks the server for the order's service state, and the ServiceStateBean
 * reply either shows the empty request form (status 2) or a read-only view of an existing request
 * (status 1). Submitting checks login, the order and the description, then fetches an upload token
 * if none is cached. Each picked image is then uploaded, and once every upload has reported back
 * the comment and image URLs are posted. A successful post reloads the state. Photos come from the
 * camera or the gallery through TakePhotoDialog and appear as thumbnails in imgLL.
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

import com.bumptech.glide.Glide;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.QiNiuUpTokenBean;
import cn.dalsafen.bean.ServiceStateBean;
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
import cn.dalsafen.utils.ApkUpdater;
import cn.dalsafen.utils.DataDirInitializer;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.ImageNameUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 申请售后服务
 */
public class ApplyServiceActivity extends BaseActivity implements
        DialogInterface.OnDismissListener, View.OnClickListener, ConfirmDialog.ConfirmListener, TakePhotoDialog.PhotoPickListener {
    @BindView(R.id.apply_service_item1)
    LinearLayout item1;
    @BindView(R.id.apply_service_item2)
    LinearLayout item2;
    @BindView(R.id.apply_service_item3)
    LinearLayout item3;
    @BindView(R.id.apply_service_state_line1)
    View stateLine1;
    @BindView(R.id.apply_service_state_pic2)
    ImageView statePic2;
    @BindView(R.id.apply_service_state_line2)
    View stateLine2;
    @BindView(R.id.apply_service_state_pic3)
    ImageView statePic3;
    @BindView(R.id.apply_service_state_txt2)
    TextView stateText2;
    @BindView(R.id.apply_service_state_txt3)
    TextView stateText3;
    @BindView(R.id.apply_service_temp_take_photo)
    ImageView imgAdd;
    @BindView(R.id.apply_service_question)
    EditText question;
    @BindView(R.id.apply_service_question1)
    TextView question1;
    @BindView(R.id.apply_service_pic_ll)
    LinearLayout imgLL;
    @BindView(R.id.apply_service_submit_btn)
    Button submitBtn;
    @BindView(R.id.apply_service_result)
    TextView requst1;
    @BindView(R.id.apply_service_scrollview)
    HorizontalScrollView scrollView;
    @BindView(R.id.apply_service_select_pic)
    View picTitle1;
    @BindView(R.id.apply_service_pic)
    View picTitle2;

    //订单oid
    private String soId;
    /**
     * Read from the "order" extra. When it is missing, initData returns early and leaves the
     * dialog and both image lists null, so the take-photo click and submit check for this.
     */
    private OrderDetailBean.OAryBean.ShopOrderAryBean shopOrder;
    /**
     * Set in onDestroy and read by each upload's cancel checker, so uploads still running stop
     * once the activity is gone.
     */
    private boolean destroyed;
    /**
     * Cached upload token. While it is empty, the next submit first requests a token and continues
     * the upload from onBeanResult.
     */
    private String uploadToken;
    //照片选择
    private TakePhotoDialog pickerDialog;
    //拍照临时文件
    private String imagePath;
    //选好的评论照片，不管是拍照还是本地选择
    private List<Uri> imageUris;
    //七牛返回的图片url
    private List<String> imageUrls;
    private String comment;
    /**
     * Thumbnail container whose delete button was tapped. onConfirm reads it after the user
     * confirms the delete dialog.
     */
    private ViewGroup selectedImgParent;

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because the state request it starts fills the bound
        // views in onBeanResult.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setTitle(getString(R.string.ApplyServiceActivity));
        setRightText(getString(R.string.ApplyExchangeActivity_sub));
        shopOrder = getIntent().getParcelableExtra("order");
        if (shopOrder != null) {
            soId = shopOrder.getSoID();
        } else {
            return;
        }
        pickerDialog = new TakePhotoDialog(this, this);
        pickerDialog.setOnDismissListener(this);

        // This is the first capture path. openCamera sets a new one before each capture, and the
        // capture is read back in onActivityResult.
        imagePath = ApkUpdater.appDirectory + File.separator + ImageNameUtils.createImageName();
        imageUris = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // The state is requested only for a non-empty order id. Otherwise the form stays in its
        // layout default.
        if (!TextUtils.isEmpty(soId)) {
            loadServiceState(1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_service;
    }

    @Override
    public void onPermissionsResult(final String permissions[], int requestCode) {
        // Code 0 comes from onTakePhoto and code 1 from onSelectPhoto. Each continues the action
        // the user picked once permissions have been requested.
        if (requestCode == 0) {
            openCamera();
        } else if (requestCode == 1) {
            openGallery();
        }
    }

    @Override
    public void onBeanResult(BaseBean bean) {
        // A token reply only arrives after a submit, so a non-empty token goes straight on to the
        // upload step.
        if (bean instanceof QiNiuUpTokenBean) {
            uploadToken = ((QiNiuUpTokenBean) bean).getUploadString();
            if (TextUtils.isEmpty(uploadToken)) {
                ToastUtils.showToast(getString(R.string.error) + ErrorMessages.uploadTokenEmpty, this);
                // The loading dialog is dismissed on this empty-token path, on a refused submit, on
                // a failed request and in the service-state branch. The success path of a submit
                // reloads the state, which dismisses it there.
                loadingDialog.dismiss();
            } else {
                uploadImages();
            }
        } else if (bean instanceof PublicMsgBean) {
            // Status 1 means the request was accepted. Reloading the state switches the screen to
            // read-only, and the state reply dismisses the loading dialog.
            if (bean.getsTatus() == 1) {
                ToastUtils.showToast(getString(R.string.apply_service_callback), this);
                loadServiceState(1);
            } else {
                loadingDialog.dismiss();
                ToastUtils.showToast(bean.getsMessage(), this);
            }
        } else if (bean instanceof ServiceStateBean) {
            loadingDialog.dismiss();
            // Status 1 means a request already exists. The form, add button and submit button are
            // hidden and the stored request is shown instead.
            if (bean.getsTatus() == 1) {
                ServiceStateBean data = (ServiceStateBean) bean;
                item1.setVisibility(View.GONE);
                picTitle1.setVisibility(View.GONE);
                item2.setVisibility(View.VISIBLE);
                imgAdd.setVisibility(View.GONE);
                submitBtn.setVisibility(View.GONE);

                if (data.getServiceData() != null) {
                    ServiceStateBean.ServiceDataBean serviceData = data.getServiceData();
                    // Only asState "0" and "2" restyle the progress indicator. Any other value
                    // leaves the indicator as the layout defines it.
                    if ("0".equals(serviceData.getAsState())) {
                        //未处理
                        question1.setText(serviceData.getAsExplain());
                        item3.setVisibility(View.GONE);
                        stateLine1.setBackgroundResource(R.color.theme);
                        stateLine2.setBackgroundResource(R.color.black_9097a0);
                        statePic2.setImageResource(R.drawable.double_circle_theme);
                        statePic3.setImageResource(R.drawable.double_circle_ef);
                        stateText2.setTextColor(ContextCompat.getColor(this, R.color.theme));
                        stateText3.setTextColor(ContextCompat.getColor(this, R.color.black_9097a0));
                    } else if ("2".equals(serviceData.getAsState())) {
                        //拒绝售后服务
                        question1.setText(serviceData.getAsExplain());
                        item3.setVisibility(View.VISIBLE);
                        requst1.setText(serviceData.getAsRefuseExplain());
                        stateLine1.setBackgroundResource(R.color.theme);
                        stateLine2.setBackgroundResource(R.color.theme);
                        statePic2.setImageResource(R.drawable.double_circle_theme);
                        statePic3.setImageResource(R.drawable.double_circle_theme);
                        stateText2.setTextColor(ContextCompat.getColor(this, R.color.theme));
                        stateText3.setTextColor(ContextCompat.getColor(this, R.color.theme));
                    }

                    String picUrl = serviceData.getAsImg();
                    if (TextUtils.isEmpty(picUrl)) {
                        picTitle2.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        // imgLL ends with one fixed child, and thumbnails are inserted before it.
                        // Removing index 0 until one child is left clears the old thumbnails: 4
                        // children lead to 3 removals.
                        if (imgLL.getChildCount() != 1) {
                            while (imgLL.getChildCount() - 1 > 0) {
                                imgLL.removeViewAt(0);
                            }
                        }
                        // The stored images are joined with '#', the same separator submitComment
                        // uses. A value made only of separators, such as "##", splits to length 0
                        // because trailing empty parts are dropped.
                        String[] array = picUrl.split("#");
                        if (array.length == 0) {
                            picTitle2.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        } else {
                            picTitle2.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < array.length; i++) {
                                // Each thumbnail is inserted at index 0, so "a#b" is shown as b
                                // then a. Server images are added as non-deletable.
                                addImageView(array[i], null, false);
                            }
                        }
                    }
                }
            } else if (bean.getsTatus() == 2) {
                // Status 2 means no request exists yet, so the input form, add button and submit
                // button are shown.
                item1.setVisibility(View.VISIBLE);
                picTitle1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.GONE);
                item3.setVisibility(View.GONE);
                picTitle2.setVisibility(View.GONE);
                imgAdd.setVisibility(View.VISIBLE);
                submitBtn.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
            } else if (bean.getsTatus() == 3) {

            }
        }
    }

    private void loadServiceState(int type) {
        // Only type 1 sends a request. Any other value does nothing.
        if (type == 1) {
            String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
            if (TextUtils.isEmpty(token)) {
                gotoLogin();
            } else {
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("soID", soId)
                        .send(this, "ServiceNController/getServiceInformation", ServiceStateBean.class);
            }
        }
    }

    private void uploadImages() {
        loadingDialog.showDialogWithMessage(true, "开始上传图片...");
        // The list is cleared before the check runs, so with no picked images the sizes are 0 and
        // 0 and the comment is submitted immediately.
        imageUrls.clear();
        checkUploadDone();
        if (imageUris != null && imageUris.size() != 0) {
            // Uploads run asynchronously. Every image, including a failed or missing one, adds
            // exactly one entry to imageUrls, so the size check eventually matches. Entries follow
            // completion order, not pick order.
            for (int i = 0; i < imageUris.size(); i++) {
                Uri uri = imageUris.get(i);
                File f = new File(uri.getPath());
                if (f.exists()) {
                    String phone = (String) PrefsKeys.loadObject(this, PrefsKeys.phoneKey);
                    // The storage key is the saved phone value, an underscore and the file name,
                    // with quotes, '?', spaces and '=' turned into underscores. For a phone value
                    // P and the file "img 1.jpg" the key is "P_img_1.jpg".
                    String key = (phone + "_" + f.getName())
                            .replace("'", "_")
                            .replace("\"", "_")
                            .replace("?", "_")
                            .replace(" ", "_")
                            .replace("=", "_");
                    QiniuUploader.getInstance().put(f, key, uploadToken, new UploadCompleteListener() {
                        @Override
                        public void complete(String key, ResponseInfo respInfo, JSONObject response) {
                            // Any status other than 200 records an empty entry so the count still
                            // advances. submitComment drops empty entries.
                            if (respInfo.statusCode == 200) {
                                imageUrls.add(getString(R.string.img_url) + key);
                            } else {
                                imageUrls.add("");
                            }
                            checkUploadDone();
                        }
                    }, new UploadOptions(null, null, false, new UploadProgressListener() {
                        @Override
                        public void progress(String key, double percent) {
                            // percent runs from 0 to 1 and is shown as a whole number: 0.456
                            // becomes 45.
                            loadingDialog.setMessage("开始上传图片...\n" + (int) (100 * percent));
                        }
                    }, new UploadCancelChecker() {
                        @Override
                        public boolean isCancelled() {
                            // Uploads are cancelled once onDestroy has set the flag.
                            return destroyed;
                        }
                    }));
                } else {
                    // A file that no longer exists counts as finished, with an empty URL.
                    imageUrls.add("");
                    checkUploadDone();
                }
            }
        }
    }

    private void checkUploadDone() {
        // Uploading is complete when every picked Uri has a matching entry, successful or empty.
        boolean allUploaded = imageUris.size() == imageUrls.size();
        if (allUploaded) {
            submitComment();
        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // The dialog stays up until the post reply or a failure dismisses it.
        loadingDialog.showDialog(true);
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        if (TextUtils.isEmpty(token)) {
            gotoLogin();
        } else {
            // Empty entries are removed in place. i is stepped back so the element that moved into
            // slot i is checked too: ["u1","","u2"] becomes ["u1","u2"].
            for (int i = 0; i < imageUrls.size(); i++) {
                if (TextUtils.isEmpty(imageUrls.get(i))) {
                    imageUrls.remove(i);
                    i--;
                }
            }
            // The URLs are joined with '#': ["u1","u2"] gives "u1#u2", and an empty list gives "".
            String imgUrls = "";
            for (int i = 0; i < imageUrls.size(); i++) {
                if ("".equals(imgUrls)) {
                    imgUrls = imgUrls + imageUrls.get(i);
                } else {
                    imgUrls = imgUrls + "#" + imageUrls.get(i);
                }
            }
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .put("soID", soId)
                    .put("mComment", comment)
                    .put("mImgs", imgUrls)
                    .send(this, "ServiceNController/memberCustomerService", PublicMsgBean.class);
        }
    }

    @Override
    public void onLoadFailed(Class c) {
        // Any failed request, whether for the token, the post or the state, dismisses the loading
        // dialog.
        loadingDialog.dismiss();
    }

    @OnClick({R.id.apply_service_temp_take_photo, R.id.apply_service_submit_btn, R.id.public_title_rb})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_service_temp_take_photo:
                // imgLL holds the fixed child plus the thumbnails, so 4 children means 3 images,
                // which is the limit.
                if (imgLL.getChildCount() >= 4) {
                    ToastUtils.showToast(getString(R.string.max_3_proof), this);
                    return;
                }
                // The window is dimmed while the picker is shown. onDismiss restores full alpha.
                if (null != pickerDialog && !pickerDialog.isShowing()) {
                    pickerDialog.show();
                    WindowUtil.setBackgroundAlpha(this, 0.8F);
                }
                break;

            case R.id.apply_service_submit_btn:
                String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
                // The text is captured at tap time and posted later by submitComment, after any
                // token fetch and uploads.
                comment = question.getText().toString();
                if (TextUtils.isEmpty(token)) {
                    gotoLogin();
                } else if (shopOrder == null) {
                    ToastUtils.showToast("无效订单", this);
                } else if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast("请描述问题", this);
                } else {
                    // Only the first submit fetches a token. Later submits reuse the cached one
                    // and upload at once.
                    if (TextUtils.isEmpty(uploadToken)) {
                        loadingDialog.showDialog(true);
                        presenter.new RequestBuilder().init()
                                .put("mToken", token)
                                .send(this, "CommentNController/getUploadImgAuth", QiNiuUpTokenBean.class);
                    } else {
                        uploadImages();
                    }
                }
                break;
            // Thumbnail taps land here. The container's tag, set in addImageView, is opened in the
            // large image viewer. Taps on a compression mask match no case, so the mask absorbs
            // them while it is shown.
            case R.id.evaluate_item_img:
                if (v.getParent() != null) {
                    View parent = (View) v.getParent();
                    if (parent.getTag() != null && parent.getTag() instanceof Uri) {
                        Intent intent = new Intent(this, ShowBigImageActivity.class);
                        intent.putExtra("uri", (Uri) parent.getTag());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.public_title_rb:
                startActivity(new Intent(this, ServiceInfoActivity.class));
                break;
            // The delete button only remembers its container and asks for confirmation. The
            // removal itself happens in onConfirm case 0.
            case R.id.evaluate_delete_img:
                if (v.getParent() != null) {
                    selectedImgParent = (ViewGroup) v.getParent();
                    if (selectedImgParent.getTag() != null && selectedImgParent.getTag() instanceof Uri) {
                        //确认后从集合中删除
                        showCommonDialog(R.string.left, R.string.right,
                                R.string.delete_photo, 0, 0.75F,
                                1.0F, true, true, this);
                    }
                } else {
                    LogUtils.logLongMessage("view.getParent() != null");
                }
                break;
        }
    }

    @Override
    public void onTakePhoto() {
        // From Android M on, the capture waits for the permission request, and onPermissionsResult
        // with code 0 opens the camera afterwards.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        } else {
            openCamera();
        }
    }

    @Override
    public void onSelectPhoto() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            openGallery();
        }
    }

    /**
     * Result codes for startActivityForResult. They are kept apart from the permission codes 0 and
     * 1.
     */
    private final int requestCamera = 20;
    private final int requestPick = 21;

    private void openCamera() {
        // The app directory must exist before the camera is told to write into it.
        DataDirInitializer.ensureDataDirectory();
        imagePath = ApkUpdater.appDirectory + File.separator + ImageNameUtils.createImageName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to imagePath, so onActivityResult reads that file instead of
        // the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        startActivityForResult(intent, requestCamera);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestPick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A capture that wrote no file adds nothing, even when the result is RESULT_OK.
        if (requestCode == requestCamera && resultCode == RESULT_OK) {
            File file = new File(imagePath);
            if (file.exists()) {
                addImageFile(file);
            }
        } else if (requestCode == requestPick && resultCode == RESULT_OK) {
            // The gallery returns a content Uri, which addImageUri resolves to a file path.
            Uri uri = data.getData();
            if (uri != null) {
                addImageUri(uri);
            }
        }
    }

    private void addImageView(String urlPath, File file, boolean deletable) {
        // The thumbnail is inserted at index 0, so the fixed last child of imgLL stays last. Local
        // images, which are deletable, are also recorded for upload. Server images are not.
        View v = LayoutInflater.from(this).inflate(R.layout.evaluate_item_img, null);
        ImageView img = ButterKnife.findById(v, R.id.evaluate_item_img);
        img.setOnClickListener(this);
        Glide.with(this).load(urlPath)
                .asBitmap().placeholder(R.drawable.holder).error(R.drawable.holder)
                .into(img);
        imgLL.addView(v, 0);

        int width = (int) getResources().getDimension(R.dimen.dp100);
        int height = (int) getResources().getDimension(R.dimen.dp120);
        // The delete button is square and a fifth of the thumbnail width: a 100 px width gives a
        // 20 px button.
        int deleteWidth = width / 5;
        v.getLayoutParams().width = width;
        v.getLayoutParams().height = height;
        View delete = ButterKnife.findById(v, R.id.evaluate_delete_img);
        if (deletable) {
            //显示蒙版，后台压缩图片
            final View mask = ButterKnife.findById(v, R.id.evaluate_item_img_mask);
            final View bar = ButterKnife.findById(v, R.id.evaluate_item_bar);
            mask.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
            mask.setOnClickListener(this);
            // Created on the UI thread, so handleMessage runs there and can hide the mask and
            // progress bar when message 0 arrives from the compression thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        mask.setVisibility(View.GONE);
                        bar.setVisibility(View.GONE);
                    }
                }
            };
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this);
            delete.getLayoutParams().width = deleteWidth;
            delete.getLayoutParams().height = deleteWidth;
            // The same Uri object is used as the tag, handed to compression and stored in
            // imageUris, so onConfirm can find it by equality.
            final Uri uri = Uri.fromFile(file);
            v.setTag(uri);
            //开始压缩图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.compressImage(file, uri, 0, handler);
                }
            }).start();
            // The Uri is queued for upload as soon as the thumbnail is added, while compression
            // may still be running.
            imageUris.add(uri);
        } else {
            //添加的是网络地址了，不让删除
            delete.setVisibility(View.GONE);
            // Server images are tagged with their parsed URL, so tapping them still opens the
            // large view. They are never in imageUris.
            v.setTag(Uri.parse(urlPath));
        }
    }

    private void addImageFile(File file) {
        if (file.exists()) {
            this.addImageView(Uri.fromFile(file).toString(), file, true);
        }
    }

    private void addImageUri(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the DATA column is read, to get a file path. A null cursor, no row, a missing
        // column or a missing file all add nothing.
        Cursor actualImageCursor = getContentResolver().query(uri, proj, null, null, null);
        if (actualImageCursor != null) {
            String actualImagePath = null;
            if (actualImageCursor.moveToFirst()) {
                int columnIndex = actualImageCursor.getColumnIndex(proj[0]);
                if (columnIndex >= 0) {
                    actualImagePath = actualImageCursor.getString(columnIndex);
                }
            }
            // The cursor is closed before the path is used, whether or not a row was read.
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
        // Undoes the 0.8 dim applied when the picker was shown.
        WindowUtil.setBackgroundAlpha(this, 1.0F);
    }

    @Override
    public void onCancel(int which) {

    }

    @Override
    public void onConfirm(int which) {
        switch (which) {
            case 0://删除图片
                if (selectedImgParent != null && selectedImgParent.getTag() != null
                        && selectedImgParent.getTag() instanceof Uri) {
                    Uri uri = (Uri) selectedImgParent.getTag();
                    // Only local images are in imageUris. The thumbnail is removed either way,
                    // which frees a slot under the limit of three.
                    if (imageUris.contains(uri)) {
                        imageUris.remove(uri);
                    }
                    imgLL.removeView(selectedImgParent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy. Upload cancel checkers read it on later progress.
        destroyed = true;
    }
}
