/*
 * Collects two photos, uploads them with the holder's details, and on success opens
 * SubmitSuccessActivity. mobile, attribType, attribNo and submit_type come from the Intent. Photos
 * return through onActivityResult into fixed temp files. loadImage then decodes each one into
 * scanBitmap or idBitmap, chosen by imageSource, and shows it. submitUpload turns both bitmaps
 * into JPEG and Base64, encrypts attribNo, signs the params and posts them, and deliver handles
 * the reply. An OK from the success screen is passed upward and this screen finishes.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Base64Util;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.bean.UploadResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.cropimage.util.ImageCompressor;
import com.pingan.wanlitong.util.BitmapUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class UpLoadVerificationImageActivity extends BaseTitleBarActivity implements
        ResponseCallback {
    /**
     * Codes 203 and 204 tell apart the success-screen result and the upload reply.
     */
    private final int submitSuccessRequestCode = 203;

    private ImageView selectImageView;
    private ImageView cropImageView;
    /**
     * Set only by loadImage. submitUpload compresses both, so both must be loaded before an
     * upload.
     */
    Bitmap scanBitmap;
    Bitmap idBitmap;

    private String mobile;
    private String attribType;
    private String attribNo;

    private int submitType;
    private RequestManager requester = new RequestManager(this);
    /**
     * 1 routes the next decoded image to idBitmap and the crop view, and 2 routes it to scanBitmap
     * and the select view. 0, the start value, loads nothing.
     */
    int imageSource = 0;

    private final int uploadRequestCode = 204;

    @Override protected void initPageView() {
        getSupportActionBar().setTitle("上传证件照片");
        selectImageView = (ImageView) findViewById(R.id.iv_select_img);
        cropImageView = (ImageView) findViewById(R.id.iv_crop_img);
    }

    @Override protected void initPageViewListener() {
        findViewById(R.id.rlyt_select_img).setOnClickListener(new VerificationImageCropListener(this));
        findViewById(R.id.rlyt_crop_img).setOnClickListener(new VerificationImageCaptureListener(this));
        findViewById(R.id.btn_upload_submit).setOnClickListener(new VerificationImageRefreshListener(this));

    }

    @Override protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
            attribNo = intent.getStringExtra("attribNo");
            attribType = intent.getStringExtra("attribType");
            submitType = intent.getIntExtra("submit_type", 0);
        }
        // A failed storage check only shows a toast. Processing continues and the temp paths are
        // still set.
        if (!StorageUtil.updateAvailableSize()) {
            Toast.makeText(this, R.string.crop_image_need_sdcard_hint, Toast.LENGTH_SHORT).show();
        }
        // Fixed names under the temp directory, so each new photo of a kind overwrites the last.
        scanImagePath = StorageUtil.getTmpDir() + "find_name_id_scan_img";
        idImagePath = StorageUtil.getTmpDir() + "id_img";
    }

    @Override protected int initPageLayoutID() {
        return R.layout.wlt_login_activity_find_name_upload_img;
    }

    final void submitUpload() {
        // Disabled while uploading. deliver and the fail and timeout handlers enable it again.
        findViewById(R.id.btn_upload_submit).setEnabled(false);
        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("mobile", mobile);
        params.put("attribType", attribType);
        // attribNo is RSA-encrypted with the certificate asset. mobile and attribType go in plain,
        // and the whole map is then signed.
        params.put("attribNo", RsaCipher.encryptFromAsset(
                "prd_lpms_app_sign.cer", attribNo, this));
        // file1 holds the scan image and file2 the ID image. Each is JPEG at quality 100, then
        // Base64-encoded.
        params.put("file1", encodeImage(compressBitmap(scanBitmap)));
        params.put("file2", encodeImage(compressBitmap(idBitmap)));
        SignUtil.signWithLegacyKey(params);
        requester.sendRequest(params, ServerUrl.FIND_UNAME_UPLOAD_VERIFICATION_IMAGE.getUrl(),
                uploadRequestCode, UpLoadVerificationImageActivity.this);
    }
    /**
     * transfer the compressed image bytes to Base64
     */
    public String encodeImage(byte[] compressImageBytes) {
        return Base64Util.encode(compressImageBytes);
    }

    /**
     * compress the bitmap to JPEG bytes
     */
    public byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, and Base64 then grows it by about a third inside the
        // form field.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
        return bout.toByteArray();
    }

    @Override
    public void deliver(Object response, int requestCode) {
        dialogTools.dismissLoadingDialog();
        // Re-enabled for every upload reply, empty or not, so the user can retry.
        if (uploadRequestCode == requestCode) findViewById(R.id.btn_upload_submit).setEnabled(true);
        if (response == null) {
            return;
        }
        byte[] responseData = (byte[]) response;
        // Decoded with the platform default charset. Null or empty replies stop here, after the
        // button is re-enabled.
        String s = new String(responseData);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Logger2.error(s);

        // On an exception no dialog appears; the button was already re-enabled above.
        if (uploadRequestCode == requestCode) {
            try {
                UploadResponse res = JsonParser.fromJson(s, UploadResponse.class);
                if (res != null) {
                    // Both flags must be true. submit_type is forwarded so the success screen can
                    // choose its title.
                    if (res.isSuccess() && res.isResultSuccess()) {
                        Intent i = new Intent(this, SubmitSuccessActivity.class);
                        i.putExtra("submit_type", submitType);
                        startActivityForResult(i, submitSuccessRequestCode);
                    } else {
                        // An empty server message falls back to the connect-failed string.
                        String errorMsg = res.getMessage();
                        dialogTools.showAlertDialog(TextUtils.isEmpty(errorMsg) ? getString(R.string
                                .network_error_connect_failed) : errorMsg, this, false);
                    }
                } else {
                    dialogTools.showAlertDialog(getString(R.string.network_error_connect_failed), this,
                            false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 643, 644 and 645 deliver photos, and submitSuccessRequestCode ends the flow. Other
        // codes are ignored, and the base method is never called.
        switch (requestCode) {
            case 645:
                // For 645 the photo is already in a temp file, and imageSource picks which file to
                // load. Any exception is swallowed, which leaves the views unchanged.
                if (resultCode == RESULT_OK) {
                    try {
                        if (imageSource == 1) {
                            loadImage(idImagePath);
                        } else if (imageSource == 2) {
                            loadImage(scanImagePath);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 644:
                // For 644 the returned content Uri is compressed into scanImagePath. The image is
                // loaded only if that succeeds, and loadImage still routes it by imageSource.
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (ImageCompressor.loadUriCompressed(getContentResolver(), uri,
                                scanImagePath)) {
                            loadImage(scanImagePath);
                        }
                    }
                }
                break;
            case submitSuccessRequestCode:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case 643:
                if (resultCode == RESULT_OK) {
                    // For 643 the ID photo is compressed in place over idImagePath and shown only
                    // if that succeeds.
                    if (ImageCompressor.compressImage(idImagePath, idImagePath, true)) {
                        loadImage(idImagePath);
                    }
                }
                break;
        }
    }
    private String scanImagePath;
    String idImagePath;

    /**
     * The destination is picked by imageSource, not by which path was given. For example,
     * imageSource 1 decodes into idBitmap even when given scanImagePath.
     */
    private void loadImage(String imagePath) {
        if (imageSource == 1) {
            idBitmap = BitmapUtil.decodeFile(imagePath);
            cropImageView.setImageBitmap(idBitmap);
        } else if (imageSource == 2) {
            scanBitmap = BitmapUtil.decodeFile(imagePath);
            selectImageView.setImageBitmap(scanBitmap);
        }
    }

    /**
     * The base handler runs first, then the upload button is re-enabled for a failure of any
     * request.
     */
    @Override public void handleResponseFail(int requestCode) {
        super.handleResponseFail(requestCode);
        findViewById(R.id.btn_upload_submit).setEnabled(true);
    }

    @Override public void handleResponseTimeout(int requestCode) {
        super.handleResponseTimeout(requestCode);
        findViewById(R.id.btn_upload_submit).setEnabled(true);
    }
}
