/*
 * Drives MainActivity under Robolectric and checks the start screen, the privacy policy dialog,
 * the boost tile, the settings drop-down and preferences dialog, and the ad calls. Each test
 * launches the activity through start, which first sends a sticky battery broadcast so a level is
 * there during setup. The static helpers battery, start and background are also used by the other
 * test classes. Results are read from Robolectric shadows: started activities and services, the
 * latest dialog, popup and toast, and the log.
 */
package com.zennebex.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharePref pref = new SharePref(app);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /**
     * Carries only EXTRA_LEVEL with no scale, and the tests expect that level shown as is, so 57
     * reads "57 %".
     */
    static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level);
    }

    static MainActivity start(int level) {
        // Sticky, so receivers registered later, during the activity's setup, still get this
        // intent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(level));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static int background(View view) {
        // Gives the resource id the drawable was loaded from, so icons are compared by their
        // mipmap id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startShowsDateBatteryIconsVolumesAndStartsService() {
        // Stored before start so the activity reads these values while it sets up; timeout index 3
        // is the 120000 ms step, hence the two-minute icon.
        pref.setWifi(true);
        pref.setTimeout(3);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        MainActivity activity = start(57);

        // Built with the same pattern and default locale, so it matches on the day the test runs.
        assertEquals(new SimpleDateFormat("EEE, MMM d").format(new Date()), activity.show_date.getText().toString());
        assertEquals("57 %", activity.battery_percentage.getText().toString());
        assertEquals(R.mipmap.level_half, shadowOf(activity.battery_image.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_wifi_enabled, background(activity.wifi_image));
        assertEquals(R.mipmap.ic_bluetooth, background(activity.bluetooth_image));
        assertEquals(R.mipmap.ic_screen_2m, background(activity.time_out));
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.seekBar_media)).getProgress());
        assertEquals(BatterySaverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private Dialog shownPolicy() {
        // After a start, the latest dialog is expected to be the policy dialog, still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void policyAcceptedWithDontShowAgainIsNotShownAgain() {
        start(50);
        Dialog dialog = shownPolicy();
        ((CheckBox) dialog.findViewById(R.id.dontshowagainpolicy)).setChecked(true);
        dialog.findViewById(R.id.acceptPolicy).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(pref.isPolicyRead());
        start(50);
        // The second start opens no new dialog, so the latest dialog is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void policyAcceptedUntickedOnlyCloses() {
        MainActivity activity = start(50);
        Dialog dialog = shownPolicy();
        dialog.findViewById(R.id.acceptPolicy).performClick();

        assertFalse(dialog.isShowing());
        // Accepting without the tick closes the dialog but stores nothing and keeps the activity
        // running.
        assertFalse(pref.isPolicyRead());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void policyDeclineFinishes() {
        MainActivity activity = start(50);
        Dialog dialog = shownPolicy();
        dialog.findViewById(R.id.declinePolicy).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyLinkOpensPrivacyPolicy() {
        MainActivity activity = start(50);
        Dialog dialog = shownPolicy();
        TextView text = dialog.findViewById(R.id.policy_tv);
        Spanned spanned = (Spanned) text.getText();
        // links[0] assumes the policy text holds at least one clickable span.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("Privacy policy", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // Clicking the span closes the dialog, starts PrivacyPolicyActivity and finishes
        // MainActivity.
        links[0].onClick(text);

        assertFalse(dialog.isShowing());
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boostTileOpensBoostScreenThenSaysHealthySixTimes() {
        MainActivity activity = start(50);
        // Over eight taps, taps 0 and 7 open the boost screen and taps 1 to 6 each show the
        // "Healthy!" toast, so six toasts are counted.
        for (int tap = 0; tap < 8; tap++) {
            activity.boost_button.performClick();
            // getNextStartedActivity removes the intent it returns, so each tap sees only its own
            // start, or null when there is none.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (tap == 0 || tap == 7) {
                assertEquals(PowerBoostActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
            }
        }
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals("Healthy!", ShadowToast.getTextOfLatestToast());
    }

    private void dropDownEntry(MainActivity activity, int id) {
        // Opens the drop-down and checks that clicking an entry also dismisses it.
        activity.setting_button.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void settingsDropDownEntriesStartTheirActionsAndClose() {
        MainActivity activity = start(50);
        Object[][] entryAndAction = {{R.id.system_settings, Settings.ACTION_SETTINGS},
                {R.id.more, Intent.ACTION_VIEW}, {R.id.share, Intent.ACTION_SEND}};
        for (Object[] row : entryAndAction) {
            dropDownEntry(activity, (Integer) row[0]);
            assertEquals(row[1], shadowOf(activity).getNextStartedActivity().getAction());
        }
        // The "setting" entry opens an AlertDialog that holds the fully-charged checkbox.
        assertTrue(preferences(activity).findViewById(R.id.fully_charged).isShown());
    }

    private AlertDialog preferences(MainActivity activity) {
        dropDownEntry(activity, R.id.setting);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void preferencesCheckboxShowsAndSavesChargeFlag() {
        // Set to false before start so the checkbox shows it unticked; each later click writes the
        // box's new state.
        pref.setChargeStates(false);
        CheckBox box = preferences(start(50)).findViewById(R.id.fully_charged);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(pref.getChargeState());
        box.performClick();
        assertFalse(pref.getChargeState());
    }

    @Test
    public void preferencesEntriesOpenStorePagesAndClose() {
        MainActivity activity = start(50);
        // The first two entries open store pages, checked by the path of the intent's data; close
        // starts nothing, and every entry dismisses the dialog.
        Object[][] entryAndPage = {{R.id.moreapps, "/store/apps/developer"},
                {R.id.rateapp, "/store/apps/details"}, {R.id.close, null}};
        for (Object[] row : entryAndPage) {
            AlertDialog dialog = preferences(activity);
            dialog.findViewById((Integer) row[0]).performClick();
            assertFalse(dialog.isShowing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(row[1], started == null ? null : started.getData().getPath());
        }
    }

    @Test
    public void everySecondHandledTapCachesAndShowsAnAd() {
        MainActivity activity = start(50);
        for (int tap = 1; tap <= 4; tap++) {
            // ShadowLog keeps every entry of the test, so the count is a running total.
            activity.recorder.performClick();
            int shown = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdBuddiz")) {
                shown += item.msg.startsWith("cacheAds") ? 1 : 0;
                shown += item.msg.startsWith("showAd") ? 1 : 0;
            }
            // tap / 2 * 2 gives 0, 2, 2, 4 for taps 1 to 4: every second tap adds one cacheAds
            // line and one showAd line.
            assertEquals(tap / 2 * 2, shown);
        }
    }
}
