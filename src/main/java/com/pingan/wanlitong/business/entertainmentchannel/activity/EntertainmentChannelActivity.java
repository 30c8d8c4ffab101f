/*
 * Loads the entertainment channel and shows it as one or two cubes. A signed request fetches the
 * channel data, and deliver parses it into cubeFaces, a list of cubes that each hold a list of
 * faces. It then starts one image load per face. Every load reports through onImageLoaded, which
 * stores the bitmap on matching faces. Once loadedCount equals totalCount, a runnable posted to
 * the UI thread dismisses the dialog and builds the pager. About 300 ms later, HideLoadingRunnable
 * hides the loading view and sets ready. The listener classes in this package read and change the
 * package-private fields directly.
 */
package com.pingan.wanlitong.business.entertainmentchannel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.base.TitleImageButton;
import com.pingan.wanlitong.business.entertainmentchannel.EntertainmentAdapter;
import com.pingan.wanlitong.business.entertainmentchannel.EntertainmentViewPager;
import com.pingan.wanlitong.business.entertainmentchannel.bean.CubeFaceModel;
import com.pingan.wanlitong.business.entertainmentchannel.bean.EntertainmentChannelResponse;
import com.pingan.wanlitong.business.entertainmentchannel.fragment.EntertainmentFirstCube;
import com.pingan.wanlitong.business.entertainmentchannel.fragment.EntertainmentSecondCube;
import com.pingan.wanlitong.business.entertainmentchannel.view2d.CubeTitleView;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.Map;

