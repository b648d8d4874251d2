/*
 * Lets a signed-in member view and edit account rows (avatar, nickname, sex, phone, e-mail and a
 * final row), with a sign-out button in the list footer. onCreate builds one row per account_name
 * title and requests the member info, whose reply fills rows 0 to 4 by index. An avatar change
 * runs from the photo dialog to the camera or gallery (with a runtime permission on API 23 and
 * up), then to the crop activity, then to cropResultListener, which uploads the file
 * Base64-encoded. A sex change runs from SexSelectDialog to onSexSelected and then updateSex. Both
 * uploads reply with PublicMsgBean, and a failed reply reloads the member info.
 */
package cn.dalsafen.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.MemberInfoBean;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.bean.SetAccountItemBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.AccountItemAdapter;
import cn.dalsafen.ui.customview.dialog.SexSelectDialog;
import cn.dalsafen.ui.customview.dialog.TakePhotoDialog;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ApkUpdater;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.ImageNameUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.dalsafen.utils.codec.FileBase64Encoder;

import com.kevin.crop.CropActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户管理
 */
public class SetAccountActivity extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener, AdapterView.OnItemClickListener, SexSelectDialog.SexSelectListener,TakePhotoDialog.PhotoPickListener {

    @BindView(R.id.public_LV)
    ListView listView;

    private View footerView;
    private Button unloginButton;
    /**
     * This field holds the SexSelectDialog, while sexPickDialog, declared further down, holds the
     * TakePhotoDialog; go by their types.
     */
    private SexSelectDialog imagePickDialog;

    private List<SetAccountItemBean> items;
    private AccountItemAdapter adapter;

    /**
     * Camera and gallery results come back under 20 and 25. Editor screens use 0 and cropping uses
     * 69, and onActivityResult tells results apart by these codes.
     */
    private static int cameraRequestCode = 20;
    private static int pickRequestCode = 25;
    /**
     * Set only on the first tap of the avatar row. openCamera, the camera result branch and
     * deleteTempImage all build a File from it.
     */
    private String tempImagePath;
    /**
     * Passed to the crop builder. A fresh cache-dir file name is created when the avatar dialog is
     * first built and again after each upload attempt.
     */
    private Uri cropOutputUri;
    /**
     * The last cropped avatar file; it is deleted before the next crop result is handled and in
     * onDestroy.
     */
    private File avatarFile;
    private CropResultListener cropResultListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        loadMemberInfo();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initViews() {
        setTitle(getString(R.string.SetAccountActivity));

        listView.setBackgroundResource(R.color.white_f0);

        listView.setVerticalScrollBarEnabled(false);
        footerView = getLayoutInflater().inflate(R.layout.activity_set_account_footview, listView, false);
        unloginButton = ButterKnife.findById(footerView, R.id.set_account_unlogin);
        unloginButton.setOnClickListener(this);
        listView.addFooterView(footerView);

        items = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.account_name);
        for (int i = 0; i < titles.length; i++) {
            // Every row starts with an empty value. The member-info reply writes rows 0 to 4 by
            // index, so account_name needs at least five titles, and the last row keeps the
            // set_has string.
            items.add(new SetAccountItemBean(titles[i], null, ""));
        }
        items.get(items.size() - 1).setValue(getString(R.string.set_has));

