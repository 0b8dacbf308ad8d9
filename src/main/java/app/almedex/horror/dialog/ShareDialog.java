package app.almedex.horror.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Presents a promoted app: its title ("latitude2") and the share text ("latitude3"). When
 * "latitude4" is set, a button labelled "latitude5" opens the store page of the package in
 * "latitude".
 */
public class ShareDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("latitude2"))
                .setMessage(args.getString("latitude3"));
        if (args.getBoolean("latitude4")) {
            builder.setPositiveButton(args.getString("latitude5"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + args.getString("latitude"))));
                }
            });
        }
        return builder.create();
    }
}