public class EntertainmentChannelActivity extends BaseTitleBarActivity implements
        ResponseCallback
{

    private TitleBar titleBar;
    TitleImageButton gridButton;
    private CubeTitleView titleView;
    EntertainmentViewPager viewPager;
    ImageView page1Indicator;
    ImageView page2Indicator;
    View loadingView;
    private ArrayList<Fragment> fragments;
    /**
     * 可以透过该变量获取两个立方体的图片的bitmap
     */
    public ArrayList<ArrayList<CubeFaceModel>> cubeFaces;
    EntertainmentFirstCube firstCube;
    EntertainmentSecondCube secondCube;

    /**
     * Incremented once per image callback, whether it succeeded or failed. It is compared with
     * totalCount to decide when every image has arrived.
     */
    private int loadedCount = 0;
    /**
     * Taken from the response's data count, not counted from the faces. The pager is built only
     * when loadedCount reaches exactly this value.
     */
    private int totalCount = 0;

    /**
     * The grid button exists only on API 14 and above. On older devices gridButton stays null and
     * no grid toggle is offered.
     */
    public static final boolean supportsTitleBarButton = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /**
     * Starts true and is flipped by GridToggleListener only when both cubes exist, so a channel
     * with a single cube stays in grid mode.
     */
    boolean gridMode = true;

    /**
     * Stays false until the loading view is hidden, which blocks the grid toggle while the pager
     * is still being set up.
     */
    boolean ready = false;

    public boolean isGridMode()
    {
        return gridMode;
    }

    @Override
    protected int initPageLayoutID()
    {
        return R.layout.activity_entertainment_channel;
    }

    @Override
    protected void initPageView()
    {
        setupTitleBar();
        bindPageIndicators();

        titleView = (CubeTitleView) findViewById(R.id.titleView);
        this.loadingView = findViewById(R.id.view_temp_loading);
    }

    private void bindPageIndicators()
    {
        this.page1Indicator = (ImageView) findViewById(R.id.iv_page1);
        this.page1Indicator.setOnClickListener(new Page1ClickListener(this));

        this.page2Indicator = (ImageView) findViewById(R.id.iv_page2);
        this.page2Indicator.setOnClickListener(new Page2ClickListener(this));
    }

    private void setupTitleBar()
    {
        titleBar = getSupportActionBar();
        titleBar.setTitle("娱乐频道");
        if (supportsTitleBarButton)
        {
            gridButton = titleBar.addImageButton(R.drawable.icon_entertainment_channel_grid);
            gridButton.setOnClickListener(new GridToggleListener(this));
        }
    }


    @Override
    protected void initPageViewListener()
    {

    }

    @Override
    protected void process(Bundle bundle)
    {
        // The title animation is started right after the request is sent, without waiting for the
        // data.
        requestChannelData();

        titleView.playTitleAnimation();
    }

    private void requestChannelData()
    {
        dialogTools.showLoading();
        RequestManager http = new RequestManager(this);
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("platform", "android");
        SignUtil.signWithCmsKey(params);
        // Request code 0 is passed but deliver ignores reqCode, so this activity can handle only
        // one kind of response.
        http.sendRequest(params, CmsUrl.ENTERTAINMENT_CHANNEL.getUrl(), 0, this);
    }

    @Override
    public void deliver(Object response, int reqCode)
    {
        if (response == null)
        {
            dialogTools.dismissLoading();
            return;
        }
        // The response is expected as raw bytes and is decoded with the platform default charset.
        String result = new String((byte[]) response);
        try
        {
            EntertainmentChannelResponse channelResponse = JsonParser.parse(result, EntertainmentChannelResponse.class);
            // Faces are stored only when both checks pass; otherwise, and on a parse exception, the
            // loading dialog is dismissed.
            if (channelResponse.isSuccess() && channelResponse.isResultSuccess())
            {
                // A null face list makes loadCubeImages throw inside this try, which falls through
                // to the catch and dismisses the dialog.
                this.cubeFaces = channelResponse.getData();
                this.totalCount = channelResponse.getDataCount();

                loadCubeImages();
            }
            else
            {
                dialogTools.dismissLoading();
            }
        }
        catch (Exception e)
        {
            dialogTools.dismissLoading();
            e.printStackTrace();
        }
    }

    private void loadCubeImages()
    {
        // An empty list starts no loads, so onImageLoaded is never called and the pager is never
        // built from this path.
        if (cubeFaces.size() > 0)
        {
            for (int i = 0; i < cubeFaces.size(); i++)
            {
                for (int j = 0; j < cubeFaces.get(i).size(); j++)
                {
                    loadImage(cubeFaces.get(i).get(j).getPic(), R.drawable.cube_default);
                }
            }
        }
    }


    public void loadImage(final String imageUrl, int loadPicResId)
    {
        // The URL is captured in the listener so the callback can find the faces that asked for
        // it.
        ImageLoader.getInstance().loadImage(imageUrl, new CubeImageLoadListener(this, imageUrl));
    }

    /**
     * Every face whose URL matches receives the bitmap.
     */
    void onImageLoaded(String imageUrl, Bitmap bitmap)
    {
        // Counting happens before matching. With 2 cubes of 6 faces each, 12 loads start, and the
        // 12th callback triggers pager setup even if some bitmaps are null. A URL shared by two
        // faces starts two loads. Each load fills both faces and adds one to the count.
        loadedCount++;
        for (int i = 0; i < cubeFaces.size(); i++)
        {
            for (int j = 0; j < cubeFaces.get(i).size(); j++)
            {
                if (cubeFaces.get(i).get(j).getPic().equals(imageUrl))
                {
                    cubeFaces.get(i).get(j).setBitmap(bitmap);
                }
            }
        }

        // build the pages once every image has arrived
        if (loadedCount == totalCount)
        {
            // Posting to a view runs pager setup on the UI thread's message queue, after the
            // current callback returns.
            loadingView.post(new SetupViewPagerRunnable(this));
        }
    }

    final void initViewPager()
    {
        viewPager = (EntertainmentViewPager) findViewById(R.id.viewpager);
        fragments = new ArrayList<Fragment>();
        firstCube = new EntertainmentFirstCube();
        fragments.add(firstCube);
        // A second page is added only when a second cube list exists and is non-null. For a
        // one-element cubeFaces, the pager gets one fragment and the page-2 indicator is hidden.
        if (cubeFaces.size() <= 1 || cubeFaces.get(1) == null)
        {
            page2Indicator.setVisibility(View.GONE);
        }
        else
        {
            secondCube = new EntertainmentSecondCube();
            fragments.add(secondCube);
        }
        viewPager.setAdapter(new EntertainmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);

        if (loadingView != null)
        {
            // The 300 ms delay lets the pager lay out before the loading view is removed and the
            // toggle is enabled.
            loadingView.postDelayed(new HideLoadingRunnable(this), 300);
        }
    }


    public ArrayList<CubeFaceModel> getFirstCubeFaces()
    {
        // Returns null when no cube data has arrived or the list is empty. It does not throw.
        return cubeFaces != null && cubeFaces.size() > 0 ? cubeFaces.get(0) : null;
    }

    public ArrayList<CubeFaceModel> getSecondCubeFaces()
    {
        // Returns null unless at least two cube lists are present.
        return cubeFaces != null && cubeFaces.size() > 1 ? cubeFaces.get(1) : null;
    }


    public void openTarget(String url)
    {
        // A null intent means the URL matched nothing that can be opened, and the tap is ignored.
        Intent intent = RequestParamsBuilder.buildKeywordIntent(this, url);
        if (intent != null)
        {
            startActivity(intent);
        }
    }


}
