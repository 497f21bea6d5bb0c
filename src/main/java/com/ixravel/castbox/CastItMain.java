package com.ixravel.castbox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.batch.android.Batch;
import com.facebook.Session;
import com.ixravel.castbox.Content.MediaListHolder;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.Facebook.MediaListFragment;
import com.ixravel.castbox.Fragments.EmptyContentFragment;
import com.ixravel.castbox.Fragments.FacebookSignInFragment;
import com.ixravel.castbox.Fragments.MusicListArgs;
import com.ixravel.castbox.Fragments.VideoListFragment;
import com.ixravel.castbox.Fragments.SongListFragment;
import com.ixravel.castbox.Fragments.PhotoGridFragment;
import com.ixravel.castbox.Fragments.SettingsFragment;
import com.ixravel.castbox.Interface.QuitDialogFragment;
import com.ixravel.castbox.Interface.QuitDialogListener;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.dropbox.DropboxManager;

import java.util.Timer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The main screen: top bar, source drawer with its Settings/Quit footer, filter list, the content
 * fragment of the chosen filter, the device picker and the player container.
 */
public class CastItMain extends FragmentActivity implements QuitDialogListener {

    /** Media handed over by another app (SEND / VIEW), and its kind: "video", "music" or "photo". */
    public static Uri mediaUri;
    public static String mediaType;
    public static ImageView deviceIcon;
    public static TextView filterNameView;
    public static ImageView sourceIcon;
    static boolean started;
    static long startTime;

    public View topBar;
    View.OnClickListener topBarClickListener;
    View.OnClickListener deviceClickListener;
    boolean initialized;
    boolean showAds;
    DeviceSelectionDialog devicePicker;
    NavigationDrawerController navigation;

