/*
 * Opens a full-screen pager of product pictures. A caller passes a list of image URLs and a start
 * index through start or startActivityForDetailImage, which put them into the launching Intent.
 * onCreate reads the list back and builds one BuyahImgDetailFragment per URL through a
 * state-saving pager adapter, then jumps to the requested page. ImgPageChangeListener receives
 * page changes, and it is called once by hand after the jump so the starting page is reported too.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.fragment.BuyahImgDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of a product, one page each, with a "page/count" indicator.
 */
public class BuyAhImgDetailActivity extends FragmentActivity {

    ViewPager viewPager;
    TextView indicatorView;

    public static void start(Activity from, List<String> images, int position) {
        startActivityForDetailImage(from, images, position);
    }

    public static void startActivityForDetailImage(Activity from, List<String> images, int position) {
        Intent intent = new Intent(from, BuyAhImgDetailActivity.class);
        // The list is copied because putStringArrayListExtra takes only an ArrayList; images must
        // not be null, since the ArrayList copy constructor throws on null.
        intent.putStringArrayListExtra("LIST_IMAGES", new ArrayList<String>(images));
        intent.putExtra("INT_POSITION", position);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyah_img_detail);
        // Null if the Intent lacks the extra; getCount then reports zero pages.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("LIST_IMAGES");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorView = (TextView) findViewById(R.id.indicator);
        // FragmentStatePagerAdapter destroys the fragments of pages away from the current one and
        // keeps only their saved state, which suits a long list of large pictures.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return BuyahImgDetailFragment.newInstance(images.get(position));
            }

            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }
        });
        ImgPageChangeListener listener = new ImgPageChangeListener(this);
        viewPager.setOnPageChangeListener(listener);
        // Defaults to the first page; ViewPager clamps an index past the end to the last page.
        int position = getIntent().getIntExtra("INT_POSITION", 0);
        viewPager.setCurrentItem(position);
        // setCurrentItem to the page already shown, such as 0 on a fresh pager, raises no
        // onPageSelected, so the listener is called directly.
        listener.onPageSelected(position);
    }
}
