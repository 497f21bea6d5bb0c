/*
 * Coordinates the left drawer of media sources with a slide-down filter list shown under a title
 * view. Picking a source calls selectSection, which swaps the filter adapter, shows a fragment,
 * updates the title and sends tracking hits. Picking a filter goes through
 * FilterItemClickListener, which reads currentSection and ends in hideFilterList. hideFilterList
 * and showFilterList animate the list and the arrow button together and recolor the title. The
 * four filter tables are static and are rebuilt by every constructor call, so other classes read
 * whichever tables the latest controller loaded.
 */
package com.ixravel.castbox;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixravel.castbox.Content.MediaSource;
import com.ixravel.castbox.Content.NamedIndex;
import com.ixravel.castbox.adapters.FilterAdapter;
import com.ixravel.castbox.adapters.SourceListAdapter;

import java.util.ArrayList;

public class NavigationDrawerController
{
    private ListView filterList;
    private ImageView arrowButton;
    ListView drawerList;
    private DrawerLayout drawerLayout;
    /**
     * Source row last applied by selectSection. SectionItemClickListener re-checks this row when
     * the same source is tapped again.
     */
    int selectedSection;
    /**
     * Table that FilterItemClickListener branches on: 0 gallery, 1 music, 2 Facebook, 3 Dropbox.
     * The same numbers are given to the FilterAdapters.
     */
    int currentSection = 0;
    /**
     * Filter row last applied in place; rows that open another screen leave it unchanged.
     */
    int selectedPosition;
    /**
     * Source position that selectSection compares against to detect a change. It starts at -1,
     * which matches no drawer row.
     */
    int lastPosition;
    CastItMain activity;
    /**
     * Filter tables indexed by list row; FilterItemClickListener reads the tapped row's title from
     * them by position.
     */
    public static ArrayList<NamedIndex> galleryFilters;
    static ArrayList<NamedIndex> facebookFilters;
    static ArrayList<NamedIndex> musicFilters;
    static ArrayList<NamedIndex> dropboxFilters;
    private FilterAdapter galleryAdapter;
    private FilterAdapter musicAdapter;
    private FilterAdapter facebookAdapter;
    private FilterAdapter dropboxAdapter;

    public NavigationDrawerController(
            CastItMain castItMain,
            ListView filterList,
            ImageView arrowButton,
            ListView drawerList,
            DrawerLayout drawerLayout)
    {
        activity = castItMain;
        this.filterList = filterList;
        this.arrowButton = arrowButton;
        this.drawerList = drawerList;
        this.drawerLayout = drawerLayout;

        // Must come before the adapters: each adapter below receives a static list that this call
        // creates, and would receive null otherwise.
        loadFilters();
        this.filterList.setSelector(R.drawable.smart_filter_selector);
        // The third argument gives each adapter its section number, the same 0 to 3 that
        // currentSection uses.
        galleryAdapter = new FilterAdapter(
                CastItApplication.getContext(),
                galleryFilters,
                0,
                castItMain.getLayoutInflater());
        musicAdapter = new FilterAdapter(
                CastItApplication.getContext(),
                musicFilters,
                1,
                castItMain.getLayoutInflater());
        facebookAdapter = new FilterAdapter(
                CastItApplication.getContext(),
                facebookFilters,
                2,
                castItMain.getLayoutInflater());
        dropboxAdapter = new FilterAdapter(
                CastItApplication.getContext(),
                dropboxFilters,
                3,
                castItMain.getLayoutInflater());

        this.arrowButton.setOnClickListener(new CloseClickListener(this));

        // The list starts on the gallery table with row 0 checked, in line with currentSection
        // starting at 0.
        this.filterList.setAdapter(galleryAdapter);
        this.filterList.setItemChecked(0, true);
        this.filterList.setOnItemClickListener(
                new FilterItemClickListener(this));

        // Drawer rows come from MediaSource.getSources(). updateIcon, lockDrawer and unlockDrawer
        // index that same list by the checked row, so both must keep the same order.
        this.drawerList.setAdapter(
                new SourceListAdapter(
                        this.activity,
                        R.layout.left_drawer_item,
                        MediaSource.getSources()));
        this.drawerList.setItemChecked(0, true);
        this.drawerList.setOnItemClickListener(
                new SectionItemClickListener(this));

        this.drawerLayout.setScrimColor(
                CastItApplication.getContext()
                        .getResources()
                        .getColor(R.color.black_transparent));
        // Hides the filter list as soon as the drawer starts to slide.
        this.drawerLayout.setDrawerListener(
                new DrawerAutoCloseListener(this));
        lastPosition = -1;
    }

