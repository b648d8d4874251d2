/*
 * Lets the user rate each product of one order, attach up to three photos per product, and post
 * every comment in one request. Products come in through the intent and become the rows of an
 * EvaluateAdapter. Tapping a row's child opens a TakePhotoDialog, and the camera or gallery result
 * is added as a thumbnail at index 0 of that row's layout and as a Uri at index 0 of its image
 * list, which keeps the two aligned. Submitting checks that every row has a rating, fetches an
 * upload credential once, uploads each image, and sends the JSON comments once every row has one
 * path per image. The fields pLayout, clickedPosition and localUri carry state between the click
 * handlers and onActivityResult, so a photo is only placed correctly when the order is child
 * click, then pick, then result.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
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
import cn.dalsafen.ui.adapter.adapter.EvaluateAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.dialog.TakePhotoDialog;
import cn.dalsafen.ui.decoration.DividerItemDecoration;
import cn.dalsafen.utils.ApkUpdater;
import cn.dalsafen.utils.ErrorMessages;
import cn.dalsafen.utils.ImageNameUtils;
import cn.dalsafen.utils.InputUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.DataDirInitializer;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, EvaluateAdapter.PositionRange, ConfirmDialog.ConfirmListener, TakePhotoDialog.PhotoPickListener, BaseQuickAdapter.OnItemChildClickListener, DialogInterface.OnDismissListener {

    /**
     * Result codes for startActivityForResult; they are separate from the permission codes 0, 1
     * and 2, which come back through onPermissionsResult.
     */
    private static int REQUEST_IMAGE_CAPTURE = 20;
    private static int REQUEST_PICK_IMAGE = 25;
    @BindView(R.id.public_recyclerview)
    RecyclerView recyclerView;
    private List<AdapterItem> products;
    private EvaluateAdapter adapter;
    private String soID;
    /**
     * Defaults to 1, which clears the title's right-hand text; 2 shows the submit label.
     */
    private int commentStatus;
    /**
     * Thumbnail container waiting for delete confirmation; onConfirm removes both the view and its
     * image.
     */
    private View pendingDeleteView;
    private TakePhotoDialog pickerDialog;
    /**
     * Image layout of the row last touched. Its Integer tag is read as the row position, and its
     * child count enforces the three-photo limit.
     */
    private LinearLayout pLayout;
    /**
     * Target file for the next camera capture; prepareImageUri replaces it after each added image
     * so a later shot doesn't overwrite the previous one.
     */
    private Uri localUri;
    /**
     * Adapter position from the last child click; addImageView adds the new image to this row.
     */
    private int clickedPosition;
    /**
     * Upload credential from getUploadImgAuth, cached so a repeated submit skips that request.
     */
    private String uploadString;
    /**
     * Set in onDestroy and returned by the upload cancel checker, so uploads still running after
     * the screen closes are cancelled.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(getString(R.string.evaluateActivity));
        soID = getIntent().getStringExtra("soID");
        commentStatus = getIntent().getIntExtra("commentStatus", 1);
        // Read as a raw list and filtered by type, so entries of any other class are dropped; a
        // list with no OProductBean entries ends at the error toast.
        List oProducts = getIntent().getParcelableArrayListExtra("products");
        products = new ArrayList<>();
        if (oProducts != null)
            for (int i = 0; i < oProducts.size(); i++) {
                if (oProducts.get(i) instanceof OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean) {
                    OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean product = (OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean) oProducts.get(i);
                    products.add(product);
                }
            }

        if (commentStatus == 1)
            setRightText(null);
        else if (commentStatus == 2)
            setRightText(getString(R.string.subtitle_submit));

        // products is created just above, so only the size check can fail here.
        if (products == null || products.size() <= 0) {
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.errorNoProduct, Toast.LENGTH_SHORT);
        } else {
            adapter = new EvaluateAdapter(products, this);
            adapter.setOnItemChildClickListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, (int) getResources().getDimension(R.dimen.dp05), ContextCompat.getColor(this, R.color.white_f0), 0));
            // Hides the keyboard while the list is dragged; returning false leaves the touch to
            // the RecyclerView, so scrolling still works.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE)
                        InputUtils.hideKeyboard(EvaluateActivity.this);
                    return false;
                }
            });

            pickerDialog = new TakePhotoDialog(this, this);
            pickerDialog.setOnDismissListener(this);

            // Gives openCamera an output file before the first capture.
            prepareImageUri();

            // 6.0以后, 权限要求必须在运行环境中申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 2 makes onPermissionsResult create the data directory, which is the
                // same step the else branch takes directly on older releases.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else
                DataDirInitializer.ensureDataDirectory();
        }
    }

    private void prepareImageUri() {
        // New image name under ApkUpdater.appDirectory, wrapped as a file Uri for the camera's
        // EXTRA_OUTPUT.
        localUri = Uri.fromFile(new File(ApkUpdater.appDirectory + File.separator + ImageNameUtils.createImageName()));
    }


    /**
     * Handles the title submit button, bound through the annotation, as well as the thumbnail and
     * delete views, which addImageView wires to this listener.
     */
    @Override
    @OnClick(R.id.public_title_rb)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_delete_img:
                // The delete icon sits in a thumbnail container, and that container's parent is
                // the row's image layout.
                if (v.getParent() != null && v.getParent().getParent() != null && v.getParent().getParent() instanceof LinearLayout) {
                    // 获取父布局
                    pLayout = (LinearLayout) v.getParent().getParent();
                    if (pLayout.getTag() != null && pLayout.getTag() instanceof Integer) {
                        // 显示删除确认Dialog
                        int pPos = (int) pLayout.getTag();
                        // Deletion is offered only for rows whose adapter item has state 2 and
                        // only when the tag is a valid row index.
                        if (adapter.getItems().size() > pPos && adapter.getItems().get(pPos).getState() == 2) {
                            pendingDeleteView = (View) v.getParent();
                            // The user's answer arrives in onConfirm, which acts on
                            // pendingDeleteView.
                            showCommonDialog(R.string.left, R.string.right, R.string.delete_photo, 0, 0.75f, 1, true, true, this);
                        }
                    }
                }
                break;
            case R.id.evaluate_item_img:
                // 显示大图
                Intent bigImgIntent = new Intent(this, ShowBigImageActivity.class);
                View contentView = (View) v.getParent();
                pLayout = (LinearLayout) contentView.getParent();
                // Thumbnails and Uris are both inserted at index 0, so the child index doubles as
                // the image index; for example, adding A then B gives children [B, A] and images
                // [B, A].
                int cPos = pLayout.indexOfChild(contentView);
                int pPos = (int) pLayout.getTag();
                // State-1 rows show stored path strings parsed into Uris; other rows show the
                // local image Uris.
                bigImgIntent.putExtra("uri", adapter.getItems().get(pPos).getState() == 1 ? Uri.parse(adapter.getItems().get(pPos).getImagePaths().get(cPos)) : adapter.getItems().get(pPos).getImages().get(cPos));
                startActivity(bigImgIntent);
                break;
            case R.id.public_title_rb:
                // adapter stays null when the intent held no products.
                if (adapter == null || adapter.getItems().size() < 1) {
                    ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.errorNoProductSelected, Toast.LENGTH_SHORT);
                    return;
                }
                String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
                if (TextUtils.isEmpty(token)) {
                    gotoLogin();
                    return;
                }
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    // A rating of -1 means unrated; the toast gives the first such row as a
                    // 1-based number.
                    if (adapter.getItems().get(i).getRating() == -1) {
                        ToastUtils.showToast(this, "第" + (i + 1) + "件商品尚未评价", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // The credential is fetched once; onBeanResult then starts uploadImages.
                if (TextUtils.isEmpty(uploadString)) {
                    // 获取上传凭证
                    loadingDialog.showDialogWithMessage(true, "请求上传凭证...");
                    presenter.new RequestBuilder()
                            .init()
                            .put("mToken", token)
                            .send(this, "CommentNController/getUploadImgAuth", QiNiuUpTokenBean.class);
                } else {
                    uploadImages();
                }

                break;
        }
    }

    /**
     * Clears every row's paths so a repeated submit starts over. It then checks once before any
     * upload, so with no images at all every count is 0 == 0 and the comments go out at once.
     */
    private void uploadImages() {
        loadingDialog.showDialogWithMessage(true, "开始上传图片...");
        List<EvaluateAdapter.EvaluateItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).getImagePaths().clear();
        }
        checkUploadComplete();
        // Each image adds exactly one path entry: the URL on success, or an empty string on
        // failure or a missing file. The last entry makes checkUploadComplete submit. Paths are
        // added in completion order, not in image order.
        for (int i = 0; i < items.size(); i++) {
            final int finalI = i;
            EvaluateAdapter.EvaluateItem item = items.get(i);
            if (item.getImages() == null || item.getImages().size() == 0) {
                LogUtils.logLongMessage("第" + i + "件商品无图");
                continue;
            }
            for (int j = 0; j < item.getImages().size(); j++) {
                Uri uri = item.getImages().get(j);
                File photoFile = new File(uri.getPath());
                final int finalJ = j;
                if (photoFile.exists()) {
                    String mPhone = (String) PrefsKeys.loadObject(this, PrefsKeys.phoneKey);
                    // Storage key is the saved phone, an underscore and the file name; the stored
                    // URL is R.string.img_url followed by this key.
                    String uploadKey = mPhone + "_" + photoFile.getName();
                    QiniuUploader.getInstance().put(photoFile, uploadKey, uploadString, new UploadCompleteListener() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Only HTTP 200 counts as success; any other status records an empty
                            // path, so submitComment leaves that image out.
                            if (info.statusCode == 200) {
                                adapter.getItems().get(finalI).getImagePaths().add(getString(R.string.img_url) + key);
                            } else {
                                adapter.getItems().get(finalI).getImagePaths().add("");
                                LogUtils.logLongMessage(" i: " + finalI + "  j:" + finalJ + "上传失败");
                            }
                            checkUploadComplete();
                        }
                    }, new UploadOptions(null, null, false, new UploadProgressListener() {
                        @Override
                        public void progress(String key, double percent) {
                            // Fraction shown as a whole percent, e.g. 0.456 becomes 45.
                            loadingDialog.setMessage("开始上传图片...\n" + (int) (percent * 100));
                            LogUtils.logLongMessage("开始上传图片..." + (int) (percent * 100));
                        }
                    }, new UploadCancelChecker() {
                        @Override
                        public boolean isCancelled() {
                            return destroyed;
                        }
                    }));
                } else {
                    // The count still has to grow for a missing file, otherwise that row would
                    // never reach its image count and nothing would be submitted.
                    adapter.getItems().get(i).getImagePaths().add("");
                    checkUploadComplete();
                }
            }
        }

    }

    /**
     * Returns at the first row whose path count differs from its image count, e.g. two images but
     * one path. Only when all rows match does it call submitComment, so whichever upload finishes
     * last triggers the submit.
     */
    private void checkUploadComplete() {
        List<EvaluateAdapter.EvaluateItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            EvaluateAdapter.EvaluateItem item = items.get(i);
            if (item.getImages().size() != item.getImagePaths().size()) {
                LogUtils.logLongMessage("未完毕, 文件数量: " + item.getImages().size() + "   链接数量: " + item.getImagePaths().size());
                return;
            }
        }
        submitComment();
    }

    private void submitComment() {
        loadingDialog.showDialogWithMessage(true, "上传评论...");
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        // Only null sends the user to login here; onClick already checked the token for emptiness
        // before uploading.
        if (token == null) {
            gotoLogin();
        } else {
            JSONArray array = new JSONArray();
            for (int i = 0; i < adapter.getItems().size(); i++) {
                EvaluateAdapter.EvaluateItem item = adapter.getItems().get(i);
                try {
                    JSONObject object = new JSONObject();
                    object.put("mComment", item.getContent());
                    object.put("gID", item.getGid());
                    object.put("soID", soID);
                    // Rating index 0, 1 and 2 map to scores 10, 5 and 2; any other value leaves
                    // mScore out of the object.
                    switch (item.getRating()) {
                        case 0:
                            object.put("mScore", 10);
                            break;
                        case 1:
                            object.put("mScore", 5);
                            break;
                        case 2:
                            object.put("mScore", 2);
                            break;
                    }
                    // Joins non-empty paths with '#' and removes the trailing separator, e.g.
                    // ["u1", "", "u2"] gives "u1#u2#" and then "u1#u2". With no paths the value is
                    // an empty string.
                    StringBuffer buffer = new StringBuffer();
                    for (int j = 0; j < item.getImagePaths().size(); j++) {
                        if (!TextUtils.isEmpty(item.getImagePaths().get(j)))
                            buffer.append(item.getImagePaths().get(j) + "#");
                    }
                    String imgString = buffer.toString();
                    if (!TextUtils.isEmpty(imgString)) {
                        imgString = imgString.substring(0, imgString.lastIndexOf("#"));
                    }
                    object.put("mCommentImgs", imgString);
                    array.put(object);
                } catch (JSONException e) {
                    // A JSONException drops only that row from the array; the request is still
                    // sent.
                    e.printStackTrace();
                }

            }
            presenter.new RequestBuilder()
                    .init()
                    .put("mToken", token)
                    .put("commentString", array.toString())
                    .send(this, "CommentNController/getMemberProductComment", PublicMsgBean.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_recyclerview_act;
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }


    @Override
    public void onPermissionsResult(String[] result, int requestCode) {
        if (requestCode == 0) {
            openCamera();
        } else if (requestCode == 1) {
            openGallery();
        } else if (requestCode == 2) {
            DataDirInitializer.ensureDataDirectory();
        }
    }

    @Override
    public void onBeanResult(BaseBean model) {
        // Hides the loading dialog for both responses; uploadImages shows its own dialog again.
        loadingDialog.hideDialog();
        if (model instanceof QiNiuUpTokenBean) {
            // 存储uploadString
            uploadString = ((QiNiuUpTokenBean) model).getUploadString();
            if (TextUtils.isEmpty(uploadString))
                ToastUtils.showToast(getString(R.string.error) + ErrorMessages.errorUploadAuth, this);
            else
                uploadImages();
        } else if (model instanceof PublicMsgBean) {
            ToastUtils.showToast(model.getsMessage(), this);
            // Status 1 closes the screen after showing the server message; any other status keeps
            // the input so the user can retry.
            if (model.getsTatus() == 1)
                finish();
        }
    }

    @Override
    public void onLoadFailed(Class pClass) {
        loadingDialog.hideDialog();
        // Failures are told apart by the response class requested, so each request gets its own
        // message.
        if (pClass == QiNiuUpTokenBean.class)
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.errorUploadAuthFailed, Toast.LENGTH_SHORT);
        else if (pClass == PublicMsgBean.class) {
            ToastUtils.showToast(this, getString(R.string.error) + ErrorMessages.errorCommentFailed, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Code 0 makes onPermissionsResult call openCamera.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            openCamera();
        }
    }

    @Override
    public void onSelectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Gallery reads need only storage read permission; code 1 leads to openGallery.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else
            openGallery();
    }

    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, null);
        pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickPhoto, REQUEST_PICK_IMAGE);
    }

    public void openCamera() {
        // The camera writes straight into localUri, so its directory must exist before capture.
        DataDirInitializer.ensureDataDirectory();

        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
        startActivityForResult(takePhoto, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WindowUtil.setBackgroundAlpha(this, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // The camera returns no data when EXTRA_OUTPUT is set, so success is judged by whether
            // the target file now exists.
            File photoFile = new File(localUri.getPath());
            if (photoFile.exists()) {
                addImageView(photoFile);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // A gallery pick returns a content Uri, which addImageFromUri resolves to a file path.
            Uri uri = data.getData();
            if (uri != null)
                addImageFromUri(uri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Builds a thumbnail for the row in pLayout, starts compressing the image into localUri, and
     * records that Uri in the row at clickedPosition. Both callers run on the main thread from
     * onActivityResult.
     */
    private void addImageView(final File photoFile) {
        // Inflated without a parent, so layout params exist only after addView; that is why the
        // sizes are set further down.
        View itemView = LayoutInflater.from(this).inflate(R.layout.evaluate_item_img, null);
        ImageView evaluateImg = ButterKnife.findById(itemView, R.id.evaluate_item_img);
        evaluateImg.setOnClickListener(EvaluateActivity.this);
        final View evaluateImgMask = ButterKnife.findById(itemView, R.id.evaluate_item_img_mask);
        final View evaluateImgProgress = ButterKnife.findById(itemView, R.id.evaluate_item_bar);

        /**
         * 先显示遮罩和进度条, 收到压缩结果后再隐藏
         */
        evaluateImgMask.setVisibility(View.VISIBLE);
        evaluateImgProgress.setVisibility(View.VISIBLE);
        // The mask routes its clicks to onClick, which has no case for its id, so taps on it do
        // nothing while compression runs.
        evaluateImgMask.setOnClickListener(EvaluateActivity.this);
        com.bumptech.glide.Glide.with(EvaluateActivity.this)
                .load(photoFile)
                .asBitmap()
                .placeholder(R.drawable.holder)
                .error(R.drawable.holder)
                .into(evaluateImg);
        View evaluateDeleteImg = ButterKnife.findById(itemView, R.id.evaluate_delete_img);
        evaluateDeleteImg.setOnClickListener(EvaluateActivity.this);

        // Index 0 keeps new thumbnails ahead of any other child of the row and in the same order
        // as the image list.
        pLayout.addView(itemView, 0);

        int imgWidth = (int) getResources().getDimension(R.dimen.dp100);
        int imgHeight = (int) getResources().getDimension(R.dimen.dp120);
        // The delete button is square at a fifth of the thumbnail width, e.g. 100 px gives 20 px.
        int imgBtnWidth = imgWidth / 5;
        itemView.getLayoutParams().width = imgWidth;
        itemView.getLayoutParams().height = imgHeight;
        evaluateDeleteImg.getLayoutParams().width = imgBtnWidth;
        evaluateDeleteImg.getLayoutParams().height = imgBtnWidth;

        // Captures the current target before prepareImageUri replaces it. The compressed copy,
        // including one made from a gallery file, is written here, so uploads use the copy.
        final Uri outUri = localUri;

        // Created on the main thread, so handleMessage runs there and may change views; message 0
        // clears the mask and progress bar.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    evaluateImgMask.setVisibility(View.GONE);
                    evaluateImgProgress.setVisibility(View.GONE);
                }
            }
        };

        // Compression runs off the main thread and reports back only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.compressImage(photoFile, outUri, 0, handler);
            }
        }).start();

        // The Uri is recorded before compression finishes; uploadImages checks the file exists
        // only at upload time.
        adapter.getItems().get(clickedPosition).getImages().add(0, localUri);
        prepareImageUri();
    }

    private void addImageFromUri(Uri uri) {
        // Resolves the picked content Uri to a file path through the DATA column; an empty cursor,
        // a null path or a missing file adds nothing.
        final String[] imageProjection = {MediaStore.Images.Media.DATA};
        Cursor imageCursor = this.getContentResolver().query(uri, imageProjection, null, null, null);
        if (imageCursor != null) {
            if (!imageCursor.moveToFirst()) {
                imageCursor.close();
                return;
            }
            int indexImage = imageCursor.getColumnIndex(imageProjection[0]);
            String fileName = imageCursor.getString(indexImage);
            imageCursor.close();
            if (fileName != null) {
                File photoFile = new File(fileName);
                if (photoFile.exists()) {
                    addImageView(photoFile);
                }
            }
        }
    }

    @Override
    public void onConfirm(int caller) {
        switch (caller) {
            case 0:
                // 删除
                if (pendingDeleteView != null) {
                    // Row and image index are read again from the layout, because adding or
                    // deleting other thumbnails can shift the index since the dialog opened.
                    pLayout = (LinearLayout) pendingDeleteView.getParent();
                    int pPos = (int) pLayout.getTag();
                    int cPos = pLayout.indexOfChild(pendingDeleteView);
                    // 删除数据源
                    adapter.getItems().get(pPos).getImages().remove(cPos);
                    pLayout.removeView(pendingDeleteView);
                    LogUtils.logLongMessage("pPos: " + pPos + "   cPos:" + cPos);
                }
                break;
        }
    }

    @Override
    public void onCancel(int caller) {
    }

    @Override
    public int getMinPosition() {
        // Visible range reported to EvaluateAdapter; -1 when no layout manager is set.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : -1;
    }

    @Override
    public int getMaxPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager != null ? layoutManager.findLastVisibleItemPosition() : -1;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        // The clicked child's parent is the row's image layout, which onActivityResult later adds
        // thumbnails to.
        pLayout = (LinearLayout) view.getParent();
        // Four children, the clicked view included, is treated as the three-photo limit.
        if (pLayout.getChildCount() == 4) {
            ToastUtils.showToast("每件商品最多上传3张图片", this);
        } else {
            if (pickerDialog != null) {
                if (!pickerDialog.isShowing()) {
                    pickerDialog.show();
                    // Dims the window while the dialog shows; onDismiss restores full alpha.
                    WindowUtil.setBackgroundAlpha(this, 0.8f);
                }
            }
        }
    }
}
