package com.ixravel.castbox.Players;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Fragments.ShowcaseFragment;
import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.DepthPageTransformer;
import com.ixravel.castbox.playback.PlayerPagerAdapter;

/**
 * Photo viewer that pages through the media list; tapping a photo shows or hides the top bar.
 */
public class LocalPhotoPlayerFragment extends BasePlayerFragment {

    private ViewPager pager;
    TextView nameText;
    private Button photoDeviceButton;

    private Button closeButton;
    private PlayerPagerAdapter pagerAdapter;
    String mediaTitle = "";
    CastMedia currentMedia;
    RelativeLayout topPanel;

    /**
     * Shows the title and binds the tap handler to the current page's image.
     */
    private void showMedia(final CastMedia currentMedia) {
        mediaTitle = currentMedia.getTitle();
        nameText.setText(mediaTitle);
        bindPhotoClick();
    }

    private void initPager() {
        pager.setOffscreenPageLimit(1);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setOnPageChangeListener(new LocalPhotoPageListener(this));
        pagerAdapter = new PlayerPagerAdapter(getActivity().getSupportFragmentManager(), CastMediaManager.getMediaList().size());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(CastMediaManager.getCurrentIndex());
    }

    /**
     * Attaches the tap handler only when the adapter, the page fragment and its image all exist.
     */
    final void bindPhotoClick() {
        if (pagerAdapter != null) {
            if (pagerAdapter.getFragment(CastMediaManager.getCurrentIndex()) != null) {
                if (pagerAdapter.getFragment(CastMediaManager.getCurrentIndex()).getCoverImage() != null) {
                    // Pages not created yet get no handler until they are selected again.
                    pagerAdapter.getFragment(CastMediaManager.getCurrentIndex()).getCoverImage().setOnClickListener(new PhotoClickListener(this));
                }
            }
        }
    }

    @Override
    public void playMedia(CastMedia media) {
        super.playMedia(media);
        showMedia(media);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.player_local_photo, container, false);
        topPanel = (RelativeLayout) rootView.findViewById(R.id.player_local_photo_top);
        pager = (ViewPager) rootView.findViewById(R.id.player_local_photo_pager);
        photoDeviceButton = (Button) rootView.findViewById(R.id.player_local_photo_device);
        photoDeviceButton.setOnClickListener(castMenuListener);
        closeButton = (Button) rootView.findViewById(R.id.player_local_photo_close);
        closeButton.setOnClickListener(closeListener);
        nameText = (TextView) rootView.findViewById(R.id.player_local_photo_name);
        hideBar();
        initPager();
        return rootView;
    }

    /**
     * Calls onDestroy on each page fragment the adapter still holds, then drops the adapter and
     * pager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(pagerAdapter != null) {
            int size = pagerAdapter.getCount();
            for(int i = 0; i < size; i++) {
                ShowcaseFragment fragment = pagerAdapter.getFragment(i);
                if(fragment != null) {
                    // This calls the page fragment's lifecycle method directly, outside the
                    // fragment manager.
                    fragment.onDestroy();
                }
            }
            pagerAdapter = null;
        }
        if(pager != null) {
            pager.destroyDrawingCache();
            pager = null;
        }
    }
}
