package com.batch.android.module;

import com.batch.android.CodeErrorInfos;
import com.batch.android.FailReason;
import com.batch.android.Offer;
import com.batch.android.runtime.OfferListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands offers to the application's redeemer and callback, and keeps the ones nobody takes
 */
public final class OfferModule extends Module implements OfferListener {

    /////////////////////////////////////

    private static final OfferStore offerStore = new OfferStore();

    /**
     * The application's redeem-code callback, may be null
     */
    RedeemCodeListener callback;

    /**
     * The application's automatic redeemer, may be null
     */
    AutomaticRedeemer automaticRedeemer;

    /////////////////////////////////////

    /**
     * The process-wide store of offers saved for later
     */
    static OfferStore getOfferStore() {
        // One store for the process, whichever module instance asks.
        return offerStore;
    }

    /**
     * Send an offer to the automatic redeemer on the UI thread, or save it for later
     */
    public void sendOffer(Offer offer) {
        // runtimeManager has to be set by onRuntimeReady first; the dispatch runs on the UI
        // thread, since sendStart calls this from a background task.
        runtimeManager.runOnUiThread(new OfferDispatchRunnable(this, offer));
    }

    @Override
    public void onOffer(Offer offer) {
        // Offers that reach the listener are kept in the shared store rather than handed out.
        getOfferStore().store(offer);
    }

    /////////////////////////////////////

    /**
     * Receives the steps of a code redemption
     */
    public interface RedeemCodeListener {
        void onRedeemCodeStarted(String code);

        void onRedeemCodeSuccess(String code, Offer offer);

        void onRedeemCodeFailed(String code, FailReason reason, CodeErrorInfos infos);
    }

    /**
     * Redeems offers as they arrive
     */
    public interface AutomaticRedeemer {
        void redeem(Offer offer);
    }

    /**
     * Offers saved for later, in memory
     */
    static final class OfferStore {
        /**
         * Copy-on-write, so offers can be added from any thread while others read the list.
         */
        private final List<Offer> offers = new CopyOnWriteArrayList<Offer>();

        void store(Offer offer) {
            offers.add(offer);
        }
    }
}
