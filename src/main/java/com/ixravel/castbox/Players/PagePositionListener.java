/*
 * Sends each selected page of the player's pager to playAt, which makes that page's media current
 * and restarts progress updates; scroll callbacks do nothing.
 */
package com.ixravel.castbox.Players;

import android.support.v4.view.ViewPager;

class PagePositionListener implements ViewPager.OnPageChangeListener {
    final ExternalPlayerFragment player;

    PagePositionListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onPageSelected(int pos) {
        player.playAt(pos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
