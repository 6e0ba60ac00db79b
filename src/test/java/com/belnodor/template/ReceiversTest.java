/*
 * Drives the app's broadcast receivers under Robolectric: a server push from the
 * ReplacementServer, JPush custom messages, incoming SMS built as raw PDUs, the SMS delete
 * handler, and boot and connectivity events. Each test sends a broadcast or message and idles the
 * main looper so the receiver runs. It then checks the MediaPlayers created, the notifications
 * posted, the content resolver's inserts and deletes, and the activities started. linkContacts
 * feeds a getconperson reply into CallHelpPresenter so that chosen SMS senders count as linked
 * contacts.
 */
package com.belnodor.template;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.belnodor.template.net.util.HttpNetUtil;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.acty.SuggestActy;
import com.belnodor.template.ui.fragment.presenter.CallHelpPresenter;
import com.belnodor.template.utils.SharedPreferencesUtils;
import com.belnodor.template.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubs.server.ReplacementServer;

/**
 * The receivers, reached through the broadcasts Android (an SMS, a system event) or the JPush
 * stand-in sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer created during the test, in creation order, filled by the listener set in
     * setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // SmsReceiver keeps its player in a static field, so it is cleared here and each test
        // starts without a player left from an earlier one in the same JVM.
        SmsReceiver.mMediaPlayer = null;
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Passes only if exactly one player exists, plays rawId, loops and is started.
     */
    private void assertAlarm(int rawId) {
        assertEquals(1, players.size());
        assertEquals(rawId, shadowOf(players.get(0)).getSourceResId());
        assertTrue(players.get(0).isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void serverPushNotifiesSoundsTheAlarmAndOpensHome() throws Exception {
        // JPushInterface.init in MyApplication: the registration id reaches onRegister
        assertFalse(SpUtils.getString(app, "jpush_id", "").isEmpty());
        // Sets the language preference to the value under which the push alarm below plays
        // request_for_help_english.
        SharedPreferencesUtils.setParam(app, "language", "英文");
        ReplacementServer server = TestServer.server();
        String phone = "13911110001";
        TestServer.login(phone);
        Robolectric.buildActivity(SuggestActy.class).setup();
        JsonObject push = new JsonObject();
        push.addProperty("obj", "push");
        push.addProperty("act", "notification");
        push.addProperty("content", "王五向您求救");
        server.push(server.userByPhone(phone), push);
        // The push arrives asynchronously, so this polls for up to 5 s until the notification is
        // posted. The idle after it runs whatever posting it queued.
        TestServer.waitUntil(() -> notifications().size() == 1, 5000);
        shadowOf(getMainLooper()).idle();

        Notification n = notifications().get(0);
        assertEquals("生命宝标", shadowOf(n).getContentTitle());
        assertAlarm(R.raw.request_for_help_english);
        // Sending the content intent must open HomeActy with the push text as the JPush alert
        // extra and release the player, leaving it in state END.
        n.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActy.class.getName(), opened.getComponent().getClassName());
        assertEquals("王五向您求救", opened.getStringExtra("cn.jpush.android.ALERT"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState()); // opening it stops the alarm
        // Dismissing the notification through its delete intent also starts HomeActy.
        n.deleteIntent.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(HomeActy.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Broadcasts a JPush custom message limited to this app's package, then idles the main looper
     * so the receiver handles it before the caller's asserts.
     */
    private void pushMessage(String message) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EVENT, JPushInterface.EVENT_MESSAGE)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void customMessageSoundsTheAlarmOnlyForRescue() {
        pushMessage("");
        pushMessage("有人求救");
        // Neither the empty message nor the second call's text created a player. Only the third
        // message sounds the looping request_for_help alarm.
        assertEquals(0, players.size());
        pushMessage("请速来抢救");
        assertAlarm(R.raw.request_for_help);
    }

    /** A GSM SMS-DELIVER PDU in UCS-2. */
    private static byte[] pdu(String from, String body) {
        // Writes, in order: a zero SMSC length, first octet 4, the sender's digit count, its type
        // (0x91 with a leading plus, else 0x81), the digits as swapped semi-octets, protocol 0,
        // coding 8 for UCS-2, seven fixed bytes, the body length and the UTF-16BE body.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        out.write(0);
        out.write(4);
        out.write(digits.length());
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        // Example: +8613800000003 has 13 digits and gets an F pad. The pairs 86, 13 and 80 are
        // written as 0x68, 0x31 and 0x08, low digit first, and the last pair 3F becomes 0xF3.
        String padded = digits.length() % 2 == 1 ? digits + "F" : digits;
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(0);
        out.write(8);
        out.write(new byte[] {0x42, 0x10, 0x51, 0x21, 0x43, 0, 0}, 0, 7);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The length counts bytes, two per UCS-2 character, so a 20-character body gives 40.
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    /**
     * Broadcasts SMS_RECEIVED with one PDU in the pdus extra, then idles the looper so the
     * receiver runs.
     */
    private void receiveSms(String from, String body) {
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu(from, body)}));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void smsIsStoredNotifiedAndHelpFromALinkedContactSoundsTheAlarm() throws Exception {
        // Makes these two numbers linked contacts. The first sender below, ending in 0003, is not
        // one of them.
        linkContacts("13800000001", "13800000002");
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());

        // An SMS from an unlinked number is stored with its sender and body and raises one
        // notification, but plays no alarm.
        receiveSms("+8613800000003", "李四在公园向您紧急呼救，请打电话询问吧");
        assertEquals(0, players.size());
        ContentValues stored = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("+8613800000003", stored.getAsString("address"));
        assertEquals("李四在公园向您紧急呼救，请打电话询问吧", stored.getAsString("body"));
        assertEquals(1, notifications().size());
        assertEquals("短信接收", shadowOf(notifications().get(0)).getContentTitle());

        // An SMS from a linked contact starts the alarm, while the notification count stays at
        // one.
        receiveSms("+8613800000002", "张三在公园向您紧急呼救，请打电话询问吧");
        assertAlarm(R.raw.request_for_help);
        assertEquals(1, notifications().size());
        // A further SMS while the alarm plays creates no second player, yet it is still stored,
        // making three inserts in all.
        receiveSms("+8613800000001", "紧急呼救");
        assertEquals(1, players.size());
        assertEquals(3, resolver.getInsertStatements().size());

        // The single notification now opens HomeActy with the latest SMS body.
        notifications().get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActy.class.getName(), opened.getComponent().getClassName());
        assertEquals("紧急呼救", opened.getStringExtra("body"));

        // An SMS_RECEIVED broadcast without pdus stores nothing.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        shadowOf(getMainLooper()).idle();
        assertEquals(3, resolver.getInsertStatements().size());
    }

    @Test
    public void aLongSmsInPartsIsOneMessage() throws Exception {
        // Two PDUs from one sender in a single broadcast must be stored as one message, with the
        // parts joined in order, and must sound the alarm once.
        linkContacts("13800000002");
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
                new Object[] {pdu("+8613800000002", "张三在公园向您紧急"), pdu("+8613800000002", "呼救，请打电话询问吧")}));
        shadowOf(getMainLooper()).idle();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals("张三在公园向您紧急呼救，请打电话询问吧", resolver.getInsertStatements().get(0).getContentValues().getAsString("body"));
        assertAlarm(R.raw.request_for_help);
    }

    /** The linked contacts' phones, as the help request's getconperson reply brings them. */
    private void linkContacts(String... phones) throws Exception {
        // Wraps the reply as a what=102 Message, the code APIConnection uses for received frames.
        // For 13800000001 and 13800000002, String.join builds the data array
        // ["13800000001","13800000002"].
        new CallHelpPresenter().receiveMessage(Message.obtain(null, 102, new com.jalnelia.sdk.JSONObject(
                "{\"obj\":\"user\",\"act\":\"getconperson\",\"data\":[\"" + String.join("\",\"", phones) + "\"]}")));
    }

    @Test
    public void smsHandlerDeletesTheMessageItsItemNames() {
        Message msg = Message.obtain();
        msg.obj = new Gson().fromJson("{\"id\":7}", MessageItem.class);
        new SMSHandler(app).handleMessage(msg);
        assertEquals("content://sms/7", shadowOf(app.getContentResolver()).getDeletedUris().get(0).toString());
    }

    @Test
    public void systemAndNetworkEventsReachTheirReceivers() {
        // The boot broadcast must reach SystemEventReceiver, which shows as its log line under tag
        // aaaaa.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("aaaaa").stream().anyMatch(l -> "SystemEventReceiver".equals(l.msg)));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast leaves HttpNetUtil reporting
        // disconnected. With a connected Wi-Fi network, it reports connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertFalse(HttpNetUtil.isConnected());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertTrue(HttpNetUtil.isConnected());
    }
}
