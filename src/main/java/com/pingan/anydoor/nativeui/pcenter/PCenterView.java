/*
 * Builds, entirely in code, a horizontal strip: a background row followed by an ArcView. The row
 * shows either the user's portrait and name or a default portrait and tip, followed by assets and
 * message entries. initViews creates the views and fills them once from PersonalCenterManager.
 * After that, the EventBus, registered only while the view is attached, drives updatePersonalInfo
 * and applyUrlData through onEventMainThread. applyUrlData sets entry titles and icons from comma
 * separated strings and decides which entries show and how the row is padded. Clicks go to
 * PersonalCenterManager, and public methods let callers resize, show, hide and highlight the arc
 * and read an x position for it.
 */
package com.pingan.anydoor.nativeui.pcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.garnonia.hyperion.core.hfbitmapfun.util.FailReason;
import com.garnonia.hyperion.core.hfbitmapfun.util.ImageCache;
import com.garnonia.hyperion.core.hfbitmapfun.util.ImageFetcher;
import com.garnonia.hyperion.core.hfbitmapfun.util.ImageLoadingListener;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.pcenter.model.PersonalCenterData;
import com.pingan.anydoor.module.pcenter.model.UrlData;

/**
 * 用于展示个人中心的userView
 *
 */
public class PCenterView extends LinearLayout {
    
    
    private static final String TAG = "PCenterView";
    
    /** id of assets icon */
    private static final int ID_ASSETS_SPARE = 3;
    
    /** id of message icon */
    private static final int ID_MESSAGE_SPARE = 4;
    
    /** id of spare icon */
    private static final int ID_SPARE = 5;
    
    private static int TOP = 48;
    
    private static int BOTTOM = 80;
    
    /**
     * root layout with background
     */
    private LinearLayout rootLayout;
    
    /**
     * assets and message entries.
     */
    private LinearLayout entriesLayout;
    
    /**
     * assets entry
     */
    private IconTitleView assetsEntry;
    
    /**
     * message entry
     */
    private IconTitleView messageEntry;
    
    /**
     * arc
     */
    private ArcView arcView;
    
    /**
     * head portrait
     */
    private LoadOriginalUrlTask portraitView;
    
    /**
     * name
     */
    private TextView nameView;
    
    /**
     * default tip and icon
     */
    private ImageView defaultPortraitView;
    
    /**
     * Tip text shown when there is no user data. applyUrlData replaces it with the ellipsized
     * title taken from myFirst.
     */
    private TextView defaultInfoView;
    
    /** left margin used when only one entry is shown */
    private int loginLeftMargin;
    
    /** right margin used when only one entry is shown */
    private int oneEntryRightMargin;
    
    /** temp param */
    private int spareIntE, spareIntH, spareIntI, spareIntJ;
    
    /** scroller to assist scroll */
    private Scroller scroller;

    /**
     * Screen width in pixels, read at the end of initViews and used only by the fallback in
     * getArcCenterX.
     */
    private int screenWidth;

    
    /**
     * constructor
     *
     * @param context
     */
    private PCenterView(Context context,int height) {
        // Same as the public constructor, with Gravity.BOTTOM as the gravity of the root row.
        super(context);
        initViews(Gravity.BOTTOM, height);
    }
    
    /**
     * gravity becomes the root row's layout gravity inside this view, and height is both the row's
     * fixed height and the height handed to ArcView.
     */
    public PCenterView(Context context, int gravity, int height) {
        super(context);
        initViews(gravity, height);
    }

