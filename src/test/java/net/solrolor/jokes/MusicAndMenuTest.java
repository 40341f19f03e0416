/*
 * Checks the background music and the options menu. It covers MusicService playing, looping and
 * releasing its player, and the switch button and menu items stopping and starting the service. It
 * also covers the about dialog's coloured and linked words, the SMS recommend intent, and the
 * version check against a local HTTP server. Service starts and stops are read from the activity
 * shadow's queues, so each assertion consumes one entry.
 */
package net.solrolor.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MusicAndMenuTest extends AppTest {
    /**
     * The icon shows what the switch would do next: with music on, it shows menu_close_music.
     */
    private static void assertMusic(MainActivity main, boolean on) {
        int icon = shadowOf(((ImageView) main.findViewById(R.id.musicSwitchButton)).getDrawable())
                .getCreatedFromResId();
        assertEquals(on ? R.drawable.menu_close_music : R.drawable.menu_open_music, icon);
        assertEquals(on ? 1 : 0, MainActivity.musicOn);
        // On takes the next started-service intent and off takes the next stopped one; either way
        // it must name MusicService.
        Intent service = on ? shadowOf(main).getNextStartedService()
                : shadowOf(main).getNextStoppedService();
        assertEquals(MusicService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void musicLoopsFromStartAndSwitchAndMenuItemsStopAndStartIt() {
        MainActivity main = start();
        // The service is built from the intent that main started at launch, and startCommand then
        // begins playback.
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        // player is a private field, read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(music.get(), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        music.destroy();
        // After destroy the player is in the END state, meaning it was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        main.findViewById(R.id.musicSwitchButton).performClick();
        assertMusic(main, false);
        main.findViewById(R.id.musicSwitchButton).performClick();
        assertMusic(main, true);
        shadowOf(main).clickMenuItem(R.id.closeMusic);
        assertMusic(main, false);
        shadowOf(main).clickMenuItem(R.id.openMusic);
        assertMusic(main, true);
    }

    private static void assertSmsComposer(Intent intent, MainActivity main) {
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(Uri.parse("smsto:"), intent.getData());
        assertEquals(main.getString(R.string.recommendFriendMessage), intent.getStringExtra("sms_body"));
    }

    @Test
    public void moreOpensTheMenuWhoseAboutDialogColoursAndLinksItsKeyWordsAndRecommendComposesAnSms() {
        MainActivity main = start();
        main.findViewById(R.id.bottom_more).performClick();
        // bottom_more opens the options menu, which has five items.
        assertEquals(5, shadowOf(main).getOptionsMenu().size());
        shadowOf(main).clickMenuItem(R.id.about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spanned message = (Spanned) shadowOf(dialog).getMessage();
        // Three words of the message are coloured and two carry links: the first a mailto on the
        // email string, the second the moreAboutUS address.
        assertEquals(3, message.getSpans(0, message.length(), ForegroundColorSpan.class).length);
        URLSpan[] links = message.getSpans(0, message.length(), URLSpan.class);
        assertEquals("mailto:" + main.getString(R.string.email), links[0].getURL());
        assertEquals(main.getString(R.string.moreAboutUS), links[1].getURL());

        // The dialog's negative button leads to the same SMS intent as the recommend menu item,
        // once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSmsComposer(shadowOf(main).getNextStartedActivity(), main);
        shadowOf(main).clickMenuItem(R.id.recommend);
        assertSmsComposer(shadowOf(main).getNextStartedActivity(), main);
    }

    /** Picks Check version and waits for its dialog or toast. */
    private static String checkVersion(MainActivity main) {
        // Both shadows are reset so a result from an earlier check cannot pass for this one.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        shadowOf(main).clickMenuItem(R.id.checkVesion);
        // The answer comes from a background thread, so the looper is idled in a loop for up to 10
        // seconds until a dialog or toast appears.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                return ShadowToast.getTextOfLatestToast();
            }
        }
        throw new AssertionError("the version check told nothing");
    }

    @Test
    public void checkVersionTellsOfANewerVersionTheNewestOrAFailedFetch() throws Exception {
        MainActivity main = start();
        Uri address = Uri.parse(main.getString(R.string.versionUrl));
        // A one-element array lets the handler lambda see later changes to the published value.
        final String[] published = {"2"};
        // Binds to the port and serves the path taken from versionUrl, answering with whatever
        // published[0] holds.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            byte[] body = published[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            assertEquals(main.getString(R.string.newVersion, 2), checkVersion(main));
            // The trailing newline still parses because the body is trimmed. Since 2 counted as
            // newer and 1 does not, the installed versionCode is 1.
            published[0] = "1\n";
            assertEquals(main.getString(R.string.newestVersion), checkVersion(main));
        } finally {
            server.stop(0);
        }
        // With the server stopped the fetch fails, and the failure toast appears.
        assertEquals(main.getString(R.string.checkVersionFailed), checkVersion(main));
    }
}
