/*
 * A dialog with two buttons that each write the shared ActivitySkinStealerss.skinBitmap to
 * external storage as a PNG. The gallery button saves a randomly numbered copy under
 * Download/Skins. The install button first checks that the game package is installed. It then
 * overwrites the game's custom.png and rewrites two keys in its options.txt through
 * replaceLineInFile. Both successful paths bump the static App.savedCount, which is shared between
 * them, and then dismiss the dialog. Failures show a ConfirmDialog or a red Flashbar instead.
 */
package app.almedex.horror.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.almedex.horror.App;
import app.almedex.horror.R;
import app.almedex.horror.dialog2.ConfirmDialog;
import app.almedex.horror.maain.stealer.ActivitySkinStealerss;

import com.andrognito.flashbar.Flashbar;
import com.andrognito.flashbar.anim.FlashAnim;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SaveSkinDialog extends DialogFragment {

    /**
     * Only saveToDownloads assigns this field; installToMinecraft and replaceLineInFile use local
     * variables of the same name.
     */
    private File storageDir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save, container, false);

        // getDialog() is null when the fragment is not shown as a dialog, so the window background
        // is only cleared when a dialog window exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        view.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToDownloads(getActivity());
            }
        });

        view.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installToMinecraft(getActivity());
            }
        });

        return view;
    }


    /**
     * The bitmap is read at click time from a static field. If it is null, bmp.compress throws
     * inside the try and the catch shows the error dialog.
     */
    private void saveToDownloads(Context context) {
        Bitmap bmp = ActivitySkinStealerss.skinBitmap;


        if (isStorageMounted()) {
            storageDir = Environment.getExternalStorageDirectory();
            Log.d("ActivitySkins", "doInBackground: ExternalStorage is available");

            File folder = new File(storageDir.getAbsolutePath() + "/Download/Skins/");


            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The suffix is in 0..9999, so a draw of 4821 gives custom4821.png. A repeated draw
            // hits the same name as an earlier save.
            int n = new Random().nextInt(10000);

            File path = new File(folder, "custom" + n + ".png");

            Log.i("Fileee", "" + path);

            // An earlier skin that drew the same number is deleted, so the new bitmap replaces it
            // rather than failing.
            if (path.exists()) {

                path.delete();
            }

            // The PNG format is lossless, so Android ignores the quality value of 90 here.
            try (FileOutputStream out = new FileOutputStream(path)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);

                out.flush();

                out.close();


            } catch (Exception e) {
                // The catch returns before scanning, the success message and the counter, so a
                // failed write never counts toward the rate prompt.
                new ConfirmDialog(context, R.string.file_not_saved, R.string.error_download_description, R.string.ok, true);
                e.printStackTrace();
                return;
            }

            Log.e("path", path.getPath());

            // The media scan makes the new file visible to gallery apps. The completion listener
            // is empty, so the scan result is never checked.
            MediaScannerConnection.scanFile(getActivity(), new String[]{path.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });


            new Flashbar.Builder(getActivity())
                    .gravity(Flashbar.Gravity.TOP)
                    .title(getResources().getString(R.string.good))
                    .duration(2000L)
                    .message(getResources().getString(R.string.skin_save))
                    .messageColorRes(R.color.white)
                    .ao()
                    .backgroundColorRes(R.color.blue)
                    .enterAnimation(FlashAnim.with(getActivity()).animateBar().duration(750L).alpha().overshoot())
                    .exitAnimation(FlashAnim.with(getActivity()).animateBar().duration(400L).accelerateDecelerate())
                    .build()
                    .show();

            // The counter is static and shared with installToMinecraft. The rate dialog appears
            // only when it equals exactly 2, that is on the second successful save or install, and
            // never again after that.
            App.savedCount++;

            if (App.savedCount == 2) {
                new RateDialog().show(getActivity().getSupportFragmentManager(), "nice_dialog");
            }

            dismiss();

        } else {
            // No file is written here and the dialog stays open.
            Log.d("ActivitySkins", "doInBackground: ExternalStorage is not available");

            new ConfirmDialog(context, R.string.file_not_saved, R.string.error_download_description2, R.string.ok, true);
        }

    }

    /**
     * Install only proceeds when isPackageInstalled finds the game package; otherwise a red
     * Flashbar is shown and the dialog closes.
     */
    private void installToMinecraft(Context context) {

        boolean installed = isPackageInstalled(context, "com.mojang.minecraftpe");

        if (installed) {

            try {

                Bitmap bmp = ActivitySkinStealerss.skinBitmap;


                if (isStorageMounted()) {
                    File storageDir = Environment.getExternalStorageDirectory();

                    File folder = new File(storageDir.getAbsolutePath() + "/games/com.mojang/minecraftpe/");


                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    // The name is fixed, so each install overwrites the previous custom skin.
                    File path = new File(folder, "custom.png");

                    if (path.exists()) {

                        path.delete();
                    }


                    try (OutputStream out = new FileOutputStream(path)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.flush();
                        out.close();

                        MediaScannerConnection.scanFile(context, new String[]{path.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });


                        // Switch the game's options to the custom skin
                        File yourFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
                        // The skin file has already been written at this point. If options.txt is
                        // missing, only the options edit is skipped and the error dialog is shown.
                        if (yourFile.exists()) {

                            // Any line containing the key is replaced whole. For example,
                            // game_skintypefull:Standard_Steve becomes
                            // game_skintypefull:Standard_Custom.
                            replaceLineInFile("/games/com.mojang/minecraftpe/", "options.txt", "game_skintypefull", "game_skintypefull:Standard_Custom");

                            replaceLineInFile("/games/com.mojang/minecraftpe/", "options.txt", "game_lastcustomskinnew", "game_lastcustomskinnew:Standard_Custom");

                            new Flashbar.Builder(getActivity())
                                    .gravity(Flashbar.Gravity.TOP)
                                    .title(getResources().getString(R.string.succes))
                                    .duration(1200L)
                                    .message(getResources().getString(R.string.skin_inst_mine))
                                    .messageColorRes(R.color.white)
                                    .ao()
                                    .backgroundColorRes(R.color.blue)
                                    .enterAnimation(FlashAnim.with(getActivity()).animateBar().duration(750L).alpha().overshoot())
                                    .exitAnimation(FlashAnim.with(getActivity()).animateBar().duration(400L).accelerateDecelerate())
                                    .build()
                                    .show();

                            App.savedCount++;

                            if (App.savedCount == 2) {
                                new RateDialog().show(getActivity().getSupportFragmentManager(), "nice_dialog");
                            }

                            dismiss();


                        } else {
                            new ConfirmDialog(context, R.string.error, R.string.skin_not_installed, R.string.ok, true);

                        }

                    } catch (Exception e) {
                        // This catch covers the compress, the write and any IOException rethrown
                        // by replaceLineInFile. The outer catch at the bottom handles exceptions
                        // raised before the stream opens.
                        new ConfirmDialog(context, R.string.file_not_saved, R.string.error_download_description, R.string.ok, true);

                    }
                }

            } catch (Exception e) {
                new ConfirmDialog(context, R.string.file_not_saved, R.string.error_download_description, R.string.ok, true);

            }


        } else {

            // The game package was not found, so nothing is written.
            new Flashbar.Builder(getActivity())
                    .gravity(Flashbar.Gravity.TOP)
                    .title(getResources().getString(R.string.eror))
                    .duration(1200L)
                    .message(getResources().getString(R.string.mine_not_install))
                    .messageColorRes(R.color.white)
                    .ao()
                    .backgroundColorRes(R.color.red)
                    .enterAnimation(FlashAnim.with(getActivity()).animateBar().duration(750L).alpha().overshoot())
                    .exitAnimation(FlashAnim.with(getActivity()).animateBar().duration(400L).accelerateDecelerate())
                    .build()
                    .show();

            dismiss();
        }


    }


    /**
     * Reads the whole file into memory and replaces every line that contains stringToReplace as a
     * substring with replaceWith. It then rewrites the file. A key that appears inside a longer
     * key's line also matches.
     */
    public void replaceLineInFile(String path, String fileName, String stringToReplace, String replaceWith) throws IOException {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        List<String> lines = new ArrayList<String>();

        String currentReadLine = null;
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);


        try {

            File storageDir = Environment.getExternalStorageDirectory();

            File folder = new File(storageDir.getAbsolutePath() + path);
            File yourFile = new File(folder, fileName);


            reader = new BufferedReader(new FileReader(yourFile));
            while ((currentReadLine = reader.readLine()) != null) {
                if (currentReadLine.contains(stringToReplace)) {
                    // The search target is the entire line, so replace swaps the full line for
                    // replaceWith rather than just the matched key.
                    currentReadLine = currentReadLine.replace(currentReadLine, replaceWith);
                }

                lines.add(currentReadLine);
            }
            // FileWriter truncates the file on open, which is why every line is collected before
            // the writer is created.
            writer = new BufferedWriter(new FileWriter(yourFile));

            for (String line : lines) {
                writer.write(line);
                // Each line is written with a plain newline, including the last. Original line
                // endings are not preserved.
                writer.write("\n");
            }

            writer.close();
        } catch (
                IOException e) {
            // Rethrown so the caller's catch shows the error dialog.
            throw e;
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
        }


    }


    /**
     * getPackageInfo throws when the package is not present. Any exception, including that one,
     * yields false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean found;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            found = true;
        } catch (Exception e) {
            found = false;
        }

        return found;
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so read-only storage counts as unavailable.
     */
    private boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