        adapter = new AccountItemAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_account;
    }

    private void loadMemberInfo() {
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);

        if (!TextUtils.isEmpty(token)) {
            presenter.new RequestBuilder().init().put("mToken", token).send(this, "MemberNController/getMemberInfoByToken", MemberInfoBean.class);
        } else {
            gotoLogin();
        }
    }

    @Override
    public void onPermissionsResult(String[] perms, int requestCode) {
        // Codes 0 and 1 match the requestPermissions calls in onTakePhoto and onSelectPhoto,
        // selecting the camera or the gallery.
        if (requestCode == 0) {
            openCamera();
        } else if (requestCode == 1) {
            openGallery();
        }
    }

    @Override
    public void onBeanResult(BaseBean response) {
        // Reached for both the member-info load and the avatar and sex update replies.
        loadingDialog.hideDialog();
        if (response instanceof MemberInfoBean) {
            MemberInfoBean bean = (MemberInfoBean) response;
            if (bean.getSTatus() == 1) {
                MemberInfoBean.MInfoBean mInfo = bean.getMInfo();
                // Rows are filled by fixed index. The sex string 0, 1 or 2 also sets the sex
                // field, so onSexSelected can skip a pick equal to the stored value; any other
                // string leaves row 2 and sex unchanged.
                if (mInfo != null) {
                    //头像
                    items.get(0).setValue(mInfo.getMPicture());
                    //昵称
                    items.get(1).setValue(mInfo.getMNickName());
                    //性别 0保密 1男 2女
                    if (mInfo.getMSex().equals("0")) {
                        items.get(2).setValue("保密");
                        sex = 0;
                    } else if (mInfo.getMSex().equals("1")) {
                        items.get(2).setValue("男");
                        sex = 1;
                    } else if (mInfo.getMSex().equals("2")) {
                        items.get(2).setValue("女");
                        sex = 2;
                    }
                    //手机
                    items.get(3).setValue(mInfo.getMPhone());
                    //邮箱
                    items.get(4).setValue(mInfo.getMEmail());
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(bean.getSMessage(), this);
            }
        } else if (response instanceof PublicMsgBean) { //更新头像 更新性别
            PublicMsgBean bean = (PublicMsgBean) response;
            // The row was already changed locally before the upload, so success only shows the
            // message. Failure reloads the member info to put the server's values back.
            if (bean.getsTatus() == 1) {
                ToastUtils.showToast(bean.getSMessage(), this);
            } else {
                loadMemberInfo();
                ToastUtils.showToast("失败", this);
            }

        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        loadingDialog.hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Editor screens return result code 21 with the row index in item (default 0) and the new
        // text in data. For example, item 1 with value Tom rewrites the nickname row.
        if (requestCode == 0 && resultCode == 21 && data != null) {
            int item = data.getIntExtra("item", 0);
            String value = data.getStringExtra("data");
            items.get(item).setValue(value);
            adapter.notifyDataSetChanged();
        } else if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            startCrop(uri);
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // The camera result carries no Uri here, so the image is read from tempImagePath,
            // where openCamera told the camera to write it.
            startCrop(Uri.fromFile(new File(tempImagePath)));
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            handleCropResult(data);
        } else if (resultCode == com.kevin.crop.a_2.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void handleCropError(Intent data) {
        deleteTempImage();
        Throwable throwable = com.kevin.crop.a_2.b(data);
        if (throwable != null) {
            LogUtils.logLongMessage("裁剪图片错误:" + throwable);
            ToastUtils.showToast(SetAccountActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(SetAccountActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT);
        }
    }

    private void handleCropResult(Intent data) {

        // The camera temp file and the previous avatar file are removed before the new crop result
        // is read.
        deleteTempImage();
        deleteAvatarFile();
        final Uri resultUri = com.kevin.crop.a_2.a(data);

        if (resultUri != null && cropResultListener != null) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If decoding threw, bitmap is still null here and the listener is called anyway; the
            // listener set in onItemClick uses only the Uri.
            cropResultListener.onImageReady(resultUri, bitmap);
        } else {
            LogUtils.logLongMessage("无法剪切选择图片");
        }
    }

    private void deleteTempImage() {
        File file = new File(tempImagePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public void startCrop(Uri pickImageUri) {
        com.kevin.crop.a_2 unifiedCrop = com.kevin.crop.a_2.a(pickImageUri, cropOutputUri)
                .a(1.0F, 1.0F)
                .a(com.code19.library.a_2.a(SetAccountActivity.this), com.code19.library.a_2.b(SetAccountActivity.this))
                .a(CropActivity.class);
        unifiedCrop.a(SetAccountActivity.this)
                .putExtra("type", 0);
        // Request code 69 makes onActivityResult route the crop result to handleCropResult; the
        // intent also carries extra type 0.
        unifiedCrop.a(SetAccountActivity.this, 69);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        switch (position) {
            case 0:             //头像
                // The photo dialog, the camera temp path, the first crop output Uri and the crop
                // listener are all created together on the first avatar tap, and later taps reuse
                // them.
                if (sexPickDialog == null) {
                    sexPickDialog = new TakePhotoDialog(this,this);
                    sexPickDialog.setOnDismissListener(this);
                    tempImagePath = ApkUpdater.appDirectory + File.separator + "nickPic.png";
                    cropOutputUri = Uri.fromFile(new File(getCacheDir(), ImageNameUtils.createImageName()));
                    cropResultListener = new CropResultListener() {
                        public void onImageReady(Uri resultUri, Bitmap bitmap) {
                            // The cropped path is shown in row 0 at once and then uploaded
                            // Base64-encoded as mPicture. Without a token the method goes to login
                            // and returns before cropOutputUri is renewed, while encoding or send
                            // exceptions are printed and the Uri is still renewed.
                            String filePath = resultUri.getEncodedPath();
                            LogUtils.logLongMessage("结束后的图片路径 filePath : " + filePath);
                            items.get(0).setValue(filePath);
                            adapter.notifyDataSetChanged();
                            avatarFile = new File(filePath);
                            //通过后台接口更换头像
                            try {
                                String imgStr = FileBase64Encoder.encodeFileBase64(avatarFile.getAbsolutePath());
                                String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
                                if (TextUtils.isEmpty(token)) {
                                    gotoLogin();
                                    return;
                                }
                                loadingDialog.showDialog(true);
                                presenter.new RequestBuilder().init().put("mToken", token)
                                        .put("mPicture", imgStr)
                                        .send(SetAccountActivity.this, "MemberNController/memberInfoUpdateByMID", PublicMsgBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cropOutputUri = Uri.fromFile(new File(getCacheDir(), ImageNameUtils.createImageName()));
                        }
                    };
                }
                if (sexPickDialog != null && !sexPickDialog.isShowing()) {
                    sexPickDialog.show();
                    // The window is dimmed to 0.5, and onDismiss restores full alpha when this
                    // dialog closes.
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
                break;
            case 1:             //昵称
                // Rows 1, 3, 4 and 5 start another screen with request code 0, and only a result
                // code of 21 from it changes a row.
                intent = new Intent(this, SetAccountItemActivity.class);
                intent.putExtra("item", 1);
                intent.putExtra("nickName", items.get(1).getValue());
                break;
            case 2:             //性别
                if (imagePickDialog == null) {
                    imagePickDialog = new SexSelectDialog(this, this);
                }

                if (imagePickDialog != null && !imagePickDialog.isShowing()) {
                    imagePickDialog.show();
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
                break;
            case 3:             //手机
                intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("type", 2);
                break;
            case 4:             //邮箱
                intent = new Intent(this, SetAccountItemActivity.class);
                intent.putExtra("e_mail", items.get(4).getValue());
                intent.putExtra("item", 4);
                break;
            case 5:
                intent = new Intent(this, ForgetPsdActivity.class);
                intent.putExtra("tag", 1);
                break;
        }
        // Rows 0 and 2 open dialogs instead and leave intent null, so nothing is started here for
        // them.
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_account_unlogin:      //未登录
                // Sign-out clears the token and touristIdKey, signs off analytics, logs out of
                // chat and finishes any SetActivity instances. This screen then finishes after 600
                // ms, posted on the button.
                PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.tokenKey, null);
                PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.touristIdKey, null);
                MobclickAgent.onProfileSignOff();

                ChatNavigator.logout(this, null, true);
                ActivityStack.finishActivitiesOf(SetActivity.class);
                ToastUtils.showToast(this, getString(R.string.has_un_login_please), Toast.LENGTH_SHORT);
                unloginButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 600);
                break;
        }
    }

    private void updateSex() {
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);

        if (TextUtils.isEmpty(token)) {
            gotoLogin();
        } else {
            // Sends the sex value that onSexSelected has just stored; the reply comes back as
            // PublicMsgBean.
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .put("mSex", sex)
                    .send(this, "MemberNController/memberInfoUpdateByMID", PublicMsgBean.class);
            loadingDialog.showDialog(true);

        }
    }

    /**
     * Stays -1 until a member-info reply sets it, so before then any pick counts as a change and
     * is sent.
     */
    private int sex = -1; // 0保密 1男 2女
    @Override
    public void onSexSelected(int sex) {
        // Picking the value already stored does nothing, with no row change and no request.
        // Otherwise row 2 changes before the server answers.
        if (this.sex != sex) {
            this.sex = sex;
            switch (sex) {
                case 0:
                    items.get(2).setValue("保密");
                    break;
                case 1:
                    items.get(2).setValue("男");
                    break;
                case 2:
                    items.get(2).setValue("女");
                    break;
            }
            adapter.notifyDataSetChanged();
            updateSex();
        }

    }

    @Override
    public void onTakePhoto() {
        // 相机拍照
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up the camera opens from onPermissionsResult with code 0; below that
            // it opens directly.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            openCamera();
        }
    }

    private TakePhotoDialog sexPickDialog;

    public void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(tempImagePath);
        Uri photoUri = Uri.fromFile(file);
        // The camera writes the full image to tempImagePath, which is why the camera result branch
        // reads it from there instead of from intent data.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, cameraRequestCode);
    }

    public void deleteAvatarFile() {
        if (avatarFile != null && avatarFile.exists())
            avatarFile.delete();
    }


    @Override
    public void onSelectPhoto() {
        // 调用系统[相册]
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            openGallery();
        }
    }

    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
        photoPickerIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoPickerIntent, pickRequestCode);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WindowUtil.setBackgroundAlpha(this, 1f);
    }



    @Override
    protected void onDestroy() {
        // Only the cropped avatar file is removed here.
        deleteAvatarFile();
        super.onDestroy();
    }

    /**
     * Receives the cropped image's Uri and the bitmap decoded from it, which is null when decoding
     * threw.
     */
    public interface CropResultListener {
        void onImageReady(Uri resultUri, Bitmap bitmap);
    }


}