    /**
     * Builds the four tables from string resources. Row order matters because
     * FilterItemClickListener switches on the row position. For example, music rows 1 and 2 map to
     * request codes 1234 and 1235, and Facebook row 2 maps to 123, so reordering rows here changes
     * which action each row runs.
     */
    private void loadFilters()
    {
        galleryFilters = new ArrayList<NamedIndex>();
        galleryFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_gallery_photos), 0));
        galleryFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_gallery_videos), 0));

        facebookFilters = new ArrayList<NamedIndex>();
        facebookFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_facebook_photos), 0));
        facebookFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_facebook_videos), 0));
        facebookFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_albums), 1));

        musicFilters = new ArrayList<NamedIndex>();
        musicFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_music_all), 0));
        musicFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_albums), 1));
        musicFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_music_artists), 1));

        dropboxFilters = new ArrayList<NamedIndex>();
        dropboxFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_dropbox_photos), 0));
        dropboxFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_dropbox_videos), 0));
        dropboxFilters.add(new NamedIndex(
                CastItApplication.getContext().getResources().getString(
                        R.string.filter_dropbox_music), 0));
    }

    public void close()
    {
        // -1 stops hideFilterList from attaching a launch listener, so closing never opens another
        // screen.
        hideFilterList(-1);
    }

    public void hideFilterList(int requestCode)
    {
        // Skipped when the list is already invisible, so a second call has no effect, and a
        // request code passed while the list is hidden launches nothing.
        if (filterList.getVisibility() != View.INVISIBLE)
        {
            // Hide filter list
            Animation listAnimation = new TranslateAnimation(0, 0, 0, -300);
            // Slides the list 300 px upward over 200 ms. Visibility is set right after the
            // animation starts, and the running animation keeps the view drawn until it ends.
            listAnimation.setDuration(200);
            listAnimation.setInterpolator(AnimationUtils.loadInterpolator(CastItApplication.getContext(),
                    android.R.anim.decelerate_interpolator));
            filterList.startAnimation(listAnimation);
            filterList.setVisibility(View.INVISIBLE);

            // Hide close button
            Animation closeAnimation = new AlphaAnimation(1, 0);
            closeAnimation.setInterpolator(AnimationUtils.loadInterpolator(CastItApplication.getContext(),
                    android.R.anim.decelerate_interpolator));
            closeAnimation.setDuration(200);
            // The launch is tied to the arrow fade, not to the list slide; both start together and
            // last 200 ms.
            if (requestCode != -1)
                closeAnimation.setAnimationListener(new FilterAnimationListener(this, requestCode));
            arrowButton.startAnimation(closeAnimation);
            arrowButton.setVisibility(View.INVISIBLE);

            // Set filter title colors
            CastItMain.filterNameView.setBackgroundResource(R.drawable.filter_arrow_down_selector);
            CastItMain.filterNameView.setTextColor(CastItApplication.getContext().getResources().getColor(R.color.dark_midtone_1));
        }
    }

    public void setTitle(CharSequence title)
    {
        // Writes to the static CastItMain.filterNameView, which must already be set.
        CastItMain.filterNameView.setText(title);
    }

    public void showFilterList()
    {
        // Mirror of hideFilterList: slides the list down from -300 px into place and fades the
        // arrow in, skipping the work when the list is already visible. It never attaches a launch
        // listener.
        if (filterList.getVisibility() != View.VISIBLE)
        {
            // Show filter list
            Animation listAnimation = new TranslateAnimation(0, 0, -300, 0);
            listAnimation.setDuration(200);
            listAnimation.setInterpolator(AnimationUtils.loadInterpolator(CastItApplication.getContext(),
                    android.R.anim.decelerate_interpolator));
            filterList.startAnimation(listAnimation);
            filterList.setVisibility(View.VISIBLE);

            // Show close button
            Animation closeAnimation = new AlphaAnimation(0, 1);
            closeAnimation.setInterpolator(AnimationUtils.loadInterpolator(CastItApplication.getContext(),
                    android.R.anim.decelerate_interpolator));
            closeAnimation.setDuration(200);
            arrowButton.startAnimation(closeAnimation);
            arrowButton.setVisibility(View.VISIBLE);

            // Set filter title colors
            CastItMain.filterNameView.setBackgroundResource(R.drawable.filter_arrow_up_selector);
            CastItMain.filterNameView.setTextColor(CastItApplication.getContext().getResources().getColor(R.color.light_midtone_1));
        }
    }

    public void selectSection(int position)
    {
        // A change of source first clears cached media, refreshes the selection and resets the
        // playlist index to -1. Then, if data connections are not allowed and there is an
        // activity, it connects the activity's default device.
        if (position != lastPosition)
        {
            CastMediaManager.deleteCachedFiles();
            CastMediaManager.refreshSelection(true);
            CastMediaManager.setPlaylistIndex(-1);

            if (!NetworkUtils.isDataConnectionAllowed())
                if (activity != null)
                    activity.getDevicePicker().connectDefaultDevice();
        }

        switch (position)
        {
            // Gallery shows fragment 0, the same fragment its first filter row shows, and resets
            // the filter list to row 0.
            case 0:
                activity.enableTopBar();
                activity.showFragment(0);
                filterList.setAdapter(galleryAdapter);
                filterList.setItemChecked(0, true);
                currentSection = 0;
                setTitle(galleryFilters.get(0).name);
                CastItApplication.getGlobalTracker().setScreenName("Gallery");
                CastItApplication.getGlobalTracker().send(
                        new com.google.android.gms.analytics.h().build());
                CastItApplication.getGlobalTracker().send(
                        new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                                .setCategory("social_network_sync")
                                .setAction("socialnetwork_type").setLabel("local_storage").build());
                // selectedSection changes only inside the switch, so a position outside 0 to 2
                // leaves it on the previous source.
                selectedSection = position;
                break;
            case 1:
                activity.enableTopBar();
                // Music shows fragment 2, which matches music filter row 0, so the shown view and
                // the checked row agree.
                activity.showFragment(2);
                filterList.setAdapter(musicAdapter);
                filterList.setItemChecked(0, true);
                currentSection = 1;
                setTitle(musicFilters.get(0).name);
                CastItApplication.getGlobalTracker().setScreenName("Music");
                CastItApplication.getGlobalTracker().send(
                        new com.google.android.gms.analytics.h().build());
                CastItApplication.getGlobalTracker().send(
                        new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                                .setCategory("social_network_sync")
                                .setAction("socialnetwork_type").setLabel("local_storage").build());
                selectedSection = position;
                break;
            case 2:
                activity.enableTopBar();
                // Facebook shows the activity's default fragment instead of a numbered one, and
                // its event label is facebook rather than local_storage.
                activity.showDefaultFragment();
                filterList.setAdapter(facebookAdapter);
                filterList.setItemChecked(0, true);
                currentSection = 2;
                setTitle(facebookFilters.get(0).name);
                CastItApplication.getGlobalTracker().setScreenName("Facebook");
                CastItApplication.getGlobalTracker().send(
                        new com.google.android.gms.analytics.h().build());
                CastItApplication.getGlobalTracker().send(
                        new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("social_network_sync")
                                .setAction("socialnetwork_type")
                                .setLabel("facebook").build());
                selectedSection = position;
                break;
        }

        // Runs for every position, whether or not the switch handled it.
        drawerLayout.closeDrawer(drawerList);
    }

    public void updateIcon()
    {
        // Takes the source at the drawer's checked row and shows its active icon.
        MediaSource source = MediaSource.getSources().get(
                drawerList.getCheckedItemPosition());

        CastItMain.sourceIcon.setImageResource(source.activeIcon);
    }

    /**
     * Redraws the drawer rows, e.g. after a sign-in changed a row's text.
     */
    public void refreshItem(int position)
    {
        drawerList.invalidateViews();
    }

    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
    }

    public ListView getFilterList()
    {
        return filterList;
    }

    public DrawerLayout getDrawerLayout()
    {
        return drawerLayout;
    }

    public ListView getDrawerList()
    {
        return drawerList;
    }

    /**
     * Returns the filter row last applied in place; rows that launch another screen do not update
     * it.
     */
    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public int getSelectedSection()
    {
        return selectedSection;
    }

    public void unlockDrawer()
    {
        // An unlocked drawer shows the source's active icon, while lockDrawer shows its tap icon,
        // so the icon follows the lock state.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        MediaSource source = MediaSource.getSources().get(
                drawerList.getCheckedItemPosition());
        CastItMain.sourceIcon.setImageResource(source.activeIcon);
    }

    public void lockDrawer()
    {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut, and the icon switches to the source's tap
        // icon.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        MediaSource source = MediaSource.getSources().get(
                drawerList.getCheckedItemPosition());
        CastItMain.sourceIcon.setImageResource(source.tapIcon);
    }
}
