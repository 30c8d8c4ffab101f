/*
 * Shows up to three lists of existing accounts that may belong to the user, grouped as the
 * incoming extra groups them: matched by phone only, by ID details only, or by both. initPageView
 * finds the views and binds one adapter per list. process then reads the MaybeMemberId, tokenId
 * and toaPartyNo extras, swaps the lists into the adapters and hides each section whose list is
 * empty. Tapping any row opens LoginHomeActivity in login mode with the stored token and party
 * number. A successful login there is passed back as RESULT_OK to this page's caller.
 */
package com.pingan.wanlitong.business.login.yzt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.login.bean.YZTLoginResponse;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可能为已有会员的帐户列表页.
 * @ClassName: AccountMayBeMemberActivity 
 */
public class AccountMayBeMemberActivity extends BaseActivity{

    /**
     * Request code for the login page; onActivityResult matches on it, so it must differ from any
     * other request code this activity uses.
     */
    private final int RESULT_OK_TO_LOGIN = 201;
    private AccountListAdapter dataAdapter;
    private AccountListAdapter dataAndMobileAdapter;
    private AccountListAdapter mobileAdapter;
    private LinearLayout rlyt5DatasAndMobile;
    private LinearLayout rlyt5Datas;
    private ListView lv5Data;
    private ListView lv5DataAndMobile;
    private LinearLayout rlytMobile;
    private ListView lvMobile;
  
    
    /**
     * Empty placeholder lists: initPageView hands these to the adapters, and process replaces them
     * with the lists from the intent extra when that extra is present.
     */
    List<YZTLoginResponse.MayMobile> mobileMembers = new ArrayList<YZTLoginResponse.MayMobile>(); //仅手机号可能的帐户集合
    List<YZTLoginResponse.MayMobile> dataMembers = new ArrayList<YZTLoginResponse.MayMobile>();//仅证件信息可能的帐户集合
    List<YZTLoginResponse.MayMobile> dataAndMobileMembers = new ArrayList<YZTLoginResponse.MayMobile>();//证件信息和手机号可能的帐户集合
    private String tokenId;
    private String toaPartyNo;

    /**
     * process dereferences the three adapters and the three section layouts, so initPageView must
     * already have run; otherwise these calls throw NullPointerException.
     */
    @Override
	protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        YZTLoginResponse.MaybeMemberId maybeMember=null;
        if(intent!=null){
        	maybeMember=(YZTLoginResponse.MaybeMemberId) intent.getSerializableExtra("maybeMember");
        	tokenId=intent.getStringExtra("tokenId");
        	toaPartyNo=intent.getStringExtra("toaPartyNo");
        }
        // Without the extra the member lists stay the empty placeholders, so all three sections
        // end up hidden below.
        if(maybeMember!=null){
            mobileMembers = maybeMember.listForMobile;
            dataMembers = maybeMember.listFor5Param;
            dataAndMobileMembers = maybeMember.listFor5Mobile;
        }

        // setList only swaps the adapter's reference, and until now each adapter still points at
        // its old placeholder list; notifyDataSetChanged makes the ListView re-query getCount and
        // redraw.
        mobileAdapter.setList(mobileMembers);
        dataAdapter.setList(dataMembers);
        dataAndMobileAdapter.setList(dataAndMobileMembers);
        mobileAdapter.notifyDataSetChanged();
        dataAdapter.notifyDataSetChanged();
        dataAndMobileAdapter.notifyDataSetChanged();

        // Each section's visibility follows its own list: with two phone matches and no ID
        // matches, only the phone section shows. GONE also removes a hidden section's space from
        // the layout.
        if(!GenericUtil.isEmpty(mobileMembers)){
            rlytMobile.setVisibility(View.VISIBLE);
        }else{
            rlytMobile.setVisibility(View.GONE);
        }

        if(!GenericUtil.isEmpty(dataMembers)){
            rlyt5Datas.setVisibility(View.VISIBLE);
        }else{
            rlyt5Datas.setVisibility(View.GONE);
        }

