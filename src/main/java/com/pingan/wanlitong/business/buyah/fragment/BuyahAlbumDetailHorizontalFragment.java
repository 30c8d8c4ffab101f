/*
 * Loads one album's detail from the CMS album-detail endpoint and shows its products in a
 * horizontal pager that opens on a requested product. onActivityCreated reads the album and
 * product id from the arguments, wires the page counter and calls requestAlbumDetail.
 * RequestManager later hands the raw reply to deliver. deliver parses it and pushes the owner,
 * collected state, and title with cover image to whichever listeners the host has set.
 * showAlbumDetail then maps positions to product ids and gives the list and start index to the
 * view. The loading dialog comes from the hosting BuyAhAlbumDetailActivity, so the fragment only
 * works inside that activity.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.AlbumDetailResponse;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.view.BuyahAlbumDetailHorizontalView;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyahAlbumDetailHorizontalFragment extends Fragment implements ResponseCallback {

    private BuyahAlbumDetailHorizontalView horizontalView;
    private Album album;
    /**
     * Tag sent with the request and compared in deliver; a reply carrying any other type is
     * ignored.
     */
    private final int requestType = 1;
    /**
     * Taken from the host activity in requestAlbumDetail; deliver uses it without a null check, so
     * a request must have been made before any reply arrives.
     */
    private DialogTools dialogTools;
    /**
     * Start page for the horizontal view; set by indexProducts, and left at its earlier value when
     * the requested product id is not in the list.
     */
    private int currentIndex = 0;
    /**
     * Position-to-product-id map; indexProducts overwrites it position by position on each load.
     */
    private Map<Integer,String> productIds = new HashMap<Integer,String>();
    /**
     * Product to open on; when null or empty the pager starts at position 0.
     */
    private String productId;
    private TextView pageCountText;
    private LinearLayout pageCountLayout;
    private OwnerListener ownerListener;
    private CollectedListener collectedListener;
    private TitleImageListener titleImageListener;

    /**
     * Optional callbacks through which the host updates its own header from the loaded detail;
     * each is skipped while unset.
     */
    public interface OwnerListener{
        public void onOwnerLoaded(Owner owner);
    }

    public interface CollectedListener{
        public void onCollectedChanged(int isCollected);
    }

    public interface TitleImageListener{
        public void onTitleImageChanged(String title,String imageUrl);
    }

    public void setOwnerListener(OwnerListener listener) {
        this.ownerListener = listener;
    }

    public void setTitleImageListener(TitleImageListener titleImageListener) {
        this.titleImageListener = titleImageListener;
    }

    public void setCollectedListener(CollectedListener collectedListener) {
        this.collectedListener = collectedListener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyah_album_horizontal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional; without them album and productId stay null, the request goes out
        // without album_id, and the pager starts at 0.
        Bundle arguments=getArguments();
        if(arguments!=null){
            album=(Album)arguments.getSerializable("OBJ_BUYAH_ALBUM");
            productId=arguments.getString("STR_BUYAH_ALBUM_PRODUC_ID");
        }
        horizontalView = (BuyahAlbumDetailHorizontalView) getView()
                .findViewById(R.id.horizontal_view);
        TextView pageCountTv = (TextView) getView().findViewById(R.id.page_count_tv);
        pageCountText = (TextView) getView().findViewById(R.id.page_total_count);
        pageCountLayout = (LinearLayout) getView().findViewById(R.id.page_count_ll);
        // Hidden until a non-empty product list arrives in showAlbumDetail.
        pageCountLayout.setVisibility(View.INVISIBLE);
        // The listener receives the current-page text view, while the total count goes into
        // pageCountText.
        horizontalView.setOnPageScrollIndexListener(new PageNumberListener(this,pageCountTv));
        requestAlbumDetail();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void requestAlbumDetail(){
        // Skipped when detached, since both the dialog tools and the request need the activity.
        if (this.getActivity() != null) {
            // The cast requires the host to be BuyAhAlbumDetailActivity; any other activity throws
            // ClassCastException.
            dialogTools = ((BuyAhAlbumDetailActivity) getActivity()).getDialogTools();
            dialogTools.showLoading();
            Map<String,String> dataMap=RequestParamsBuilder.buildBaseParams();
            if (album != null) {
                // Appending "" converts the id to its string form.
                dataMap.put("album_id", album.getId()+"");
            }
            dataMap.put("platform", "android");
            UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
            // member_id and token are each added only when present, so a user who is not logged in
            // still gets the album.
            if (userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
                dataMap.put("member_id", userBean.getMemberId());
            }
            if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
                dataMap.put("token", userBean.token);
            }
            // Signing follows all puts, so the signature covers every parameter in the map.
            SignUtil.signWithCmsKey(dataMap);
            RequestManager requestManager=new RequestManager(this);
            requestManager.sendRequest(dataMap, CmsUrl.ALBUM_DETAIL.getUrl(),
                    requestType, getActivity());
        }
    }

    @Override
    public void deliver(Object data,int type) {
        // A reply arriving after the fragment has left its activity is dropped without touching
        // the dialog.
        if (this.getActivity() != null) {
            dialogTools.dismissLoading();
            if (data != null) {
                if (type == requestType) {
                    byte[] bytes=(byte[])data;
                    // Decoded with the platform default charset.
                    String response = new String(bytes);
                    Logger2.errorWithTag("album detail:", response);
                    try {
                        AlbumDetailResponse albumDetailResponse = JsonParser.parse(response, AlbumDetailResponse.class);
                        // Both the transport-level and the result-level success flags must hold;
                        // otherwise the server's message is shown.
                        if (albumDetailResponse.isSuccess() && albumDetailResponse.isResultSuccess()) {
                            if(ownerListener != null && albumDetailResponse.getAlbumDetail().getOwner() != null) {
                                ownerListener.onOwnerLoaded(albumDetailResponse.getAlbumDetail().getOwner());
                            }
                            if(collectedListener != null ) {
                                // Sent on every successful load whatever its value, so the host
                                // always learns the current collected state.
                                collectedListener.onCollectedChanged(albumDetailResponse.getAlbumDetail().getIs_collected());
                            }
                            if(titleImageListener != null ) {
                                String recommendImage = albumDetailResponse.getAlbumDetail().getRecommend_image();
                                // falls back to the first product's picture when no cover image is set
                                if (recommendImage == null || "".equals(recommendImage)){
                                    // If there is no cover image and the item list is empty, the
                                    // image is passed on as it came.
                                    List<FavoriteProduct> items = albumDetailResponse.getAlbumDetail().getItems();
                                    if (!ListUtils.isEmpty(items)) {
                                        recommendImage = items.get(0).getPic();
                                    }
                                }
                                titleImageListener.onTitleImageChanged(albumDetailResponse.getAlbumDetail().getTitle(),recommendImage);
                            }
                            // The listeners fire before the pager is filled.
                            showAlbumDetail(albumDetailResponse);
                        } else {
                            dialogTools.showConfirmDialog(albumDetailResponse.getMessage(),
                                    getActivity(), false);
                        }
                    } catch (Exception e) {
                        // Any failure in parsing, a missing album detail, or an exception thrown
                        // by a listener lands here and shows the generic connection error.
                        e.printStackTrace();
                        dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),
                                getActivity(), false);
                    }
                }
            }
        }
    }

    private void showAlbumDetail(AlbumDetailResponse albumDetailResponse){
        List<FavoriteProduct> products = albumDetailResponse.getAlbumDetail().getItems();
        // A null or empty product list leaves the counter hidden and the pager untouched.
        if (!ListUtils.isEmpty(products)) {
            pageCountLayout.setVisibility(View.VISIBLE);
            indexProducts(products);
            // Example: products with ids A, B, C and productId B give currentIndex 1, so the pager
            // opens on the second item and the total reads 3.
            horizontalView.setProducts(products, currentIndex,album);
            pageCountText.setText(String.valueOf(products.size()));
        }
    }

    // maps positions to product ids and picks the start position of the requested product
    private void indexProducts(List<FavoriteProduct> products){
        int length=products.size();
        for(int i=0;i<length;i++){
            FavoriteProduct product = products.get(i);
            productIds.put(i,product.getId());
        }
        if(!TextUtils.isEmpty(productId)){
            // Linear search for the first entry whose id equals productId; if none matches,
            // currentIndex keeps its earlier value.
            for ( Map.Entry<Integer,String> entry : productIds.entrySet() ) {
                if(entry.getValue().equals(productId)){
                    currentIndex = entry.getKey();
                    break;
                }
            }
        }else{
            currentIndex=0;
        }
    }
    
}
