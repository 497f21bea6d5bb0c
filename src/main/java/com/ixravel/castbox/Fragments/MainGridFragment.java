package com.ixravel.castbox.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.DropBoxContent;
import com.ixravel.castbox.Content.DropBoxContent.DROPBOX_LEVEL;
import com.ixravel.castbox.Content.FacebookContent;
import com.ixravel.castbox.Content.FacebookContent.FACE_FRAG_LEVEL;
import com.ixravel.castbox.Content.GalleryContent;
import com.ixravel.castbox.Content.GalleryContent.GALLERY_LEVEL;
import com.ixravel.castbox.Interface.ProgressListener;
import com.ixravel.castbox.Interface.RefreshListener;
import com.ixravel.castbox.NetworkUtils;
import com.ixravel.castbox.R;

public class MainGridFragment extends Fragment implements ProgressListener, RefreshListener {

    private LinearLayout signInLayout;
    private ProgressBar progressBar;
    private GridView gridView;
    private ListView listView;

    private GalleryContent galleryContent;
    private FacebookContent facebookContent;
    private DropBoxContent dropBoxContent;

    /**
     * Every main fragment can be in the following levels.
     */
    public enum MAIN_LEVEL {
        GALLERY, MUSIC, FACEBOOK, DROPBOX
    }

    public MainGridFragment() {
    }

    /**
     * Registers this fragment as the media listener before dispatching, so progress and refresh
     * callbacks raised during the first load reach it.
     */
    private void startLoading() {
        CastMediaManager.setMediaListener(this);
        // The Handler is bound to the calling thread; the 1 ms delay pushes the level dispatch
        // past the current onCreateView, so it runs after the view has been returned.
        Handler handle = new Handler();
        handle.postDelayed(new MainLevelDispatcher(this), 1);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Guarded because a configuration change can arrive while the fragment is detached, when
        // getActivity() returns null.
        if(this.getActivity() != null)
            this.getActivity().setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initial loading of the main function. loads photo grid and photo list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_maingrid,
                container, false);

        signInLayout = (LinearLayout) rootView.findViewById(R.id.signin_dialog);
        gridView = (GridView) rootView.findViewById(R.id.main_grid);
        listView = (ListView) rootView.findViewById(R.id.main_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.main_progress);
        // The loader fills its parent so the empty-state view covers the whole grid area.
        RelativeLayout.LayoutParams progBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        View loader = inflater.inflate(R.layout.loading, null);

        ((ViewGroup) gridView.getParent()).addView(loader,progBarParams);
        gridView.setEmptyView(loader);

        // The grid and list are made non-focusable, keeping focus off the cells while they load.
        gridView.setFocusable(false);
        listView.setFocusable(false);
        startLoading();
        return rootView;
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onProgress(int count) {

    }

