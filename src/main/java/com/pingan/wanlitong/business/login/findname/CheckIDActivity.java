/*
 * Collects an ID type and number and submits them to the ID-check endpoint, with the number
 * RSA-encrypted and the parameters signed. The type is picked from a popup list drawn over the
 * select-type view. The reply for submitRequestType arrives in deliver, which either starts
 * SetNewNumberActivity with the type, the plain number and submit_type, or shows an alert. The
 * submit button is disabled in submit and re-enabled by deliver, handleResponseFail or
 * handleResponseTimeout. When SetNewNumberActivity returns RESULT_OK, this screen returns
 * RESULT_OK to its caller and finishes.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.bean.CheckIDResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckIDActivity extends BaseTitleBarActivity implements ResponseCallback {
    EditTextWithDel idTypeEdit;
    EditText idNumberEdit;
    TextView selectTypeView;
    ListView typeListView;
    List<String> idTypes;
    private PopupWindow typePopup;
    private RequestManager requestHelper;
    /**
     * Request code given to RequestManager and matched in deliver; replies under any other code
     * are not processed there.
     */
    final int submitRequestType = 1;
    /**
     * Request code for SetNewNumberActivity, matched in onActivityResult.
     */
    final int setNewNumberRequest = 3;
    /**
     * Default type shown on start; it equals the first entry that fillIdTypes adds.
     */
    final String idTypeName = "身份证";

    private InputMethodManager inputMethodManager = null;

    /**
     * Read from the launching intent's "submit_type" extra (0 when absent) and passed on unchanged
     * to SetNewNumberActivity.
     */
    private int submitType = 0;

    @Override
    protected void initPageView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        getSupportActionBar().setTitle("身份验证");

        idTypeEdit = (EditTextWithDel) findViewById(R.id.et_id_type);
        idTypeEdit.setShowDelBtn(false);
        // Disabled so the field can't be typed into; its text still goes out as attribType and is
        // set by the default or the popup.
        idTypeEdit.setEnabled(false);
        selectTypeView = (TextView) findViewById(R.id.tv_select_type);
        idNumberEdit = (EditText) findViewById(R.id.et_id_number);

        // fillIdTypes has to run before initTypePopup, because the adapter built there reads its
        // rows from idTypes.
        fillIdTypes();
        initTypePopup();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_login_activity_check_id;
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.tv_select_type).setOnClickListener(new CheckIDClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new CheckIDSubmitClickListener(this));
        // Preselecting the default type means a submit without opening the popup still sends a
        // type.
        idTypeEdit.setText(idTypeName);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            submitType = intent.getIntExtra("submit_type", 0);
        }
        requestHelper = new RequestManager(this);
    }

    @Override
    public void deliver(Object result, int requestCode) {
        // The loading dialog is dismissed for every reply before any content check, so an empty
        // body still clears it.
        dialogTools.dismissLoading();
        if (result != null) {
            byte[] data = (byte[]) result;
            // Bytes are decoded with the platform default charset.
            String content = new String(data);
            if (!TextUtils.isEmpty(content)) {
                Logger2.error(content);
                if (CheckIDActivity.this.submitRequestType == requestCode) {
                    try {
                        CheckIDResponse model = JsonParser.parse(content, CheckIDResponse.class);
                        if (model != null) {
                            // Both the envelope flag and the result flag must report success; only
                            // then does hasWLTAccount choose between moving on and the no-match
                            // alert.
                            if (model.isSuccess() && model.isResultSuccess()) {
                                if (model.hasWLTAccount()) {
                                    // Type and number are read again from the fields here, so the
                                    // next screen gets the plain number, not the encrypted value
                                    // sent in submit.
                                    startActivityForResult(
                                            new Intent(this, SetNewNumberActivity.class).putExtra("attribType", idTypeEdit.getText().toString()).
                                            		putExtra("attribNo", idNumberEdit.getText().toString()).putExtra("submit_type", submitType),
                                            setNewNumberRequest);
                                } else {
                                    dialogTools.showAlertDialog("没有找到匹配的万里通账号", this, "确定", false);
                                }
                            } else {
                                String errorMessage = model.getMessage();
                                // An empty server message falls back to the generic connect-failed
                                // string.
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = getString(R.string.network_error_connect_failed);
                                }
                                dialogTools.showAlertDialog(errorMessage, this, "确定", false);
                            }
                        } else {
                            dialogTools.showAlertDialog(getString(R.string.network_error_connect_failed), this, "确定", false);
                        }
                    } catch (Exception e) {
                        // A parse exception is shown the same way as a null model.
                        dialogTools.showAlertDialog(getString(R.string.network_error_connect_failed), this, "确定", false);
                    }
                    // Re-enabled after every parsed outcome, including when the next screen has
                    // been started.
                    findViewById(R.id.btn_submit).setEnabled(true);
                }
            }
        }
    }

    final void submit() {
        // Stays disabled until deliver, a failure or a timeout re-enables it, which stops a second
        // submit while one is in flight.
        findViewById(R.id.btn_submit).setEnabled(false);
        dialogTools.showLoading();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);

        params.put("attribType", idTypeEdit.getText().toString());
        // the ID number is encrypted with the certificate from the assets
        String sNumber = RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", idNumberEdit.getText().toString().trim(), this);
        params.put("attribNo", sNumber);
        // Called after the last put, once the map holds every field.
        SignUtil.signWithLegacyKey(params);

        requestHelper.sendRequest(params, ServerUrl.FIND_UNAME_CHECK_ID.getUrl(), submitRequestType, this);
    }

    final void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void fillIdTypes() {
        idTypes = new ArrayList<String>();
        idTypes.add("身份证");
        idTypes.add("护照");
        idTypes.add("军人证");
        idTypes.add("港澳回乡证或台胞证");
        idTypes.add("出生证");
        idTypes.add("户口本");
    }

    private void initTypePopup() {
        View popcontent = LayoutInflater.from(this).inflate(R.layout.wlt_layout_id, null);
        typePopup = new PopupWindow(popcontent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With a background set and outside touches enabled, a touch outside the popup dismisses
        // it.
        typePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        typeListView = (ListView) popcontent.findViewById(R.id.list_id_types);

        IdTypeAdapter adapter = new IdTypeAdapter();
        typeListView.setAdapter(adapter);
        typeListView.setOnItemClickListener(new CheckIDItemClickListener(this));

        popcontent.setOnTouchListener(new CheckIDTouchListener(this, popcontent));
    }

    final void togglePopup() {
        if (!typePopup.isShowing()) {
            int[] location = new int[2];
            selectTypeView.getLocationOnScreen(location);
            // x is the select view's left edge; y is its top minus typePopup.getHeight() plus its
            // height less its bottom padding, e.g. top 400, height 60, padding 10 gives 400 -
            // getHeight() + 50.
            typePopup.showAtLocation(selectTypeView, Gravity.NO_GRAVITY, location[0], location[1] - typePopup.getHeight() + selectTypeView.getHeight() - selectTypeView.getPaddingBottom());
        } else {
            dismissPopup();
        }
    }

    final void dismissPopup() {
        typePopup.dismiss();
    }

    /**
     * Rows come from idTypes, and each row's id is its position.
     */
    class IdTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            return !ListUtils.isEmpty(idTypes) ? idTypes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return idTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A row is inflated only when there is no recycled view; recycled rows reuse the
            // holder stored in their tag.
            if (contentView == null) {
                contentView = LayoutInflater.from(CheckIDActivity.this).inflate(R.layout.listview_item_area, null);
                holder = new ViewHolder(contentView);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }

            String idType = idTypes.get(position);
            holder.textView.setText(idType);

            return contentView;
        }

        class ViewHolder {
            public ViewHolder(View view) {
                // The row layout must contain the standard text1 id.
                textView = ((TextView) view.findViewById(android.R.id.text1));
            }

            public TextView textView;
        }
    }

    @Override
    public void handleResponseFail(int requestCode) {
        // Base handling runs first, then the button is re-enabled so the user can retry.
        super.handleResponseFail(requestCode);
        findViewById(R.id.btn_submit).setEnabled(true);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        super.handleResponseTimeout(requestCode);
        findViewById(R.id.btn_submit).setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from SetNewNumberActivity closes this screen; a cancel leaves
        // it open for another try.
        if (requestCode == setNewNumberRequest && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
