/*
 * Tests the save flow of the skin screen. Download first asks for storage permission, then opens
 * the save dialog (rate_dialog) with gallery and install buttons. Gallery writes a 64-pixel-wide
 * PNG to Download/Skins, and install writes it into the game's folder and edits the game's options
 * file. Other tests cover a write that fails, storage that is not mounted, a game that is absent
 * and an options file that is missing. Storage state, permissions and the installed package are
 * set through Robolectric shadows before the skin is opened.
 */
package app.almedex.horror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import app.almedex.horror.maain.stealer.ActivitySkinStealerss;

import com.appodeal.ads.Appodeal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class SaveSkinTest extends AppTestBase {

    /**
     * The colour every test expects at pixel (10, 10) of the first bundled skin, both in the
     * gallery PNG and in the installed file.
     */
    private static final String ZOMBIE = "#558B2F";

    /** Opens the skin with the storage permission granted and the storage mounted. */
    private ActivitySkinStealerss openSkinWithPermission() throws Exception {
        // Without this set-up, download would request permission rather than open the save dialog,
        // as the first test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return openBundledSkin();
    }

    /**
     * Taps download, then the given button in rate_dialog, the save dialog.
     */
    private static void tapInSaveDialog(ActivitySkinStealerss screen, int button) {
        screen.findViewById(R.id.download).performClick();
        tapInDialog(screen, "rate_dialog", button);
    }

    private static void assertConfirmDialog(int title, int message) {
        // Found through ShadowDialog's latest dialog rather than by a fragment tag.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(shown.getContext().getString(title), ((TextView) shown.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(shown.getContext().getString(message),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }

    private static Bitmap decode(File png) throws Exception {
        try (FileInputStream in = new FileInputStream(png)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * A path inside the game's folder on external storage, where install is expected to write
     * custom.png and edit options.txt.
     */
    private static File game(String name) {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/" + name);
    }

    /**
     * Registers the game's package with the shadow package manager, so the app sees the game as
     * installed.
     */
    private void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        shadowOf(context.getPackageManager()).installPackage(game);
    }

    @Test
    public void downloadAsksForStorageAndOpensTheSaveDialogOnlyWhenGrantedAfterAReadyAd() throws Exception {
        ActivitySkinStealerss screen = openBundledSkin();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With no permission granted, download requests both storage permissions under code 200; a
        // denied result toasts permission_denied and opens no dialog.
        screen.findViewById(R.id.download).performClick();
        assertEquals(200, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(200, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(context.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(screen, "rate_dialog"));

        // A granted result with an ad ready should show the interstitial first, so canShow turns
        // false, and then the save dialog.
        Appodeal.setInterstitialReady(true);
        screen.onRequestPermissionsResult(200, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(Appodeal.canShow(Appodeal.INTERSTITIAL));
        assertNotNull(dialog(screen, "rate_dialog"));
    }

    @Test
    public void galleryWritesThePngAndTheSecondSaveAsksForARating() throws Exception {
        ActivitySkinStealerss screen = openSkinWithPermission();

        // First save: one file named custom followed by digits, 64 pixels wide and in the zombie
        // colour, plus the skin_save text, with no rating prompt yet.
        tapInSaveDialog(screen, R.id.gallery);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download/Skins").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("custom\\d+\\.png"));
        Bitmap png = decode(saved[0]);
        assertEquals(64, png.getWidth());
        assertEquals(Color.parseColor(ZOMBIE), png.getPixel(10, 10));
        assertTrue(showsText(screen, context.getString(R.string.skin_save)));
        assertNull(dialog(screen, "rate_dialog"));
        assertNull(dialog(screen, "nice_dialog"));

        // The second save brings up nice_dialog, the rating prompt.
        tapInSaveDialog(screen, R.id.gallery);
        assertNotNull(dialog(screen, "nice_dialog"));
    }

    @Test
    public void aWriteThatFailsOrNoStorageShowsTheConfirmDialog() throws Exception {
        ActivitySkinStealerss screen = openSkinWithPermission();
        // A plain file named Skins sits where the folder should be, so the write fails: the
        // confirm dialog shows file_not_saved with error_download_description, and rate_dialog
        // stays open.
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        new FileWriter(new File(download, "Skins")).close();

        tapInSaveDialog(screen, R.id.gallery);
        assertConfirmDialog(R.string.file_not_saved, R.string.error_download_description);
        assertNotNull(dialog(screen, "rate_dialog"));

        // With storage unmounted, the gallery button in the still-open rate_dialog gives
        // error_download_description2 instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        dialog(screen, "rate_dialog").getView().findViewById(R.id.gallery).performClick();
        assertConfirmDialog(R.string.file_not_saved, R.string.error_download_description2);
    }

    @Test
    public void installWithoutTheGameShowsTheErrorBar() throws Exception {
        // Game not installed: install shows mine_not_install, closes rate_dialog and writes no
        // custom.png.
        ActivitySkinStealerss screen = openSkinWithPermission();

        tapInSaveDialog(screen, R.id.install);

        assertTrue(showsText(screen, context.getString(R.string.mine_not_install)));
        assertNull(dialog(screen, "rate_dialog"));
        assertFalse(game("custom.png").exists());
    }

    @Test
    public void installWritesTheSkinAndSwitchesTheGamesOptionsToIt() throws Exception {
        installGame();
        // The options file holds key:value lines; install should set game_skintypefull and
        // game_lastcustomskinnew to Standard_Custom and leave the other lines, and their order, as
        // they were.
        game("").mkdirs();
        Files.write(game("options.txt").toPath(),
                "mp_username:Steve\ngame_skintypefull:Standard_Steve\ngame_lastcustomskinnew:\ngfx_viewdistance:96\n".getBytes());
        ActivitySkinStealerss screen = openSkinWithPermission();

        tapInSaveDialog(screen, R.id.install);

        assertEquals(Color.parseColor(ZOMBIE), decode(game("custom.png")).getPixel(10, 10));
        List<String> options = Files.readAllLines(game("options.txt").toPath());
        assertEquals(Arrays.asList("mp_username:Steve", "game_skintypefull:Standard_Custom",
                "game_lastcustomskinnew:Standard_Custom", "gfx_viewdistance:96"), options);
        assertTrue(showsText(screen, context.getString(R.string.skin_inst_mine)));
        assertNull(dialog(screen, "rate_dialog"));
    }

    @Test
    public void installWithoutTheGamesOptionsShowsTheConfirmDialog() throws Exception {
        // Game installed but without options.txt: custom.png is still written, then the confirm
        // dialog shows error with skin_not_installed, and no options file is created.
        installGame();
        ActivitySkinStealerss screen = openSkinWithPermission();

        tapInSaveDialog(screen, R.id.install);

        assertConfirmDialog(R.string.error, R.string.skin_not_installed);
        assertTrue(game("custom.png").exists());
        assertFalse(game("options.txt").exists());
    }
}
