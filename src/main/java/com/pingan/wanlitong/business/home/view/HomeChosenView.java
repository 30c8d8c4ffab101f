/*
 * The top-choice list page: a front panel that never starts hidden, with a header view above a
 * list of TopChoiceBean modules. requestData first replays the JSON saved in HomePreference, then
 * requestTopChoiceData sends a signed request. Its byte response arrives in response() and goes to
 * updateList. updateList fills the header from the banners, app icons and maia data, moves the
 * module whose id was stored as the top choice to the front or marks the first one as top, saves
 * that id and the raw JSON, and creates or refreshes the adapter.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.adapter.TopChoiceAdapter;
import com.pingan.wanlitong.business.home.bean.TopChoiceBean;
import com.pingan.wanlitong.business.home.bean.TopChoiceResponse;
import com.pingan.wanlitong.business.home.util.HomePreference;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeChosenView extends AbsHomeFrontView implements HttpDataHandler {
    private HomeTopChoiceHeader header;

    /**
     * Connection id passed with the request and matched in response().
     */
    private final int REQUEST_DATA = 1;

    private TopChoiceAdapter listAdapter = null;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place for
     * notifyDataSetChanged to show new contents.
     */
    private List<TopChoiceBean> listData = new ArrayList<TopChoiceBean>();

    public HomeChosenView(Context context) {
        super(context);
        init(context);
    }

    public HomeChosenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(getResources().getColor(R.color.home_background));
        setSelector(R.drawable.transparent);
        setCacheColorHint(0);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        header = new HomeTopChoiceHeader(context);
        addHeaderView(header);
        
    }

    /**
     * 方法描述：处理列表数据
     * 
     * @param jsonData 列表数据
     */
    private void updateList(String jsonData) {
        try {
            TopChoiceResponse response = JsonUtil.fromJson(jsonData, TopChoiceResponse.class);
            // If either success check fails, the list is left unchanged, but the JSON is still
            // cached below.
            if (response.isSuccess()&&response.isResultSuccess()) {
                header.setBannersData(response.getBanners());
                header.setAppData(response.getApp_icons());
                header.setMaiahData(response.getMaia());

                List<TopChoiceBean> tempListData = response.getModules();
                String topId = HomePreference.getInstance().getTopChoiceItemId();
                boolean isFind = false;
                int i = 0;
                // Example: stored id "b" and modules [a, b, c] give i 1, so the list becomes [b,
                // a, c] with b marked top. If "b" is absent or already first, the first module is
                // marked instead.
                for (i = 0; i < tempListData.size(); i++) {
                    TopChoiceBean bean = tempListData.get(i);
                    if (TextUtils.equals(topId, bean.getId())) {
                        isFind = true;
                        break;
                    }

                }

                // An empty module list leaves listData untouched, and then get(0) throws. The last
                // catch turns that into a toast, and the JSON is not cached.
                if (listData != null && !tempListData.isEmpty()) {
                    listData.clear();
                }
                TopChoiceBean topBean;
                if (isFind && i != 0) {
                    topBean = tempListData.get(i);
                    topBean.setTop(true);
                    tempListData.remove(i);
                    listData.addAll(tempListData);
                    listData.add(0, topBean);

                } else {
                    topBean = tempListData.get(0);
                    topBean.setTop(true);
                    listData.addAll(tempListData);
                }

                // Storing the chosen id keeps the same module first on later loads.
                HomePreference.getInstance().storeTopChoiceItemId(topBean.getId());

                if (listAdapter == null) {
                    listAdapter = new TopChoiceAdapter(getContext(), listData);
                    setAdapter(listAdapter);
                    listAdapter.bindListView(this);
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
            HomePreference.getInstance().storeTopChoiceData(jsonData);
        } catch (JsonSyntaxException e) {
            HomePreference.getInstance().storeTopChoiceData("");
        } catch(Exception e) {
            // Other failures show a toast and leave the cached data as it was.
            Toast.makeText(getContext(), "精选数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    public void requestTopChoiceData() {
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("platform", "android");
        // The sign is computed over the sorted map after platform is added, so platform is covered
        // by it. The sign entry itself is added only afterwards.
        maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(getContext(), maps)+ "SIGN_SALT_PLACEHOLDER"));
        
        CommonNetHelper updateClientNetHelper = new CommonNetHelper(this);
        updateClientNetHelper.requestNetData(maps,
            CmsUrl.TOP_CHOICE.getUrl(),
            REQUEST_DATA,
            getContext());
    }

    @Override
    public void response(Object data, int connectionId) {
        // The bytes are decoded with the platform default charset.
        String jsonData = new String((byte[]) data);
        LogsPrinter.debugError("top choice:", jsonData);
        switch (connectionId) {
            case REQUEST_DATA:
                try{
                    updateList(jsonData);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void requestData(FragmentManager fragmentManager) {
        //先显示之前保存的数据
        try {
            String temp = HomePreference.getInstance().getTopChoiceData();
            // An empty string means nothing is cached; it is also the getter's default.
            if (!"".equals(temp)) {
                updateList(temp);
            }
        } catch (Exception e) {
        }

        requestTopChoiceData();
    }

    @Override
    boolean isInitFromMaxOffset() {
        return false;
    }
}