        if(!GenericUtil.isEmpty(dataAndMobileMembers)){
            rlyt5DatasAndMobile.setVisibility(View.VISIBLE);
        }else{
            rlyt5DatasAndMobile.setVisibility(View.GONE);
        }

    }

	@Override
	protected void initPageView() {
        lvMobile = (ListView)findViewById(R.id.lv_account_list_mobile);
        lv5Data = (ListView)findViewById(R.id.lv_account_list_5data);
        lv5DataAndMobile = (ListView)findViewById(R.id.lv_account_list_5_and_mobile);
        rlytMobile = (LinearLayout)findViewById(R.id.llyt_account_list_mobile);
        rlyt5Datas = (LinearLayout)findViewById(R.id.llyt_account_list_5data);
        rlyt5DatasAndMobile = (LinearLayout)findViewById(R.id.llyt_account_list_5_and_mobile);
        // Adapters start on the empty placeholder lists; the real data arrives in process.
        mobileAdapter = new AccountListAdapter(mobileMembers);
        dataAdapter = new AccountListAdapter(dataMembers);
        dataAndMobileAdapter = new AccountListAdapter(dataAndMobileMembers);

        lvMobile.setAdapter(mobileAdapter);
        lv5Data.setAdapter(dataAdapter);
        lv5DataAndMobile.setAdapter(dataAndMobileAdapter);
	}

	@Override
	protected void initPageViewListener() {
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lvMobile.setOnItemClickListener(itemClickListener);
        lv5Data.setOnItemClickListener(itemClickListener);
        lv5DataAndMobile.setOnItemClickListener(itemClickListener);
	}
    /**
     * One listener is shared by all three lists and ignores the position, so every row opens the
     * same login page with target 0 and userType 1. Which account was tapped is not passed on.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //跳至登录页，来绑定可能的帐户
            startActivityForResult(new Intent(AccountMayBeMemberActivity.this,LoginHomeActivity.class)
                    .putExtra("target", 0)
                    .putExtra("tokenId", tokenId)
                    .putExtra("toaPartyNo", toaPartyNo)
                    .putExtra("userType", 1), RESULT_OK_TO_LOGIN);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the login request closes this page, reporting RESULT_OK to
        // its own caller; any other result leaves the list on screen.
        if(requestCode==RESULT_OK_TO_LOGIN&&resultCode==Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
	protected int initPageLayoutID() {
		return R.layout.wlt_login_activity_yzt_maybe_member;
	}

    /**
     * Adapter over one member list; setList replaces the list reference rather than copying its
     * entries.
     */
    class AccountListAdapter extends BaseAdapter{
        List<YZTLoginResponse.MayMobile> mobileList = new ArrayList<YZTLoginResponse.MayMobile>();

        public AccountListAdapter(List<YZTLoginResponse.MayMobile> mobileList){
            this.mobileList = mobileList;
        }
        public void setList(List<YZTLoginResponse.MayMobile> mobiles){
            this.mobileList = mobiles;
        }
        @Override
        public int getCount() {
            // An empty list yields zero rows, which is also why process hides that section.
            return GenericUtil.isEmpty(mobileList) ? 0 : mobileList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mobileList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row position doubles as the item id.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row view is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(AccountMayBeMemberActivity.this).inflate(R.layout.wlt_login_listitem_maybe_member, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            YZTLoginResponse.MayMobile data = mobileList.get(position);
            if(data!=null){
                holder.tvLoginName.setText("用户名:"+data.loginName);
                holder.tvPhone.setText("手机号:"+data.mobile);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvLoginName;
            TextView tvPhone;

            public ViewHolder(View view) {

                tvLoginName = (TextView) view.findViewById(R.id.tv_wlt_login_name);
                tvPhone = (TextView) view.findViewById(R.id.tv_wlt_login_phone);
            }
        }
    }


}
