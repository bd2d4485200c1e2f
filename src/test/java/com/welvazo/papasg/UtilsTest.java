/*
 * Launches Bridge before each test, then calls Utils directly, as the game would. Effects are
 * checked through what Robolectric records: started intents, the latest dialog or recognizer, and
 * log messages read back through Host. Work that goes through the main thread needs idle() before
 * its effects can be seen, and most assertions compare exact log lines in the order they were
 * written.
 */
package com.welvazo.papasg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.alnelor.sdk.papa2.Bridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static com.alnelor.testing.Host.idle;
import static com.alnelor.testing.Host.logs;
import static com.alnelor.testing.Host.received;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs the game starts through Utils, with Bridge as Unity's running activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private Bridge bridge;
    /**
     * Created before launch runs and never given the Bridge instance.
     */
    private final Utils utils = new Utils();

    @Before
    public void launch() {
        bridge = Robolectric.buildActivity(Bridge.class).setup().get();
    }

    /**
     * Writes a blank size-by-size bitmap as JPEG at quality 90, creating missing parent folders
     * first; the tests need a real, readable image file, not particular pixels.
     */
    private static void writeImage(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void alertDialogOkSendsZeroAndCancelSendsMinusOne() {
        utils.ShowAlertDialogOkCancel("Title", "Quit?", "OK", "Cancel");
        // Running the main looper first lets the dialog exist before getLatestAlertDialog is asked
        // for it.
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        utils.ShowAlertDialogOkCancel("", "Quit?", "OK", "Cancel");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals(Arrays.asList("OnAlertDialogReturn: 0", "OnAlertDialogReturn: -1"), received());
    }

    /**
     * AndroidTakeUserAvatar starts UserAvatar from Bridge; the recorded intent is replayed to
     * build that activity, so userOp arrives just as it was sent.
     */
    private UserAvatar startAvatar(String userOp) {
        utils.AndroidTakeUserAvatar(userOp);
        Intent intent = shadowOf(bridge).getNextStartedActivity();
        return Robolectric.buildActivity(UserAvatar.class, intent).setup().get();
    }

    @Test
    public void takePhotoCropsAndSavesAvatar() throws Exception {
        UserAvatar avatar = startAvatar("TakePhoto");
        Intent camera = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs here, so the test writes the photo at the output path UserAvatar asked
        // for before it reports RESULT_OK.
        writeImage(new File(photo.getPath()), 600);
        shadowOf(avatar).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop must start from the same file the camera wrote.
        assertEquals(photo, crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(cropped.getPath()), 300);
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // Success needs all three at once: a non-empty image.png, Finish sent to the game, and the
        // activity finishing.
        assertTrue(new File(avatar.getExternalFilesDir("/"), "image.png").length() > 0);
        assertEquals(Arrays.asList("OnTakeUserAvatarReturned: Finish"), received());
        assertTrue(avatar.isFinishing());
    }

    @Test
    public void cancelledCameraSendsCancel() {
        UserAvatar avatar = startAvatar("TakePhoto");
        Intent camera = shadowOf(avatar).getNextStartedActivityForResult().intent;
        // No photo is written; RESULT_CANCELED alone must send Cancel and end the activity.
        shadowOf(avatar).receiveResult(camera, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("OnTakeUserAvatarReturned: Cancel"), received());
        assertTrue(avatar.isFinishing());
    }

    @Test
    public void recognizeAudioHandsPcmToRecognizerAndSendsText() throws Exception {
        // Six bytes with a length of 4 means only the first four should reach the recognizer; the
        // rate goes in as the text "16000" and is read back as the int 16000.
        utils.RecognizeAudio(new byte[] {1, 2, 3, 4, 5, 6}, 4, "16000");
        idle();

        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent intent = shadowOf(recognizer).getLastRecognizerIntent();
        assertEquals(16000, intent.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 0));
        assertEquals(1, intent.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 0));
        ParcelFileDescriptor audio = intent.getParcelableExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE);
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(audio)) {
            assertArrayEquals(new byte[] {1, 2, 3, 4}, in.readAllBytes());
        }

        Bundle results = new Bundle();
        // Of the two candidates, only the first one, hello, is sent to the game.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello", "yellow")));
        shadowOf(recognizer).triggerOnResults(results);
        assertEquals(Arrays.asList("OnRecognizeReturned: hello"), received());
    }

    @Test
    public void recognitionErrorSendsEmptyText() {
        utils.RecognizeAudio(new byte[] {1, 2}, 2, "8000");
        idle();

        // Even when nothing matched, the game must still get OnRecognizeReturned, with empty text.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(Arrays.asList("OnRecognizeReturned: "), received());
    }

    @Test
    public void sharePictureSendsImageRequestOnlyForReadableImage() throws Exception {
        // A path to a file that doesn't exist must stop before any request, so no sendReq line of
        // any kind is logged.
        utils.sharePictureToWX(1, new File(bridge.getCacheDir(), "missing.png").getPath());
        idle();
        assertTrue(logs("MicroMsg.SDK.WXApiImplV10").stream().noneMatch(msg -> msg.startsWith("sendReq")));

        File image = new File(bridge.getCacheDir(), "share.jpg");
        writeImage(image, 400);
        utils.sharePictureToWX(1, image.getPath());
        idle();
        // With a readable image the request is made, but the signature check fails under
        // Robolectric, so the test checks the attempt (scene=1, sent=false), not delivery.
        assertTrue(logs("MicroMsg.SDK.WXApiImplV10").contains("sendReq failed for wechat app signature check failed"));
        assertTrue(logs("HRGWechat").stream().anyMatch(msg -> msg.startsWith("sendReq img") && msg.endsWith(" scene=1 sent=false")));
    }

    @Test
    public void customServiceOpensFaqsOnMainThread() throws Exception {
        // A separate thread plays the game thread; nothing is logged until the main looper runs,
        // which shows the FAQ call is posted to the main thread rather than made on the calling
        // one.
        Thread gameThread = new Thread(utils::openCustomService);
        gameThread.start();
        gameThread.join();
        assertTrue(logs("DaikeSupport").isEmpty());

        idle();
        assertEquals(Arrays.asList("startFAQs for Bridge on the main thread"), logs("DaikeSupport"));
    }

    @Test
    public void tongDaoCallsReachSdkWithTheirData() {
        utils.sdkTDLogin("u1");
        // The amount is logged with CNY, although the call passes no currency.
        utils.sdkTDTrackOrder("order-1", 6.0);
        utils.sdkTDSetCustomProperty("{\"vip\":3}");
        utils.sdkTDTrackCustomEvent("level_up", "{\"level\":5,\"map\":\"forest\"}");
        // Of the thirteen arguments, the expected line holds eleven; "store" and 5 do not appear
        // in it.
        utils.sdkTDSetPredefineProperty("Li Lei", "Lei", "Li", "lilei", "li@example.com", "123", 1, 20,
                "http://example.com/a.png", "2000-01-01", "store", 5, "Beijing");
        utils.sdkTDDisplayInAppMessage();
        utils.sdkTDLogout();

        // JSON strings show up as maps, so {"vip":3} is logged as {vip=3}, which proves they were
        // parsed rather than passed along as text.
        assertEquals(Arrays.asList("identify u1", "trackPlaceOrder order-1 6.0 CNY", "identifyCustomProperties {vip=3}",
                "track level_up {level=5, map=forest}",
                "identifyProperties {fullName=Li Lei, firstName=Lei, lastName=Li, userName=lilei, email=li@example.com, "
                        + "phoneNumber=123, gender=1, age=20, avatarUrl=http://example.com/a.png, birthday=2000-01-01, address=Beijing}",
                "displayInAppMessage", "logout"), logs("TongDaoSDK"));
    }

    @Test
    public void malformedTongDaoJsonSendsNothing() {
        // A truncated object and a plain string must each be stopped before the SDK, with the
        // failure logged under TongDao instead.
        utils.sdkTDSetCustomProperty("{\"vip\":");
        utils.sdkTDTrackCustomEvent("level_up", "not json");

        assertTrue(logs("TongDaoSDK").isEmpty());
        assertFalse(logs("TongDao").isEmpty());
    }
}
