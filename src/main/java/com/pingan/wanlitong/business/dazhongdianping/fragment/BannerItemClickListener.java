/*
 * Handles taps on the topic grid of DianPingHomeFragment by reading the tapped BannerBean from the
 * fragment's shared topics list, logging an analytics event and passing the link to the host's
 * OnTopicClickListener.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.newbean.BannerBean;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
    final DianPingHomeFragment homeFragment;

    BannerItemClickListener(DianPingHomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes topics directly, which is the same list the grid adapter shows.
        BannerBean topic = homeFragment.topics.get(position);

        // A topic without a link does nothing at all, not even tracking.
        if (topic.getLink() != null) {

            // The event is logged only while the fragment is attached, but the link is passed on
            // either way.
            if (homeFragment.getActivity() != null) {
                // The label holds the category and the 1-based slot, so a tap at position 0 is
                // logged as slot 1.
                String label = String.format(EventPattern.DIANPING_CATEGORY_HOME_TOPIC.getPattern(),
                        homeFragment.category, position + 1);
                EventTracker.trackEvent(homeFragment.getActivity(), label, topic.getLink());
            }
            homeFragment.topicClickListener.onTopicClick(topic.getLink());
        }
    }
}