    /**
     * bind to user data
     *
     * @param userData
     */
    private void updatePersonalInfo(final PersonalCenterData userData) {
        HFLogger.i(TAG, "receive broadcast-----------");
        // Null data switches back to the default portrait and tip. Non-null data changes views
        // only when isLogin() is true; otherwise every visibility stays as it was, which right
        // after initViews means all four views are visible.
        if (userData != null) {
            if (PersonalCenterManager.getInstance().isLogin()) {
                final String name = userData.getName();
                // The phone number is only logged, never shown.
                String phoneNumber = userData.getDealMobileNo();
                final String portrait = userData.getHeadurl();
                HFLogger.i(TAG,"name" + name+"phoneNumber"+phoneNumber);
                defaultPortraitView.setVisibility(GONE);
                defaultInfoView.setVisibility(GONE);

                portraitView.setVisibility(VISIBLE);
                nameView.setVisibility(VISIBLE);
                // An empty name keeps nameView's previous text. A non-empty one is ellipsized by
                // the manager to the scaled max name width.
                if (!TextUtils.isEmpty(name)) {
                    nameView.setText(PersonalCenterManager.getInstance().ellipsizeText(true,name, nameView, ScreenAdapter.getInstance().
                            getScaledDimension(R.dimen.rym_pcenter_name_max)));
                }
                if (!TextUtils.isEmpty(portrait)) {
                    int dimen = ScreenAdapter.getInstance().
                            getScaledDimension(R.dimen.rym_portrait_width);
                    // A new fetcher sized to the portrait dimension is built on each call. When
                    // that dimension is not positive, createImageFetcher returns null and the
                    // shared PAAnydoor fetcher is used instead; if neither exists, no load starts.
                    ImageFetcher fetcher = createImageFetcher(dimen, dimen);
                    if (null == fetcher) {
                        fetcher = PAAnydoor.getInstance().getImageFetcher();
                    }

                    if (fetcher != null) {
                        fetcher.loadImage(portrait, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String url) {
                                // The default portrait is shown while loading. The failure and
                                // cancel callbacks are empty, so in those cases it stays.
                                portraitView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_pcenter_defaultpotrait));
                                portraitView.setScaleType(ImageView.ScaleType.CENTER);
                            }

                            @Override
                            public void onLoadingFailed(String url, FailReason reason) {

                            }

                            @Override
                            public void onLoadingComplete(String url, final Bitmap bitmap) {
                                // The bitmap is applied through post so that the view is changed
                                // on its UI thread, whichever thread the fetcher calls back on.
                                portraitView.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        portraitView.setImageBitmap(bitmap);
                                    }
                                });


                            }

