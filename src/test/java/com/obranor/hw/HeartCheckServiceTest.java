/*
 * Starts HeartCheckService under Robolectric and checks the alarm it sets through AlarmManager:
 * the next heartbeat round is due ten seconds on, addressed to HeartCheckReceiver. Destroying the
 * service removes the alarm and sets the break flag on the Server singleton.
 */
package com.obranor.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.obranor.hw.receiver.HeartCheckReceiver;
import com.obranor.hw.service.HeartCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The heartbeat service schedules the next heartbeat round and stops the rounds when stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartCheckServiceTest {

    @Test
    public void schedulesTheNextRoundTenSecondsOnAndCancelsItOnStop() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // startCommand(0, 1) delivers one start with flags 0 and start id 1, which is what makes
        // the service schedule its alarm.
        ServiceController<HeartCheckService> service = Robolectric.buildService(HeartCheckService.class).create().startCommand(0, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Robolectric's clock does not move on its own, so elapsedRealtime here equals the time
        // the alarm was scheduled from, and the sum must match exactly.
        assertEquals(SystemClock.elapsedRealtime() + 10_000, alarm.triggerAtTime);
        assertEquals(HeartCheckReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        service.destroy();
        assertNull(alarms.getNextScheduledAlarm());
        // Stopping the service also sets the Server's break flag.
        assertTrue(Server.getInstance(app).ismBreakConnect());
    }
}
