/*
 * Dialog that lists stream devices from the application-wide device list and switches output
 * between local playback, UPnP renderers, cast routes and the APPLE type. connectDevice is the
 * entry point. It stores the previous device type, then runs a per-type routine that tears down
 * the old link and updates the shared state in CastItApplication. After that it deselects the
 * current media and restarts the local player. selectDevice only moves the connected flag shown in
 * the list, and connectDefaultDevice combines both for index 0. Helper listeners and runnables
 * keep a reference to this dialog and call back into it.
 */
package com.ixravel.castbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.media.MediaRouter.RouteInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.Devices.UpnpStreamDevice;
import com.ixravel.castbox.Players.PlayerControlsFragment;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.adapters.DeviceListAdapter;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.model.types.UDAServiceType;

public class DeviceSelectionDialog extends Dialog {
	
	private ImageView icon;
	private Context context;
	private FragmentManager fragmentManager;
	private Activity activity;
	/**
	 * Static, so every dialog shares one adapter, and it keeps the inflater passed to the first
	 * constructor that ran.
	 */
	public static DeviceListAdapter deviceAdapter;
	View.OnClickListener clickListener;
	/**
	 * Field initializers run before the constructor body, so the listener holds this dialog before
	 * its other fields are set.
	 */
	View.OnTouchListener touchListener = new DeviceDialogTouchListener(this);

	public DeviceSelectionDialog(Context context, int theme, FragmentManager fragmentManager, LayoutInflater inflater, Activity activity) {
		
		super(context, theme);
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.activity = activity;
		// Only the first construction builds the adapter, and later dialogs reuse it.
		if (deviceAdapter == null) {
			deviceAdapter = new DeviceListAdapter(CastItApplication.getDevices(), inflater);
		}
	}

	/**
	 * @param position in the list
	 */
	void selectDevice(final int position) {
		CopyOnWriteArrayList<StreamDevice> list = CastItApplication.getDevices();
		// A null or empty device list leaves every flag unchanged.
		if(list == null || list.size() <= 0){
			return;
		}
		
		// All flags are cleared before one is set, so exactly one device ends up connected; for
		// example with three devices and position 2, only the third is true. The position must be
		// a valid index, or get throws.
		for(StreamDevice device : list){
			device.setConnected(false);
		}
		
		list.get(position).setConnected(true);
		
	}
	
	/**
	 * Reset connection to local player
	 */
	private void resetToLocal(StreamDevice.DEVICE_TYPE prevType) {
		
		// Already local, so there is no connection to tear down and no event is sent.
		if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL){
			return;
		}
		
		PlayerManager playerManager = PlayerManager.getInstance(fragmentManager);
		
		// Reset Local player 
		if(playerManager.getCurrentPlayer() != null){
			playerManager.getCurrentPlayer().showBar();
		}
		playerManager.hidePlayer();