                            @Override
                            public void onLoadingCancelled(String url) {

                            }
                        });
                    }

                }
            }
        } else {
            HFLogger.i(TAG, "data is null");

            nameView.setVisibility(GONE);
            portraitView.setVisibility(GONE);
            defaultPortraitView.setVisibility(VISIBLE);
            defaultInfoView.setVisibility(VISIBLE);
        }

    }
    
    /**
     * apply url data
     *
     * @param urlData
     */
    private void applyUrlData(final UrlData urlData) {
        // Null url data changes nothing. Each of the three strings is split on commas: field 1 is
        // a title and field 4 a picture url. For "a,Msg,b,c,pic" the title is Msg and the picture
        // pic, while "a,Msg" sets only the title and starts no load.
        if (urlData != null) {
            String myThird = urlData.getMyThird();
        	String mySecond = urlData.getMySecond();
        	String myFirst = urlData.getMyFirst();
        	
            HFLogger.i(TAG, "picture url---->"+myThird+mySecond+myFirst);
            
            // message
            if (!TextUtils.isEmpty(myThird)) {
                PersonalCenterManager.getInstance();
                // the title is the second comma separated field
                String name = "";
                if (!TextUtils.isEmpty(myThird) && myThird.split(",").length > 1) {
                    name = myThird.split(",")[1];
                }
                if (!TextUtils.isEmpty(name)) {
                    // An empty title keeps the entry's existing name.
                    messageEntry.setName(name);
                }
                PersonalCenterManager.getInstance();
                // the picture url is the fifth comma separated field
                String msgPicture;
                // Any string with fewer than five fields yields an empty picture, so no load
                // starts.
                if (!TextUtils.isEmpty(myThird) && myThird.split(",").length > 4) {
                    msgPicture = myThird.split(",")[4];
                } else {
                    msgPicture = "";
                }
                if (!TextUtils.isEmpty(msgPicture)) {
                    HFLogger.i(TAG, "msgPicture");
                    ImageFetcher fetcher = PAAnydoor.getInstance().getImageFetcher();
                    final ImageView	childAt = (ImageView) messageEntry.getChildAt(0);
                    // The image is loaded only when both the fetcher and the icon view exist; the
                    // assets entry, the tip text and the entry visibility below are still updated.
                    if (fetcher != null && childAt != null)
                    fetcher.loadImage(msgPicture, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String url) {
                        	// The bundled message icon is the placeholder during loading and stays
                        	// if loading fails or is cancelled.
                        	childAt.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_pcenter_message));
                        	childAt.setScaleType(ImageView.ScaleType.CENTER);
                        }

                        @Override
                        public void onLoadingFailed(String url, FailReason reason) {

                        }

                        @Override
                        public void onLoadingComplete(String url, final Bitmap bitmap) {
                        	// Posted so that the icon is changed on the view's UI thread.
                        	childAt.post(new Runnable() {

                        		@Override
                        		public void run() {
                        			childAt.setImageBitmap(bitmap);
                        		}
                        	});

                        }

                        @Override
                        public void onLoadingCancelled(String url) {

                        }
                    });
                }
            }
            
            // assets
            if (!TextUtils.isEmpty(mySecond)) {
                PersonalCenterManager.getInstance();
                // mySecond feeds the assets entry exactly as myThird feeds the message entry:
                // title from field 1, picture from field 4.
                String name = "";
                if (!TextUtils.isEmpty(mySecond) && mySecond.split(",").length > 1) {
                    name = mySecond.split(",")[1];
                }
                if (!TextUtils.isEmpty(name)) {
                	assetsEntry.setName(name);
                }
                PersonalCenterManager.getInstance();
                String msgPicture;
                if (!TextUtils.isEmpty(mySecond) && mySecond.split(",").length > 4) {
                    msgPicture = mySecond.split(",")[4];
                } else {
                    msgPicture = "";
                }
                if (!TextUtils.isEmpty(msgPicture)) {
                    HFLogger.i(TAG, "assetPicture");
                    ImageFetcher fetcher = PAAnydoor.getInstance().getImageFetcher();
                    final ImageView	childAt = (ImageView) assetsEntry.getChildAt(0);
                    // As above, the image is loaded only when both exist; the tip text and the
                    // entry visibility step below still run.
                    if (fetcher != null && childAt != null)
                    fetcher.loadImage(msgPicture, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String url) {
                        	// The bundled assets icon is the placeholder during loading.
                        	childAt.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_pcenter_asserts));
                        	childAt.setScaleType(ImageView.ScaleType.CENTER);
                        }

                        @Override
                        public void onLoadingFailed(String url, FailReason reason) {

                        }

                        @Override
                        public void onLoadingComplete(String url, final Bitmap bitmap) {
                        	// Posted so that the icon is changed on the view's UI thread.
                        	childAt.post(new Runnable() {

                        		@Override
                        		public void run() {
                        			childAt.setImageBitmap(bitmap);
                        		}
                        	});

                        }

                        @Override
                        public void onLoadingCancelled(String url) {

                        }
                    });
                }
            }
            
            if (!TextUtils.isEmpty(myFirst)) {
                PersonalCenterManager.getInstance();
                // Field 1 of myFirst, ellipsized to the default-name max width, becomes the tip
                // text. A string with fewer than two fields gives an empty input, and an empty
                // result keeps the existing tip.
                String name = PersonalCenterManager.getInstance().
                	ellipsizeText(false,
                	  !TextUtils.isEmpty(myFirst) && myFirst.split(",").length > 1 ? myFirst.split(",")[1] : "",
      				  defaultInfoView,
      				  ScreenAdapter.getInstance().
      				  getScaledDimension(R.dimen.rym_pcenter_default_name_max));
                if (!TextUtils.isEmpty(name)) {
                    defaultInfoView.setText(name);
                }
            }

            // measure(0, 0) passes UNSPECIFIED specs of size 0, so entriesLayout is measured at
            // its content size before visibilities change.
            entriesLayout.measure(0, 0);
            
            // The message entry depends on myThird and the assets entry on mySecond. With one
            // entry, rootLayout gets the one-entry side padding. With none, the entries row is
            // hidden and the content is centred. Each call first shows both entries again, so a
            // later call can restore entries hidden by an earlier one.
            entriesLayout.setVisibility(View.VISIBLE);
            rootLayout.setGravity(Gravity.CENTER_VERTICAL);
            assetsEntry.setVisibility(View.VISIBLE);
            assetsEntry.setClickable(true);
            messageEntry.setVisibility(View.VISIBLE);
            messageEntry.setClickable(true);
            // canOpen receives the whole unsplit strings, so an entry can get a new title above
            // and still be hidden here.
            if (PersonalCenterManager.getInstance().canOpen(urlData.getMyThird())) {
                if (PersonalCenterManager.getInstance().canOpen(urlData.getMySecond())) {
                    //both two entries exist

                    rootLayout.setPadding(0, 0, 0, 0);

                } else {
                    // only the first exist
                    rootLayout.setPadding(loginLeftMargin, 0, oneEntryRightMargin, 0);

                    // Setting GONE and turning clicks off together means a hidden entry takes no
                    // space in entriesLayout and takes no taps.
                    assetsEntry.setVisibility(View.GONE);
                    assetsEntry.setClickable(false);
                }
            } else {
    			//the first deosn't exist
              
            	messageEntry.setVisibility(View.GONE);
                messageEntry.setClickable(false);

                if (PersonalCenterManager.getInstance().canOpen(urlData.getMySecond())) {
                    // When only the assets entry remains, the root row gets the same one-entry
                    // padding as when only the message entry shows.
                    rootLayout.setPadding(loginLeftMargin, 0, oneEntryRightMargin, 0);
                } else {
                    // no entry exists
                	entriesLayout.setVisibility(View.GONE);

                	// CENTER replaces the CENTER_VERTICAL set above, adding horizontal centering.
                	rootLayout.setGravity(Gravity.CENTER);
                	assetsEntry.setVisibility(View.GONE);
                	assetsEntry.setClickable(false);

                }
            }
            
        }
    }
    
    // receives bus events
    @SuppressWarnings("unused")
	public void onEventMainThread(BusEvent event) {
    	// Events arrive only between onAttachedToWindow and onDetachedFromWindow. Type 10 passes
    	// its parameter as user data, so a null parameter restores the defaults. Type 15 ignores
    	// the parameter and rereads the manager's url data. Type 18 applies the parameter as this
    	// view's visibility, skipping null; a non-Integer parameter would fail the cast. All other
    	// types are ignored.
    	switch (event.getType()) {
    	
        case 10:
            PersonalCenterData userData = (PersonalCenterData) event.getParam();
            updatePersonalInfo(userData);
            break;
    	 case 15:
    		 HFLogger.i(TAG, "------------->url info set");
             onUrlInfoSet(PersonalCenterManager.getInstance().getUrlData());
             break;
         case 18:
             if (null != event.getParam()) {
                 setVisibility((Integer) event.getParam());
             }
             break;
         default:
             break;
    	}
    }

    /**
     * Makes the same visibility choice as applyUrlData, but without first making both entries
     * visible and resetting the gravity, so it can only hide entries or pad the row and never
     * brings an entry back. urlData must not be null, since its getters are called directly.
     */
    private void updateEntries(UrlData urlData) {
		        entriesLayout.measure(0, 0);
		        
		        if (PersonalCenterManager.getInstance().canOpen(urlData.getMyThird())) {
		            if (PersonalCenterManager.getInstance().canOpen(urlData.getMySecond())) {
		                //both two entries exist

		                rootLayout.setPadding(0, 0, 0, 0);

		            } else {
		                // only the first exist
		                rootLayout.setPadding(loginLeftMargin, 0, oneEntryRightMargin, 0);

		                assetsEntry.setVisibility(View.GONE);
		                assetsEntry.setClickable(false);
		            }
		        } else {
		        	 //the first deosn't exist
		            
		        	messageEntry.setVisibility(View.GONE);
		            messageEntry.setClickable(false);

		            if (PersonalCenterManager.getInstance().canOpen(urlData.getMySecond())) {
		                rootLayout.setPadding(loginLeftMargin, 0, oneEntryRightMargin, 0);
		            } else {
		                // no entry exists
		            	entriesLayout.setVisibility(View.GONE);

		            	rootLayout.setGravity(Gravity.CENTER);
		            	assetsEntry.setVisibility(View.GONE);
		            	assetsEntry.setClickable(false);

		            }
		        }
    }

    /**
     * initialize views
     *
     * @param gravity
     * @param height
     */
	private void initViews(int gravity, int height) {
        // Builds the tree in code. This view holds rootLayout and then arcView. rootLayout holds
        // informationLayout and then entriesLayout, each with weight 1. entriesLayout holds the
        // assets entry and then the message entry.
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());

        // One listener serves the information area and both entries; ItemClickListener tells them
        // apart by view type.
        OnClickListener itemClickListener = new ItemClickListener();

		ScreenAdapter sa = ScreenAdapter.getInstance();

    	// Values from getDimension are used as raw pixels, while those from
    	// ScreenAdapter.getScaledDimension pass through its scaling.
    	oneEntryRightMargin = (int)AppResources.getResources().getDimension(R.dimen.rym_pcenter_oneentry_rightmargin);
    	
		int PCENTER_VIEW_WIDTH = (int)AppResources.getResources().getDimension(R.dimen.rym_pcenter_width);
		int PCENTER_BACKGROUP_COLOR = AppResources.getResources().getColor(R.color.rym_pcenter_background);
        int PCENTER_PORTRAIT_WIDTH = sa.getScaledDimension(R.dimen.rym_portrait_width);
        int PCENTER_DEFAULT_RIGHTMARGIN = (int)AppResources.getResources().getDimension(R.dimen.rym_default_rightmargin);
        int PCENTER_DEFAULTPORTRAIT_WIDTH = sa.getScaledDimension(R.dimen.rym_defaultportrait_width);
        loginLeftMargin = (int)AppResources.getResources().getDimension(R.dimen.rym_pcenter_login_oneentry_leftmargin);
        Drawable PCENTER_ASSETS_ICON = AppResources.getResources().getDrawable(R.drawable.rym_pcenter_asserts);
        Drawable PCENTER_MESSAGE_ICON = AppResources.getResources().getDrawable(R.drawable.rym_pcenter_message);
        int PCENTER_NAME = sa.getScaledDimension(R.dimen.rym_pcenter_name);
        String PCENTER_ASSETS = AppResources.getResources().getString(R.string.rym_pcenter_asserttitle);
        String PCENTER_MESSAGE = AppResources.getResources().getString(R.string.rym_pcenter_messagetitle);
        String PCENTET_DEFAULT_INFO = AppResources.getResources().getString(R.string.rym_pcenter_defaultinfo);
        
		// rootLayout gets a fixed width and the given height, and the gravity argument positions
		// it inside this view.
		LayoutParams params = new LayoutParams(PCENTER_VIEW_WIDTH, height);
        params.gravity = gravity;
		rootLayout = new LinearLayout(this.getContext());

		// CENTER_VERTICAL is also the gravity that applyUrlData restores on every call.
		rootLayout.setGravity(Gravity.CENTER_VERTICAL);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setPadding(0, 0, 0, 0);
		// From Honeycomb on, the background is a plain color; older versions use the background
		// drawable instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			rootLayout.setBackgroundColor(PCENTER_BACKGROUP_COLOR);
		} else {
			rootLayout.setBackgroundDrawable(AppResources.getResources().getDrawable(R.drawable.rym_pcenter_background));
		}
		
		LinearLayout informationLayout = new LinearLayout(getContext());
		informationLayout.setOrientation(LinearLayout.HORIZONTAL);
		// informationLayout is a LinearLayout, so ItemClickListener sends its clicks to
		// onPersonalCenterClick.
		informationLayout.setOnClickListener(itemClickListener);
        informationLayout.setGravity(Gravity.CENTER);
		
		LayoutParams informationParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		informationParams.weight = 1;
		
        LayoutParams portraitParams = new LayoutParams(PCENTER_PORTRAIT_WIDTH, PCENTER_PORTRAIT_WIDTH);
		portraitView = new LoadOriginalUrlTask(this.getContext());
		portraitView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_pcenter_defaultpotrait));
		portraitView.setScaleType(ImageView.ScaleType.CENTER);
		// The child order in informationLayout is portrait, default portrait, default tip and then
		// name. updatePersonalInfo shows either the first and last pair or the middle pair.
		informationLayout.addView(portraitView, portraitParams);
		
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.leftMargin = PCENTER_DEFAULT_RIGHTMARGIN;

		
		nameView = new TextView(this.getContext());
		nameView.setTextColor(Color.WHITE);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PCENTER_NAME);
		
		LayoutParams defaultPortraitParams = new LayoutParams(PCENTER_DEFAULTPORTRAIT_WIDTH, PCENTER_DEFAULTPORTRAIT_WIDTH);
		defaultPortraitView = new ImageView(this.getContext());
		defaultPortraitView.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.rym_pcenter_defaultpotrait));
		
		informationLayout.addView(defaultPortraitView, defaultPortraitParams);
		
		LayoutParams defaultInfoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		defaultInfoParams.leftMargin = PCENTER_DEFAULT_RIGHTMARGIN;
		
		defaultInfoView = new TextView(this.getContext());
		defaultInfoView.setText(PCENTET_DEFAULT_INFO);
		defaultInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PCENTER_NAME);
		defaultInfoView.setTextColor(Color.WHITE);
		
		informationLayout.addView(defaultInfoView, defaultInfoParams);
		
		informationLayout.addView(nameView, nameParams);
		
		rootLayout.addView(informationLayout, informationParams);
		
		entriesLayout = new LinearLayout(this.getContext());
		entriesLayout.setOrientation(LinearLayout.HORIZONTAL);
		entriesLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		LayoutParams entriesParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		entriesParams.weight = 1;
		// The right margin of entriesLayout equals the red message icon's max size.
		entriesParams.rightMargin = (int)AppResources.getResources().getDimension(R.dimen.rym_redmsgicon_max_size);
		
		
		// The weight passed to the constructor (3 here, 5 below) is overwritten with weight 1.
		// With width 0, the two entries therefore split entriesLayout's width equally.
		LayoutParams entryParams1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,3);
		entryParams1.weight = 1;
		assetsEntry = new IconTitleView(this.getContext(), PCENTER_ASSETS_ICON, PCENTER_ASSETS);
		assetsEntry.setId(ID_ASSETS_SPARE);
		assetsEntry.setOnClickListener(itemClickListener);
		// applyUrlData casts child 0 of each entry to ImageView to load its picture into it.
		entriesLayout.addView(assetsEntry, entryParams1);
		
		
		LayoutParams entryParams2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,5);
		entryParams2.weight = 1;
		messageEntry = new IconTitleView(this.getContext(), PCENTER_MESSAGE_ICON, PCENTER_MESSAGE);
		messageEntry.setId(ID_MESSAGE_SPARE);
		messageEntry.setOnClickListener(itemClickListener);
		entriesLayout.addView(messageEntry, entryParams2);
		
		
		
		
		rootLayout.addView(entriesLayout,entriesParams);
		
		addView(rootLayout,params);

		// ArcView gets default LayoutParams but measures itself as arcWidth by height, and sits to
		// the right of rootLayout in this horizontal layout.
		arcView = new ArcView(this.getContext(), height);
		addView(arcView);
		// Gives the arc its first paint color, replacing ArcView's transparent start.
		arcView.setHighlighted(true);

        // apply the current personal info and url data
		updatePersonalInfo(PersonalCenterManager.getInstance().getPersonalCenterData());
		// The current data is pulled once here, because bus events only arrive after the view
		// registers on attachment.
		applyUrlData(PersonalCenterManager.getInstance().getUrlData());

		screenWidth = AnydoorTools.getScreenWidth(PAAnydoor.getInstance().getContext());

	}
	/**
	 *
	 * creates a fetcher
	 *
	 * @param imageWidth
	 * @param imageHeight
	 */
	private ImageFetcher createImageFetcher(int imageWidth, int imageHeight) {
        ImageFetcher fetcher = null;
        // Returns null when either size is not positive. Otherwise each call builds a new fetcher
        // with a memory cache percent of 0.25 under the cache name images and no fade-in.
        if (imageWidth > 0 && imageHeight > 0) {
            fetcher = new ImageFetcher(getContext(), imageWidth, imageHeight);
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getContext(), "images");
            cacheParams.setMemCacheSizePercent(0.25f);
            fetcher.addImageCache(cacheParams);
            fetcher.setImageFadeIn(false);
        }

        return fetcher;
    }
	
	/*************************************************************************
	 *public method
	 *************************************************************************/
	/**
	 * set arc width
	 *
	 */
	public final void setArcWidth(int height) {

		// Passes its argument on as ArcView's arcWidth, which also moves the arc's center x and
		// requests a layout.
		if (arcView != null) {
			arcView.setArcWidth(height);
		}
	}
	
	/**
	 * show arc
	 *
	 */
	public final void showArc() {

		if (arcView != null) {
			// Restores the highlighted color as well as visibility.
			arcView.setHighlighted(true);
			arcView.setVisibility(View.VISIBLE);
		}
	}
	public final void hideArc() {

		if (arcView != null) {

			// INVISIBLE keeps the arc's measured space, so rootLayout does not shift while the arc
			// is hidden. The paint color is left unchanged.
			arcView.setVisibility(View.INVISIBLE);
		}
	}

	public final ArcView getArcView() {
		return arcView;
	}

	/**
	 * get arc centerX
	 * @return arc centerX
	 */
	public final int getArcCenterX() {

		if (messageEntry != null && entriesLayout != null ) {
			// Adds the message entry's left within entriesLayout, entriesLayout's left within
			// rootLayout and a third of the entry's width. Lefts of 150 and 200 with width 90 give
			// 380. Before layout all three are 0, so the result is 0. The fallback gives 1080 -
			// 180 = 900 for a 1080 px screen.
			return messageEntry.getLeft() + entriesLayout.getLeft() + messageEntry.getWidth() / 3;
		} else {
		    // fall back to a position derived from the screen width
		    return screenWidth - screenWidth / 6;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here and unregistering in onDetachedFromWindow limit onEventMainThread to
		// the time the view is attached.
		EventBus.getDefault().register(this);
	}

	/**
     * unregisters from the EventBus
     *
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

	/**
	 * set arc highlight
	 *
	 * @param isHighlighed
	 */
	public final void setArcHighlight(boolean isHighlighed) {
		if (arcView != null) {
			arcView.setHighlighted(isHighlighed);
		}
	}
    
    /************************************************************************
     *inner class
     ************************************************************************/
    
    /**
     * click listener for the entries and the information area
     *
     */
    final class ItemClickListener implements OnClickListener {
    	
		@Override
		public final void onClick(View v) {
			// Clicks need a view with a context and are dropped while isFastDoubleClick(500L)
			// reports true. IconTitleView is tested first, so entries reach onIconClick even if
			// that class extends LinearLayout. Any other LinearLayout, here informationLayout,
			// goes to onPersonalCenterClick.
			if (v != null
					&& v.getContext() != null
					&& !AnydoorDatabase.InitialConfigTable.isFastDoubleClick(500L)) {
				if (v instanceof IconTitleView) {
					PersonalCenterManager.getInstance().onIconClick(v);
				} else if (v instanceof LinearLayout) {
					PersonalCenterManager.getInstance().onPersonalCenterClick(v);
				}
			}
		}
	}

    private void onUrlInfoSet(UrlData urlData) {

        HFLogger.i(TAG, "set iconname---------");

        // Delegates to applyUrlData, so url data arriving by event is handled the same way as the
        // data read in initViews.
        applyUrlData(urlData);

    }

    /*****************************************************************************
	 * Accessing methods
	 ******************************************************************************/
    /**
     * get root layout
     *
     * @return
     */
    private LinearLayout getRootLayout() {
        return rootLayout;
    }
}
