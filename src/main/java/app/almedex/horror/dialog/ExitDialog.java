/*
 * Shows a dialog with a transparent background and two buttons: one finishes the hosting activity,
 * but only while a network connection is available, and the other just dismisses the dialog.
 */
package app.almedex.horror.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.almedex.horror.App;
import app.almedex.horror.R;

public class ExitDialog extends DialogFragment {


    Button exitButton,retryButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.exit_dialog,container,false);

        retryButton = (Button) view.findViewById(R.id.retry1);
        exitButton = (Button) view.findViewById(R.id.next1);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap does nothing and the dialog stays open. With one,
                // the activity is finished first and then the dialog is dismissed.
                if (App.isNetworkConnected(getContext())){
                    getActivity().finish();
                    dismiss();
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // getDialog is null when the fragment is embedded instead of shown as a dialog, which is
        // why both checks are needed. The transparent window lets the layout's own shape show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return view;
    }
}