		//disconnect cast
		CastMediaManager.setCurrentMedia(null);
		// These steps run for any non-local previous type; only the type-specific teardown below
		// differs.
		CastItApplication.setConnected(false);
		CastItApplication.getCastController().stopMedia();
		CastItApplication.setDeviceType(StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL);
		// CHROMECAST also disconnects the cast controller, while UPNP stops and resets the cast
		// manager instead.
		if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST){
			CastItApplication.getCastController().disconnect();
		}
		if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP){
			CastItApplication.getCastManager().stop();
			CastItApplication.getCastManager().reset();
		}
		
		// Track local connection
		CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
				.setCategory("device_connection")
				.setAction("device_type")
				.setLabel("no_connection")
				.build());		
	}
	
	@SuppressLint("DefaultLocale")
	private void trackUpnpConnection(StreamDevice device){
		// Track:  type of connection
		CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
				.setCategory("device_connection")
				.setAction("device_type")
				.setLabel("upnp_connection")
				.build());
		
		// Track:  brand of connection
		String deviceName = device.getName().toLowerCase();
		// The first matching substring wins, so a name containing two brand strings reports the
		// earlier one. Any name containing "lg", such as "bulgaria tv", counts as that brand.
		// toLowerCase uses the default locale, which the lint suppression allows.
		if(deviceName.contains("samsung")){
			CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
					.setCategory("device_connection")
					.setAction("device_brand")
					.setLabel("samsung")
					.build());
		}else if(deviceName.contains("lg")){
			CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
					.setCategory("device_connection")
					.setAction("device_brand")
					.setLabel("lg")
					.build());
		}else if(deviceName.contains("sharp")){
			CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
					.setCategory("device_connection")
					.setAction("device_brand")
					.setLabel("sharp")
					.build());
		}else if(deviceName.contains("panasonic")){
			CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
					.setCategory("device_connection")
					.setAction("device_brand")
					.setLabel("panasonic")
					.build());
		}else if(deviceName.contains("philips")){
			CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
					.setCategory("device_connection")
					.setAction("device_brand")
					.setLabel("philips")
					.build());
		}else{
			CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
					.setCategory("device_connection")
					.setAction("device_brand")
					.setLabel("other")
					.build());
		}
	}
	
	private void connectChromecast(StreamDevice device, StreamDevice.DEVICE_TYPE prevType){
		// The type is set before the teardown branches, so anything that reads it afterwards
		// already sees CHROMECAST.
		CastItApplication.setDeviceType(StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST);
    	List<RouteInfo> routes = CastItApplication.getCastController().getRoutes();
    	PlayerControlsFragment currentPlayer = PlayerManager.getInstance(fragmentManager).getCurrentPlayer();

    	// From local, the connected flag is set when the player bar is hidden or an outside media
    	// URI is present; otherwise the selection is refreshed. From the other two types only the
    	// bar is checked. From APPLE no branch runs.
    	if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL){
    		if((currentPlayer != null && currentPlayer.isBarHidden()) || CastItMain.mediaUri != null){
    			CastItApplication.setConnected(true);
    		}else{
    			// Refresh selection
        		CastMediaManager.refreshSelection(true);
    		}
    	}else
    	if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP){
    		CastItApplication.getCastManager().stop();
    		CastItApplication.getCastManager().reset();
    		if(currentPlayer != null && currentPlayer.isBarHidden()){
    			CastItApplication.setConnected(true);
    		}else{
    			// Refresh selection
        		CastMediaManager.refreshSelection(true);
    		}
    	}else
    	if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST){
    		CastItApplication.getCastController().disconnect();
    		if(currentPlayer != null && currentPlayer.isBarHidden()){
    			CastItApplication.setConnected(true);
    		}else{
    			// Refresh selection
        		CastMediaManager.refreshSelection(true);
    		}
    	}	
    	
		// contentEquals is an exact, case-sensitive match, and every matching route is passed to
		// the callback with a null router. If no route matches, nothing is selected, but the type
		// stays CHROMECAST and the event is still sent.
		for (RouteInfo route : routes) {
			if(route.getName().contentEquals(device.getName())){
				// Select route and connect device
				CastItApplication.getCastController().getCallback().onRouteSelected(null, route);
			}
		}
		
		// Track:  type of connection
		CastItApplication.getGlobalTracker().send(new HitBuilders.EventBuilder()
				.setCategory("device_connection")
				.setAction("device_type")
				.setLabel("chromecast_connection")
				.build());	
	}
	
	/**
	 * Handle connection depending on StreamDevice type
	 * @param device device to connect
	 */
	final void connectDevice(StreamDevice device) {
		
		// A null device changes nothing, not even the current title.
		if(device == null){
			return;
		}
		
		//capture current device type before reset
		StreamDevice.DEVICE_TYPE prevType = CastItApplication.getDeviceType();
		CastItApplication.setCastDeviceType(prevType);
		
		// The title is set before dispatch, and show() later reads it to choose the dialog icon.
		CastItApplication.setCurrentTitle(device.getName());
		switch (device.getType()) {
		case DEVICE_TYPE_CHROMECAST:
			connectChromecast(device, prevType);
			break;
		case DEVICE_TYPE_UPNP:
			connectUpnp(device, prevType);
			break;
		case DEVICE_TYPE_LOCAL:
			resetToLocal(prevType);
			break;
		case DEVICE_TYPE_APPLE:
			// APPLE only records the type and does no teardown of the previous device.
			CastItApplication.setDeviceType(StreamDevice.DEVICE_TYPE.DEVICE_TYPE_APPLE);
			break;
		}
		// These two steps run for every device type, local included.
		deselectCurrentMedia();
		
		resumeLocalPlayback();
	}
	
	private void connectUpnp(StreamDevice streamDevice, StreamDevice.DEVICE_TYPE prevType){

		// The manager is stopped and the type set before the device is checked, so a null UPnP
		// device returns with the type already UPNP and no event sent. The cast to
		// UpnpStreamDevice throws ClassCastException for any other subclass.
		CastItApplication.getCastManager().stop();
		CastItApplication.setDeviceType(StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP);
		RemoteDevice device = ((UpnpStreamDevice) streamDevice).getUpnpDevice();
		if(device == null){
			return;
		}
		
		PlayerManager playerManager = PlayerManager.getInstance(fragmentManager);
		PlayerControlsFragment currentPlayer = playerManager.getCurrentPlayer();
		// The same pattern as in connectChromecast: stop the previous link, then either mark the
		// app connected if the bar is hidden or refresh the selection.
		if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL){
			if(currentPlayer != null && currentPlayer.isBarHidden()){
				CastItApplication.setConnected(true);
			}else{
				// Refresh selection
				CastMediaManager.refreshSelection(true);
			}
		}else
		if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST){
			CastItApplication.getCastController().stopMedia();
			CastItApplication.getCastController().disconnect();
	    		if(currentPlayer != null && currentPlayer.isBarHidden()){
	    			CastItApplication.setConnected(true);
	    		}else{
	    			// Refresh selection
	        		CastMediaManager.refreshSelection(true);
	    		}
		}else
		if(prevType == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP){
			CastItApplication.getCastManager().stopMedia();
			CastItApplication.getCastManager().stop();
	    		if(currentPlayer != null && currentPlayer.isBarHidden()){
	    			CastItApplication.setConnected(true);
	    		}else{
	    			// Refresh selection
	        		CastMediaManager.refreshSelection(true);
	    		}
		}
			
		
		// UPDATE PLAYBACK MANAGER WITH DEVICE SERVICES
		UDAServiceType serviceType = new UDAServiceType("AVTransport");
		// AVTransport is required before any service is handed over; if it is missing, neither
		// service is updated.
		org.teleal.cling.model.meta.Service service = device.findService(serviceType);
		
		ServiceType renderingServiceId = new ServiceType("schemas-upnp-org", "RenderingControl");
		org.teleal.cling.model.meta.Service renderingService = device.findService(renderingServiceId);
		
		if(service != null) {
			CastItApplication.getCastManager().setAVTransportService(service);
			// The rendering service is kept only if it has both SetVolume and GetVolume; otherwise
			// it is set to null, so volume control from an earlier renderer does not carry over.
			if(renderingService != null && renderingService.getAction("SetVolume") != null && renderingService.getAction("GetVolume") != null ){
				CastItApplication.getCastManager().setRenderingControlService(renderingService);
			}else{
				CastItApplication.getCastManager().setRenderingControlService(null);
			}
		}
		
		trackUpnpConnection(streamDevice);
		
	}
	
	/**
	 * trigger hide in 50 ms
	 */
	final void scheduleHide() {
		// Each call creates a new Timer, and its task runs on the timer's background thread after
		// 50 ms.
		Timer closeTimer = new Timer();
        closeTimer.schedule(new DialogDismissTask(this), 50);
	}
	
	/**
	 * make sure we are refreshing UI on UI thread
	 */
	final void refreshOnUiThread(){
		// The activity becomes null once the dialog detaches, so a refresh asked for after that
		// does nothing.
		if(activity != null){
			activity.runOnUiThread(new NotifyAdapterRunnable(this));
		}	
	}
	
	/**
	 * Deselect current selected media
	 */
	private void deselectCurrentMedia() {
		
		// getCurrentIndex must be a valid index into the non-empty media list, or get throws.
		if(CastMediaManager.getMediaList() != null && CastMediaManager.getMediaList().size() > 0){
    		CastMedia currentMedia = CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex());
    		if(currentMedia != null){
    			currentMedia.setSelected(false);
    			// The listener is told to refresh only when an item was actually deselected.
    			CastItApplication.connectionListener.onRefresh();	
    		}
    	}
	}
	
	/**
	 * Refresh connection with local player
	 */
	private void resumeLocalPlayback() {
		
		// Cached files are deleted on every device switch, before the player is reset.
		CastMediaManager.deleteCachedFiles();

		PlayerManager playerManager = PlayerManager.getInstance(fragmentManager);
		PlayerControlsFragment currentPlayer = playerManager.getCurrentPlayer();
		if(currentPlayer != null){
			currentPlayer.showBar();
		}
		playerManager.hidePlayer();
		// The per-type routines may have set connected to true. In that case this clears it,
		// resets the playlist index to -1 and restarts a player after a delay.
		if(CastItApplication.isConnected()){
			CastItApplication.setConnected(false);
			CastMediaManager.setPlaylistIndex(-1);
			
			// An outside media URI switches to the outside_video player and binds its click
			// listener 300 ms later; otherwise the player type is chosen 100 ms later. new
			// Handler() uses the calling thread's looper.
			if(CastItMain.mediaUri != null){
				// Outside video
				playerManager.switchPlayer(PlayerManager.PLAYER_TYPE.outside_video);
				PlayerControlsFragment controls = playerManager.getCurrentPlayer();
				if(controls != null){
		    		new Handler().postDelayed(new BindClickListenerRunnable(this, controls), 300);
				}
			}else{
				new Handler().postDelayed(new PlayerTypeRunnable(this, playerManager), 100);
			}
		}
	}

	/**
	 * Connect the default device
	 */
	public void connectDefaultDevice() {
		// Don't reset anything if a video is being played locally from outside
		if(CastItMain.mediaUri == null){
			CastItMain.mediaUri = null;
			
			// Device 0 is connected and then marked selected. With an empty list getDevice(0) may
			// give null, which connectDevice ignores, and selectDevice returns early.
			connectDevice(deviceAdapter.getDevice(0));
			selectDevice(0);
			refreshOnUiThread();
			
			// Update Custom Icon if needed
			if(CastItMain.deviceIcon != null){
				// Fewer than two devices gives the disabled icon; for example a list holding only
				// one device shows it as disabled.
				if(CastItApplication.getDevices().size() < 2){
					CastItMain.deviceIcon.setImageResource(R.drawable.disabled_casting_selector);
				}else{
					CastItMain.deviceIcon.setImageResource(R.drawable.pending_casting_selector);
				}
			}
			
			deselectCurrentMedia();
		}
	}
	
	public void setClickListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_selection_dialog);
		icon = (ImageView)findViewById(R.id.item_img);
		// The touch-to-close listener is attached through a runnable posted 500 ms after the
		// dialog is created.
		new Handler().postDelayed(new RootTouchListenerRunnable(this), 500);
		LinearLayout rootView = (LinearLayout)findViewById(R.id.device_dialog);
		// The empty-area click listener and the item click listener below both get this dialog.
		rootView.setOnClickListener(new DialogEmptyClickListener(this));
		ListView deviceList = (ListView) findViewById(R.id.devices_list);
		deviceList.setAdapter(deviceAdapter);
		deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the activity makes refreshOnUiThread a no-op after the dialog is detached.
		activity = null;
	}
	
	@Override
	public void show() {
		super.show();
		// Update device icon in dialog
		if(CastItApplication.getCurrentTitle().equalsIgnoreCase("") || CastItApplication.getCurrentTitle().equalsIgnoreCase(context.getResources().getString(R.string.this_device))){
			icon.setImageResource(R.drawable.ic_cast_tap);
		}else{
			icon.setImageResource(R.drawable.ic_casting_tap);
		}
	}
	
}
