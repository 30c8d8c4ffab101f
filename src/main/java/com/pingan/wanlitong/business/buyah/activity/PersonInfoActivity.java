/*
 * Shows and edits the signed-in user's profile. process sets avatarPath and sends two requests,
 * one for the profile and one for the address list, and deliver routes each reply by request type
 * into the views. An avatar image comes back through onActivityResult, is compressed into
 * avatarPath, goes through the crop screen under code 645, and is then decoded into avatarBitmap.
 * submitUserInfo posts the nickname and gender as a multipart form and adds the file at avatarPath
 * only when avatarBitmap is set, so the bitmap and the file must stay in step. Clicks are handled
 * by listener objects that each receive this activity.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.EntityRequest;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.avatar.AvatarHelper;
import com.pingan.wanlitong.business.account.bean.GetUserInfoResponse;
import com.pingan.wanlitong.business.buyah.bean.BuyahSetUserInfoResponse;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.cropimage.CropImageActivity;
import com.pingan.wanlitong.module.cropimage.util.ImageCompressor;
import com.pingan.wanlitong.newbean.AddressListResponse;
import com.pingan.wanlitong.util.BitmapUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.util.StorageUtil;
import com.pingan.wanlitong.view.RemoteImageView;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class PersonInfoActivity extends BaseTitleBarActivity implements ResponseCallback{

    /**
     * Static entry point that starts this screen with no extras and no result request.
     */
    public static void startActivityForPersonInfo(Activity from) {
        from.startActivity(new Intent(from, PersonInfoActivity.class));
    }

    boolean popupVisible = false;
    private TranslateAnimation popupShowAnimation, popupHideAnimation;
    private View transparentCover;
    private LinearLayout avatarPopup;

    private TextView  nameText,maleText,femaleText,phoneText,mailText,addressText;
    private RemoteImageView avatarImage;
    private TitleButton saveButton;
    EditText nicknameEdit;

    /**
     * Set only after a crop is decoded; when non-null, submitUserInfo attaches the file at
     * avatarPath as imgFile.
     */
    private Bitmap avatarBitmap;
    /**
     * Gender code for the save request: "1" male, "2" female, and "0" when neither is picked; "0"
     * is left out of the request.
     */
    private String genderValue = "0";
    /**
     * Temp file path shared by the compress, crop, decode and upload steps; it stays null until
     * process has run.
     */
    String avatarPath;

    /**
     * These values serve as activity request codes and as request types for deliver, and some
     * repeat (requestCodeInit and requestCodeFallback are both 1), so a value's meaning depends on
     * which callback receives it.
     */
    private final int requestCodeInit = 1;
    private final int requestCodeCamera = 2;
    private final int requestCodeAlbum = 3;
    private final int requestCodeCrop = 4;
    private final int requestCodeAddress = 5;

    private final int requestCodeFallback = 1;
    /**
     * Keeps the last nickname that submitUserInfo put into the save request.
     */
    String nickName="";

    @Override
    protected void initPageView() {
        // The save button is added with an empty label.
        TitleBar titleBar = getSupportActionBar();
        titleBar.setTitle(R.string.buyah_person_info_title);
        saveButton = titleBar.addTextButton("");
        avatarImage = (RemoteImageView)findViewById(R.id.iv_avantar);
        avatarImage.setImageType(AbsRemoteImageView.ImageType.ROUND);

        initAvatarPopup();

        nameText = (TextView)findViewById(R.id.tv_buyah_name);
        nicknameEdit = (EditText)findViewById(R.id.et_buyah_nickname);
        maleText = (TextView)findViewById(R.id.male);
        femaleText = (TextView)findViewById(R.id.female);
        phoneText = (TextView)findViewById(R.id.tv_buyah_phone);
        mailText = (TextView)findViewById(R.id.tv_buyah_mail);
        addressText = (TextView)findViewById(R.id.tv_buyah_address);
    }

    @Override
    protected void initPageViewListener() {
        avatarImage.setOnClickListener(new PersonInfoPhotoClickListener(this));
        saveButton.setOnClickListener(new PersonInfoSaveClickListener(this));
        maleText.setOnClickListener(new PersonInfoGenderClickListener(this));
        femaleText.setOnClickListener(new PersonInfoGenderDialogClickListener(this));
        nicknameEdit.setOnClickListener(new PersonInfoNickClickListener(this));
        phoneText.setOnClickListener(new PersonInfoPhoneClickListener(this));
        addressText.setOnClickListener(new PersonInfoAddressClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard with the root layout's window token before the normal back
        // handling closes the screen.
        popupVisible = false;
        hideKeyboard(findViewById(R.id.rlyt_full_page));
        super.onBackPressed();
    }

    /**
     * Stores "1" and paints male as selected and female as unselected; selectFemaleGender mirrors
     * this with "2".
     */
    final void selectMaleGender(){
        genderValue = "1";
        maleText.setBackgroundColor(getResources().getColor(R.color.buyah_person_info_gander_selected_color));
        maleText.setTextColor(getResources().getColor(R.color.white));
        femaleText.setBackgroundColor(getResources().getColor(R.color.buyah_person_info_gander_unselect_color));
        femaleText.setTextColor(getResources().getColor(R.color.buyah_person_info_gander_text_color));
    }
    
    final void selectFemaleGender(){
        genderValue = "2";
        femaleText.setBackgroundColor(getResources().getColor(R.color.buyah_person_info_gander_selected_color));
        femaleText.setTextColor(getResources().getColor(R.color.white));
        maleText.setBackgroundColor(getResources().getColor(R.color.buyah_person_info_gander_unselect_color));
        maleText.setTextColor(getResources().getColor(R.color.buyah_person_info_gander_text_color));
    }
    
    /**
     * Resets to "0" and paints both options as unselected; applyGender calls it when the server
     * reports "0".
     */
    private void clearGenderSelection() {
        genderValue = "0";
        femaleText.setBackgroundColor(getResources().getColor(R.color.buyah_person_info_gander_unselect_color));
        femaleText.setTextColor(getResources().getColor(R.color.buyah_person_info_gander_text_color));
        maleText.setBackgroundColor(getResources().getColor(R.color.buyah_person_info_gander_unselect_color));
        maleText.setTextColor(getResources().getColor(R.color.buyah_person_info_gander_text_color));
    }
    
    @Override
    protected void process(Bundle arg0) {
        // A failed storage check only shows a hint; loading goes on and the avatar steps still use
        // the temp dir.
        if (!StorageUtil.updateAvailableSize()) {
            Toast.makeText(this, R.string.crop_image_need_sdcard_hint, Toast.LENGTH_SHORT).show();
        }
        
        // Plain concatenation: if getTmpDir returned a path without a trailing separator, the name
        // would be appended to the directory name instead of placed inside it.
        avatarPath = StorageUtil.getTmpDir() + "user_avatar";
        
        // Both requests go out together, and deliver dismisses the loading dialog on whichever
        // reply arrives first.
        loadUserInfo();
        loadAddressList();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the phone from the stored user each time the screen returns to the foreground,
        // so a number changed while away is shown.
        showPhone(UserInfoCommon.getInstance().getUserInfo().userMobile);
    }

    /**
     * Shows the cover and the popup, then slides the popup up from below.
     */
    final void showAvatarPopup() {
        transparentCover.setVisibility(View.VISIBLE);
        avatarPopup.setVisibility(View.VISIBLE);
        avatarPopup.startAnimation(popupShowAnimation);
    }
    
    final void hideAvatarPopup() {
        transparentCover.setVisibility(View.GONE);
        avatarPopup.setVisibility(View.GONE);
        avatarPopup.startAnimation(popupHideAnimation);
    }

    public static TranslateAnimation createShowAnimation() {
        // A from-Y of 1.0 relative to self starts the view one own height below its place, then
        // moves it to 0 over 250 ms; a 300 px tall popup starts 300 px lower.
        TranslateAnimation movement = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        movement.setDuration(250);
        return movement;
    }

    public static TranslateAnimation createHideAnimation() {
        // Mirror of the show animation: the view moves from its place to one own height below it
        // over 250 ms.
        TranslateAnimation movement = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        movement.setDuration(250);
        return movement;
    }

    /**
     * Both overlay views start GONE, so the popup appears only through showAvatarPopup.
     */
    private void initAvatarPopup() {
        popupShowAnimation = createShowAnimation();
        popupHideAnimation = createHideAnimation();
        transparentCover = findViewById(R.id.transparent_cover);
        transparentCover.setVisibility(View.GONE);
        // Tapping the cover has its own listener, separate from the one on the cancel button.
        transparentCover.setOnClickListener(new PersonInfoCancelClickListener(this));

        avatarPopup = (LinearLayout) findViewById(R.id.set_avantar_pop_up);
        avatarPopup.setVisibility(View.GONE);

        findViewById(R.id.image_from_camera).setOnClickListener(new PersonInfoTakePhotoClickListener(this));
        findViewById(R.id.image_from_album).setOnClickListener(new PersonInfoAlbumClickListener(this));
        findViewById(R.id.image_cancel).setOnClickListener(new PersonInfoCloseClickListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 643 and 644 each supply an image and compress it into avatarPath; only on success
        // do they open the crop screen, whose result (645) decodes avatarPath into avatarBitmap.
        switch (requestCode) {
        // When the called screen reports success, this refreshes the phone from the userBean
        // field.
        case requestCodeInit: {
            if (resultCode == RESULT_OK) {
                if (userBean != null) {
                    showPhone(userBean.getUserMobile());
                }
            }
            break;
        }
        
        case 643: {
            if (resultCode == RESULT_OK) {
                String imagePath = avatarPath;
                boolean isCompress = false;
                
                // Source and destination are the same path, so the file is compressed in place; on
                // failure the crop is skipped and the current avatar stays.
                if (ImageCompressor.compressImage(imagePath, imagePath, true)) {
                    isCompress = true;
                }
                
                if (isCompress) {
                    openCropImage(imagePath, true);
                }
            }
            break;
        }
        
        case 644: {
            // Needs both a success result and an intent that carries a content Uri.
            if (resultCode == RESULT_OK && data != null) {
                
                final Uri uri = data.getData();
                
                if (uri != null) {
                    String imagePath = avatarPath;
                    boolean isCompress = false;

                    // Reads the picked image through the content resolver and writes a compressed
                    // copy to avatarPath, overwriting any earlier pick.
                    if (ImageCompressor.loadUriCompressed(getContentResolver(), uri, imagePath)) {
                        isCompress = true;
                    }

                    if (isCompress) {
                        openCropImage(imagePath, true);
                    }
                }
            }
            break;
        }
        
        case 645: {
            if (resultCode == RESULT_OK) {
                try {
                    // Replaces avatarBitmap with the cropped file; an OutOfMemoryError leaves the
                    // previous bitmap and image in place.
                    avatarBitmap = BitmapUtil.decodeFile(avatarPath);
                    avatarImage.setImageBitmap(avatarBitmap);
                } catch (OutOfMemoryError e) {
                    
                }
            }
            break;
        }
        
        // Unlike the other cases, the result code is not checked here. A returned address bean is
        // shown directly, and a missing intent or bean reloads the list from the server.
        case requestCodeAddress:
            if(data !=null){
                AddressListResponse.AddressBean bean = (AddressListResponse.AddressBean) data.getSerializableExtra("addressBean");
                if(bean != null){
                    // Shows the address followed by the street: address "X" with street "Y" gives
                    // "XY". An empty address gives an empty label even when the street is set.
                    addressText.setText(TextUtils.isEmpty(bean.address) ? "" : bean.address + (TextUtils.isEmpty(bean.street) ? "" : bean.street));
                }else{
                    loadAddressList();
                }
            }else{
                loadAddressList();
            }
            break;
        
        default:
            break;
        }
    }

    private void showPhone(String phone) {
        // Null and empty phone values both show as empty text.
        phoneText.setText(TextUtils.isEmpty(phone) ? "" : phone);
    }

    private void openCropImage(String imagePath, boolean useSquareImage) {
        Intent intent = new Intent(this, CropImageActivity.class);

        // The flag defaults to false and is overridden to true when a square crop is asked for;
        // both callers in this class pass true.
        intent.putExtra("BOOL_USE_SQUARE_IMAGE", false);
        intent.putExtra("STRING_IMAGE_PATH", imagePath);

        if (useSquareImage) {
            intent.putExtra("BOOL_USE_SQUARE_IMAGE", true);
        }

        // Request code 645 sends the cropped result back to the decode case in onActivityResult.
        startActivityForResult(intent, 645);
    }


    @Override
    protected int initPageLayoutID() {
        // requestWindowFeature only takes effect before the content view is set, so this hook has
        // to run before that happens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_buyah_person_info;
    }

    /***
     * 用户个人信息
     */
    private void loadUserInfo() {
        // The loading dialog shown here is dismissed in deliver; member_id and token are added
        // only when they are non-empty.
        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder
                .buildBaseParams();
        params.put("platform", "android");

        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        if (userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            params.put("member_id", userBean.getMemberId());
        }
        if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
            params.put("token", userBean.token);
        }
        // Signing comes after the last put, so the signing step sees the final map; the reply
        // comes back to deliver as type 1.
        SignUtil.signWithCmsKey(params);

        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, CmsUrl.GET_USER_INFO.getUrl(), requestCodeFallback, this);
    }
    
    /**
     * Uses the common params and the legacy signing key, unlike the profile requests, and shows no
     * loading dialog of its own; the reply arrives in deliver as type 3, the value of
     * requestCodeAlbum.
     */
    private void loadAddressList() {
        Map<String, String> paramsMap = RequestParamsBuilder.buildCommonParams(this);
        SignUtil.signWithLegacyKey(paramsMap);
        
        RequestManager manager = new RequestManager(this);
        manager.sendRequest(paramsMap, ServerUrl.ADDRESS_LIST.getUrl(), 3, this);
    }

    @Override
    public void deliver(Object data, int requestType) {
        // Dismissed on every reply, including one with null data.
        dialogTools.dismissLoading();
        if (data != null) {
            // The raw bytes are decoded with the platform default charset.
            String result = new String((byte[]) data);
            // Any exception while parsing or showing, a null parse result included, brings up the
            // generic connection-failed dialog instead of a server message.
            if (requestType == requestCodeFallback) { // 获取用户信息
                Logger2.errorWithTag("get person info:", result);
                try {
                    GetUserInfoResponse response = JsonParser.parse(result, GetUserInfoResponse.class);
                    // Both the envelope flag and the result flag must report success; otherwise
                    // the server's message is shown.
                    if (response.isSuccess() && response.isResultSuccess()) {
                        showUserInfo(response);
                    } else {
                        dialogTools.showConfirmDialog(response.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
                }
            } else if (requestType == requestCodeCamera) { // 保存用户信息
                Logger2.errorWithTag("set person info:", result);
                try {
                    BuyahSetUserInfoResponse response = JsonParser.parse(result, BuyahSetUserInfoResponse.class);
                    if (response.isSuccess() && response.isResultSuccess()) {
                        finish();;
                    } else {
                        dialogTools.showConfirmDialog(response.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
                }
            } else if(requestType == requestCodeAlbum){
                try {
                    AddressListResponse refreshResponse = JsonParser.parse(result, AddressListResponse.class);
                    // Only isResultSuccess is checked here, unlike the two profile branches.
                    if (refreshResponse.isResultSuccess()) {
                        showAddressList(refreshResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleResponseTimeout(int reqID) {
        // Re-enables the phone label before the base class handles the timeout.
        phoneText.setEnabled(true);
        super.handleResponseTimeout(reqID);
    }

    private void showUserInfo(GetUserInfoResponse response){
        // Login id, phone and email come from the userBean field, while nickname, gender and
        // avatar come from the response; when the field is null nothing is shown or stored.
        if(userBean != null){
            nameText.setText(userBean.getLoginId());
            nicknameEdit.setText(response.getUserProfile().getNick());
            Editable e = nicknameEdit.getText();
            if(e!=null){
                // Puts the cursor after the last character of the loaded nickname.
                Selection.setSelection(e, e.length());
            }
            String phone = userBean.getUserMobile();
            showPhone(phone);
            mailText.setText(TextUtils.isEmpty(userBean.userEmail) ? "" : userBean.userEmail);
            // A gender other than "0", "1" or "2" leaves the current selection and genderValue
            // unchanged.
            applyGender(response.getUserProfile().getGender());
            avatarImage.setShowLoadingProgress(false);
            final String avatarUrl = response.getUserProfile().getAvatar();
            avatarImage.loadImage(avatarUrl, R.drawable.buyah_avatar_middle);
            // Stores the avatar URL and nickname in the AvatarHelper singleton.
            AvatarHelper.INSTANCE.setAvatarUrl(avatarUrl);
            AvatarHelper.INSTANCE.setNickName(response.getUserProfile().getNick());
        }
    }
    
    private void applyGender(String gender) {
        if ("0".equals(gender)) {
            clearGenderSelection();
        } else if ("1".equals(gender)) {
            selectMaleGender();
        } else if ("2".equals(gender)) {
            selectFemaleGender();
        }
    }

    /**
     * Shows the first entry that passes the isDefault check, or the first entry if none does; a
     * list that ListUtils reports as empty clears the label.
     */
    private void showAddressList(AddressListResponse s){
        List<AddressListResponse.AddressBean> addressList = s.getAddressList();
        if(!ListUtils.isEmpty(addressList)){
            for(AddressListResponse.AddressBean addressBean : addressList){
                if("".equals(addressBean.isDefault)){
                    addressText.setText(TextUtils.isEmpty(addressBean.address) ? "" : addressBean.address + (TextUtils.isEmpty(addressBean.street) ? "" : addressBean.street));
                    return;
                }
            }
            AddressListResponse.AddressBean addressBean = addressList.get(0);
            addressText.setText(TextUtils.isEmpty(addressBean.address) ? "" : addressBean.address + (TextUtils.isEmpty(addressBean.street) ? "" : addressBean.street));
        }else{
            addressText.setText("");
        }
    }

    /**
     * Hides through the view's window token, so the view must be attached for the hide to take
     * effect.
     */
    void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /***
     * 保存个人信息
     */
    final void submitUserInfo() {
        // The whole build sits in one try, so an encoding or file error shows the generic
        // connection-failed dialog; this method never dismisses the loading dialog it shows.
        dialogTools.showLoadingDialog();
        try {
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("platform", "android");
    
            // 登录信息
            if (!UserInfoCommon.getInstance().isLogined()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
                if (userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
                    params.put("member_id", userBean.getMemberId());
                }
                if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
                    params.put("token", userBean.token);
                }
            }
    
            // 上传文本信息
            nickName = new String(nicknameEdit.getText().toString().trim().getBytes(),  "UTF-8");
            // nickName holds the trimmed text; the UnsupportedEncodingException declared by its
            // String constructor falls to the catch below.
            params.put("nick", nickName);
            // Gender "0" is left out, so the server gets no gender when neither option was picked.
            if (!"0".equals(genderValue)) {
                params.put("gender", genderValue);
            }
    
            // 签名
            SignUtil.signWithCmsKey(params);
            
            // The params were signed just above, after nick and gender were added, so the text
            // parts copied below come from the signed map.
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            // Browser-compatible mode with a UTF-8 charset and UTF-8 text/plain parts lets a
            // non-ASCII nickname reach the server intact.
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            
            builder.setCharset(Charset.forName("UTF-8"));
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            ContentType contentType = ContentType.create("text/plain", "UTF-8");
            // Each signed parameter becomes its own text part.
            for (Map.Entry<String, String> entry : entrySet) {
                builder.addTextBody(entry.getKey(), entry.getValue(), contentType);
            }
            
            // 上传图片
            if (avatarBitmap != null) {
                // The file part is added only when a cropped bitmap was decoded; it is read from
                // avatarPath and sent under the field name imgFile with the file's own name.
                File file = new File(avatarPath);
                builder.addBinaryBody("imgFile", file, ContentType.DEFAULT_BINARY, file.getName());
            }
    
            // A new Volley queue is created for each save.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            
            // The same listener object handles both the reply and the error.
            PersonInfoSaveResponseListener listener = new PersonInfoSaveResponseListener(this);
            EntityRequest request = new EntityRequest(CmsUrl.SET_USER_INFO.getUrl(), listener, listener);
            request.setEntity(builder.build());
    
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        }
    }

}