    /**
     * This method shows progress bar while data is being loaded from the server / local storage.
     * It makes a progress bar visible.
     */
    public void showProgress() {
        RelativeLayout.LayoutParams progressParams = new
                RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Full width, content height, pinned to the parent's bottom edge so the bar sits under the
        // content.
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressBar.setLayoutParams(progressParams);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides progress bar once data load is complete.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Starts the second level for populating music_list data.
     */
    public void showMusicList(int color, int upColor) {
        hideProgress();
        hideSignIn();
        // The global main level is set before the views are switched, so other screens see MUSIC
        // as soon as the list becomes visible.
        CastItApplication.setMainLevel(MAIN_LEVEL.MUSIC);
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the second level for populating gallery data.
     */
    public void showGallery(GALLERY_LEVEL galleryLevel) {
        // Gallery content is created lazily once and reused on later calls, keeping its state
        // across level switches.
        if(galleryContent == null) {
            galleryContent = new GalleryContent(this);
        }
        hideProgress();
        hideSignIn();
        CastItApplication.setMainLevel(MAIN_LEVEL.GALLERY);
        gridView.setVisibility(View.VISIBLE);
        gridView.setDrawSelectorOnTop(true);
        listView.setVisibility(View.GONE);
        // A null level keeps the previously stored gallery level; if none was ever stored, PICTURE
        // is used.
        if(galleryLevel != null) {
            CastItApplication.setGalleryLevel(galleryLevel);
        }
        GALLERY_LEVEL currentLevel = CastItApplication.getGalleryLevel();
        if(currentLevel == null)
            currentLevel = GALLERY_LEVEL.PICTURE;

        galleryContent.showLevel(gridView, listView, currentLevel);
    }
    /**
     * Starts the second level for populating facebook data.
     * Shows the no connection dialog when no data connection is allowed,
     * otherwise lets the Facebook content render the second level.
     */
    public void showFacebook(FACE_FRAG_LEVEL fb_level, String albumId) {
        if(facebookContent == null)
            facebookContent = new FacebookContent(this);
        hideProgress();

        // The sign-in dialog is pre-filled with the Facebook texts and button listener here, even
        // on the path where it ends up hidden.
        TextView titleView = ((TextView) signInLayout.findViewById(R.id.signin_title));
        titleView.setText(getString(R.string.signin_facebook_title));
        TextView mainTextView = ((TextView) signInLayout.findViewById(R.id.signin_main_text));
        mainTextView.setText(getString(R.string.signin_facebook_main_text));
        Button signInButton = (Button) signInLayout.findViewById(R.id.signin_button);
        signInButton.setVisibility(View.VISIBLE);
        signInButton.setOnClickListener(new MainFacebookButtonListener(this));

        CastItApplication.setMainLevel(MAIN_LEVEL.FACEBOOK);
        // INVISIBLE rather than GONE keeps the grid and list laid out while hidden, until the
        // Facebook content shows them.
        gridView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);

        // With no data connection allowed the no-connection dialog is shown instead and Facebook
        // content is never requested.
        if (!NetworkUtils.isDataConnectionAllowed()) {
            showSignIn(SettingsFragment.MODE_NONE);
        } else {
            hideSignIn();
            facebookContent.show(gridView, listView, fb_level, albumId);
        }
    }

    /**
     * Creates the Dropbox content if needed and switches to the Dropbox level.
     * @param level
     */
    public void showDropBox(DROPBOX_LEVEL level) {

        // Only creates the Dropbox content and records the level; nothing here changes which views
        // are visible.
        if(dropBoxContent == null) {
            dropBoxContent = new DropBoxContent(this);
        }
        CastItApplication.setMainLevel(MAIN_LEVEL.DROPBOX);
    }

    /**
     * Makes the sign in dialog layout invisible.
     */
    public void hideSignIn() {
        signInLayout.setVisibility(View.GONE);
        // Guarded for a detached fragment; the cast to CastItMain assumes that is the hosting
        // activity.
        if(this.getActivity() != null)
            ((CastItMain) this.getActivity()).enableTopBar();
    }

    /**
     * Makes the sign in dialog visible.
     * Sets the text to be displayed for each layer.
     * Sets the onClickListener for the button on the dialog to perform functions based on the layer.
     *
     * @param mode
     */
    public void showSignIn(int mode) {

        // Each mode gets its own title, text and button listener. For any other mode value the
        // dialog keeps whatever texts and listener it was last given.
        if (mode == SettingsFragment.MODE_FACEBOOK) {
            TextView titleView = ((TextView) signInLayout.findViewById(R.id.signin_title));
            titleView.setText(getString(R.string.signin_facebook_title));
            TextView mainTextView = ((TextView) signInLayout.findViewById(R.id.signin_main_text));
            mainTextView.setText(getString(R.string.signin_facebook_main_text));
            Button signInButton = (Button) signInLayout.findViewById(R.id.signin_button);
            signInButton.setOnClickListener(new MainFacebookListener(this));

        }else if (mode == SettingsFragment.MODE_DROPBOX) {
            TextView titleView = ((TextView) signInLayout.findViewById(R.id.signin_title));
            titleView.setText(getString(R.string.signin_dropbox_title));
            TextView mainTextView = ((TextView) signInLayout.findViewById(R.id.signin_main_text));
            mainTextView.setText(getString(R.string.signin_dropbox_main_text));
            Button signInButton = (Button) signInLayout.findViewById(R.id.signin_button);
            signInButton.setOnClickListener(new MainNavigationListener(this));

        } else if(mode == SettingsFragment.MODE_NONE) {
            TextView titleView = ((TextView) signInLayout.findViewById(R.id.signin_title));
            titleView.setText(getString(R.string.no_connection_title));
            TextView mainTextView = ((TextView) signInLayout.findViewById(R.id.signin_main_text));
            mainTextView.setText(getString(R.string.no_connection_main_text));
            Button signInButton = (Button) signInLayout.findViewById(R.id.signin_button);
            signInButton.setOnClickListener(new MainFacebookAltListener(this));
        }

        // Unlike hideSignIn, this calls getActivity() without a null check, so it must only run
        // while the fragment is attached.
        signInLayout.setVisibility(View.VISIBLE);
        ((CastItMain) this.getActivity()).disableTopBar();
    }

    /**
     * Fetches the adapters from the views and notifies the adapter that the data has been
     * updated. This refreshes the views with the lastest data.
     */
    public void refreshAdapters() {
        // Either view may still be null before onCreateView. A missing adapter or one that is not
        // an ArrayAdapter throws, and that exception is swallowed, so a refresh is simply skipped.
        if(gridView != null){
            try {
                ((ArrayAdapter<CastMedia>) gridView.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
        if(listView != null) {
            try {
                ((ArrayAdapter<CastMedia>) listView.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    /**
     * The method is called when updating data for display on the screen.
     * This method refreshes that adapters and create a rendition of the UI with updated data.
     */
    @Override
    public void onRefresh() {
        refreshAdapters();
    }
}
