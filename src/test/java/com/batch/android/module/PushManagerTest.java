/*
 * Robolectric tests of PushManager at Batch start. One checks that pending notification types
 * reach the push query's nty bitmask, bit by bit for every PushNotificationType. The other sets a
 * sender id with GCM absent. It checks that exactly one error naming GCM is logged under the Batch
 * tag and that no log mentions a push token. tearDown stops Batch and nulls token and pending
 * types so the next test finds them unset.
 */
package com.batch.android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.batch.android.Batch;
import com.batch.android.Config;
import com.batch.android.PushNotificationType;
import com.batch.android.query.PushQuery;

import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class PushManagerTest {

    private final PushManager pushManager = PushManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Batch.setConfig(new Config("test-key"));
    }

    @After
    public void tearDown() {
        Batch.onStop(activity);
        pushManager.token = null;
        pushManager.pendingNotificationTypes = null;
    }

    @Test
    public void savedNotificationTypesAreReadBackByThePushQuery() throws Exception {
        EnumSet<PushNotificationType> types = EnumSet.of(PushNotificationType.ALERT, PushNotificationType.VIBRATE);
        pushManager.pendingNotificationTypes = types;
        Batch.onStart(activity);

        // The query is built after onStart, so it reads the types back after the start has handled
        // them.
        int sent = new PushQuery(activity, "token").toJson().getInt("nty");
        for (PushNotificationType type : PushNotificationType.values()) {
            int bit = PushNotificationType.toValue(EnumSet.of(type));
            // A type counts as sent only if its bit is non-zero and fully set in nty. For a bit of
            // 4 and an nty of 6, 6 & 4 is 4, so it is sent. A zero bit always reads as not sent,
            // so such a type must be absent from the set.
            assertEquals(type.name(), types.contains(type), bit != 0 && (sent & bit) == bit);
        }
    }

    @Test
    public void registrationStopsWithItsErrorWhenGcmIsAbsent() {
        // Here the token field holds a sender id, so starting Batch attempts a GCM registration.
        pushManager.token = "sender-id";
        Batch.onStart(activity);

        List<String> errors = ShadowLog.getLogsForTag("Batch").stream()
                .filter(log -> log.type == Log.ERROR).map(log -> log.msg).collect(Collectors.toList());
        // Exactly one error: registration stops at the first failure rather than logging again.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("Unable to use GCM"));
        // No Batch log line at any level may mention a push token.
        assertTrue(ShadowLog.getLogsForTag("Batch").stream().noneMatch(log -> log.msg.contains("push token")));
    }
}