    private CastItStateHolder state;
    private DropboxManager dropboxManager;
    private AdListenerStub adListener;
    private InterstitialAdListener interstitialListener;
    private View adContainer;
    private PhoneCallListener phoneListener;
    private Timer timer;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapped here so that views inflated for this activity go through Calligraphy.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so these outlive this activity; each new instance sets them again.
        started = true;
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_main);

        // Static, so they are cleared at each create to drop media left by an earlier instance;
        // readOutsideMedia may set them again below.
        mediaUri = null;
        mediaType = null;

        topBar = findViewById(R.id.top_bar);
        sourceIcon = (ImageView) findViewById(R.id.top_source_icon);
        filterNameView = (TextView) findViewById(R.id.top_filter_name);
        deviceIcon = (ImageView) findViewById(R.id.top_device_icon);
        adContainer = findViewById(R.id.ad_container);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListView drawerList = (ListView) findViewById(R.id.left_drawer);
        topBar.getViewTreeObserver().addOnGlobalLayoutListener(new StartupLayoutListener(this));

        state = new CastItStateHolder(this);
        dropboxManager = new DropboxManager(this);
        adListener = new AdListenerStub(this);
        interstitialListener = new InterstitialAdListener(this);

        deviceClickListener = new DevicePickerClickListener(this);
        devicePicker = new DeviceSelectionDialog(this, R.style.CustomDialog, getSupportFragmentManager(),
                getLayoutInflater(), this);
        devicePicker.setOnDismissListener(new ScanDismissListener(this));
        devicePicker.setClickListener(deviceClickListener);
        topBarClickListener = new MainStartClickListener(this);
        // Posted, so the click binding runs after onCreate returns, once the icon has been laid
        // out.
        deviceIcon.post(new ClickBindRunnable(this, deviceIcon));

        // The footer goes in before the controller sets the drawer adapter.
        View footer = getLayoutInflater().inflate(R.layout.left_drawer_settings, drawerList, false);
        footer.findViewById(R.id.drawer_settings).setOnClickListener(new SettingsRowClickListener(this));
        footer.findViewById(R.id.drawer_quit).setOnClickListener(new QuitClickListener(this));
        // Not selectable, so the list's item click skips the footer and its two rows keep their
        // own listeners.
        drawerList.addFooterView(footer, null, false);
        navigation = new NavigationDrawerController(this, (ListView) findViewById(R.id.filter_list),
                (ImageView) findViewById(R.id.filter_close), drawerList, drawerLayout);
        filterNameView.setOnClickListener(new PanelToggleClickListener(this));
        sourceIcon.setOnClickListener(new DrawerOpenClickListener(this));

        // Kept in a field so that onDestroy can unregister the same listener with LISTEN_NONE.
        phoneListener = new PhoneCallListener(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        showAds = false;
        // With the container GONE, getAdHeight reports 0 until showAd runs.
        hideAd();
        new TagManagerCallback(this).onResult(new com.google.android.gms.tagmanager.ContainerHolder());

        devicePicker.connectDefaultDevice();
        // Read after the default device is connected, so a share starts on "This device" too.
        readOutsideMedia(getIntent());
        navigation.selectSection(0);
        navigation.updateIcon();
        CastUtils.restoreCacheList();
        CastMediaManager.deleteCachedFiles();
        // Runs last, so the steps it schedules 300 to 900 ms out find the first section already
        // shown.
        openOutsideMedia();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets getIntent return the newest intent rather than the one that started the activity.
        setIntent(intent);
        // Only a SEND or VIEW with a type opens the player; any other intent keeps the current
        // media.
        if (readOutsideMedia(intent))
            openOutsideMedia();
    }

    /**
     * Takes media that another app sends or views with this one into mediaUri and mediaType.
     * Returns false for any other intent, which leaves both as they are.
     */
    private boolean readOutsideMedia(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        // The type is required, since it decides the kind of media.
        if (type == null || !(Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action)))
            return false;
        // SEND carries the media as the stream extra, VIEW as the data URI; either may be null.
        mediaUri = Intent.ACTION_SEND.equals(action)
                ? (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM) : intent.getData();
        // Example: video/mp4 gives "video", audio/mpeg "music", image/png "photo"; any other type
        // leaves mediaType null but still returns true.
        mediaType = type.startsWith("video/") ? "video"
                : type.startsWith("audio/") ? "music" : type.startsWith("image/") ? "photo" : null;
        return true;
    }

    /**
     * Opens the outside player, binds its control to the device picker and then opens the picker,
     * each once the step before has had time to settle.
     */
    private void openOutsideMedia() {
        // Without a URI there is nothing to open.
        if (mediaUri == null)
            return;
        // The three delays all count from now, so each step gets 300 ms after the one before; the
        // handler runs on the UI thread that calls this.
        Handler handler = new Handler();
        handler.postDelayed(new OutsideVideoRunnable(this), 300);
        handler.postDelayed(new PlayerClickBinder(this), 600);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deviceIcon.performClick();
            }
        }, 900);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After super.onStart, and the matching Batch.onStop runs before super.onStop, so Batch
        // sees this activity only while it is started.
        Batch.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dropboxManager.finishLinking();
    }

    @Override
    protected void onStop() {
        // Batch stops the runtime only if this is still its current activity.
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Null until scheduleUiUpdate has run.
        if (timer != null)
            timer.cancel();
        new ResetFlagRunnable(this).run();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
                PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
        // After the fragments, which still ask for it while they are destroyed.
        PlayerManager.clearInstance();
    }

    /**
     * Volume keys change the volume of the device being cast to; otherwise they keep their default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // +1 for volume up, -1 for volume down, 0 for any other key.
        int step = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1
                : keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? -1 : 0;
        StreamDevice.DEVICE_TYPE type = CastItApplication.getDeviceType();
        if (step != 0 && type == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST) {
            // A Chromecast moves by 0.05 per press and UPnP by 5; returning true keeps the key
            // from also changing the phone's volume.
            CastItApplication.getCastController().setVolume(0.05 * step);
            return true;
        }
        if (step != 0 && type == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP) {
            CastItApplication.getCastManager().changeVolume(5 * step);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the open drawer, else the filter list, else the settings; only then asks to quit.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = navigation.getDrawerLayout();
        Fragment settings = getSupportFragmentManager().findFragmentById(R.id.settings_container);
        if (drawerLayout.isDrawerOpen(navigation.getDrawerList()))
            drawerLayout.closeDrawer(navigation.getDrawerList());
        else if (navigation.getFilterList().getVisibility() == View.VISIBLE)
            navigation.close();
        else if (settings != null)
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.open_enter, R.anim.close_exit).remove(settings).commit();
        else
            showQuitDialog();
    }

    void showQuitDialog() {
        new QuitDialogFragment().show(getSupportFragmentManager(), "quit");
    }

    @Override
    public void onQuitConfirmed(QuitDialogFragment dialog) {
        // Cached files and the cast state are cleared before finish().
        CastMediaManager.deleteCachedFiles();
        CastItApplication.clearCastState();
        finish();
    }

    @Override
    public void onQuitCancelled(QuitDialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * Results of the Facebook login, the music browse (1234 albums, 1235 artists) and the Facebook
     * album selection (123). A browse left without a choice restores the saved title and filter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook session sees every result first, whatever the request code.
        Session session = Session.getActiveSession();
        if (session != null)
            session.onActivityResult(this, requestCode, resultCode, data);
        // data is read only on RESULT_OK; position falls back to 0 when the extra is absent.
        if (resultCode == RESULT_OK && (requestCode == 1234 || requestCode == 1235)) {
            // 1234 picks from the album list, 1235 from the artist list, at the returned position.
            MusicListArgs args = (requestCode == 1234 ? MediaListHolder.getAlbums()
                    : MediaListHolder.getArtists()).get(data.getIntExtra("position", 0));
            showContent(new SongListFragment(args));
            navigation.setTitle(args.name);
        } else if (resultCode == RESULT_OK && requestCode == 123) {
            showContent(
                    new com.ixravel.castbox.Facebook.PhotoGridFragment(data.getStringExtra("albumId")));
            navigation.setTitle(data.getStringExtra("albumName"));
        } else {
            refreshState();
        }
    }

    /**
     * 0 gallery photos, 1 gallery videos, 2 all music, 3 Facebook photos, 4 Facebook videos.
     */
    public void showFragment(int index) {
        // Any other index shows nothing, since there is no default case.
        switch (index) {
            case 0:
                showContent(new PhotoGridFragment());
                break;
            case 1:
                showContent(new VideoListFragment());
                break;
            case 2:
                showContent(new SongListFragment());
                break;
            case 3:
                showContent(new com.ixravel.castbox.Facebook.PhotoGridFragment());
                break;
            case 4:
                showContent(new MediaListFragment());
                break;
        }
    }

    public void showDefaultFragment() {
        showContent(new FacebookSignInFragment());
    }

    /**
     * The empty state of a list: 0 photos, 1 videos, 2 music.
     */
    public void showPlaylistFragment(int type) {
        showContent(new EmptyContentFragment(type));
    }

    /**
     * Loaders call in from background threads, so the transaction runs on the UI thread.
     */
    private void showContent(final Fragment fragment) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // commitAllowingStateLoss, so a load that ends after the state is saved still
                // swaps the fragment instead of throwing; that swap may be lost on restore.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment_container, fragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * The settings overlay; the drawer stays locked until it goes.
     */
    void showSettings() {
        // Saved first, so refreshState can bring the title and filter back after the settings
        // close.
        saveState();
        navigation.lockDrawer();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.open_enter, R.anim.close_exit)
                .add(R.id.settings_container, new SettingsFragment()).commit();
    }

    public void enableTopBar() {
        filterNameView.setEnabled(true);
    }

    public void disableTopBar() {
        filterNameView.setEnabled(false);
        // The filter list closes too, so it never stays open while the bar is disabled.
        navigation.close();
    }

    void saveState() {
        state.section = navigation.getSelectedSection();
        state.position = navigation.getSelectedPosition();
        // refreshState treats a non-null title as the sign that a state was saved.
        state.title = filterNameView.getText().toString();
    }

    /**
     * Restores the saved title and filter, the cast icon, and the stored Facebook flag from the
     * session, which a sign-out in the settings closes; without an open session the Facebook
     * section shows its sign-in prompt again.
     */
    public void refreshState() {
        // Until something has been saved, the title and filter stay as they are.
        if (state.title != null) {
            navigation.setTitle(state.title);
            navigation.getFilterList().setItemChecked(state.position, true);
        }
        updateCastIcon();
        Session session = Session.getActiveSession();
        if (session != null) {
            // The flag is stored only when a session exists.
            SettingsActivity.facebookLoggedIn = session.isOpened();
            SettingsActivity.saveFacebookLogin();
        }
        // Signed out while the Facebook section shows: its sign-in prompt replaces the old content.
        if ((session == null || !session.isOpened()) && navigation.currentSection == 2)
            showDefaultFragment();
    }

    void updateCastIcon() {
        // Fewer than two devices disables the icon; a local target gets the pending icon, any
        // other target the casting one.
        if (CastItApplication.getDevices().size() < 2)
            deviceIcon.setImageResource(R.drawable.disabled_casting_selector);
        else if (CastItApplication.getDeviceType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL)
            deviceIcon.setImageResource(R.drawable.pending_casting_selector);
        else
            deviceIcon.setImageResource(R.drawable.casting_selector);
        runOnUiThread(new AdapterNotifyRunnable(this));
    }

    /**
     * After the first tap on the cast icon: later taps only open the picker, the icon follows the
     * devices every second, and the scan result is reported after 10 s.
     */
    void scheduleUiUpdate() {
        deviceIcon.setOnClickListener(deviceClickListener);
        // A daemon timer, so it never keeps the process alive; onDestroy cancels it.
        timer = new Timer(true);
        timer.schedule(new UiUpdateTask(this), 1000, 1000);
        timer.schedule(new ScanAnalyticsTask(this), 10000);
    }

    void showAd() {
        adContainer.setVisibility(View.VISIBLE);
    }

    void hideAd() {
        adContainer.setVisibility(View.GONE);
    }

    public int getAdHeight() {
        // Hidden ads take no room, so this is 0 unless the container is visible.
        return adContainer.getVisibility() == View.VISIBLE ? adContainer.getHeight() : 0;
    }

    public NavigationDrawerController getNavigation() {
        return navigation;
    }

    public DeviceSelectionDialog getDevicePicker() {
        return devicePicker;
    }

    public DropboxManager getDropboxManager() {
        return dropboxManager;
    }
}
