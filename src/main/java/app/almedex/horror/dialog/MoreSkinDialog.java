/*
 * Shows a one-button dialog that, when tapped, checks the network, reports the result in a
 * Flashbar at the top of the screen and then dismisses itself. With a connection it first passes 1
 * to the Callback, if one is set, and shows a blue success bar for 2000 ms. Without one it shows a
 * red error bar for 1200 ms and notifies no one. SkinAdapter shows this dialog without setting a
 * listener, so from there only the bar appears.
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

import com.andrognito.flashbar.Flashbar;
import com.andrognito.flashbar.anim.FlashAnim;

public class MoreSkinDialog extends DialogFragment {

    Button nextButton;
    /**
     * Optional: it stays null unless setListener is called before the tap, and while it is null
     * the connected path skips the notification.
     */
    MoreSkinDialog.Callback listener;

    public void setListener(MoreSkinDialog.Callback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_more_skin, container, false);

        nextButton = (Button) view.findViewById(R.id.next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check is made at tap time, so a connection that has come back since the
                // dialog opened counts as good.
                if (App.isNetworkConnected(getContext())) {
                    if (listener != null) {
                        listener.onPicked(1);
                    }

                    // The bar is built and shown before dismiss, while getActivity and
                    // getResources still refer to the hosting activity.
                    Flashbar.Builder goodInternetFlashbar = new Flashbar.Builder(getActivity())
                            .gravity(Flashbar.Gravity.TOP)
                            .title(getResources().getString(R.string.good))
                            .duration(2000L)
                            .message(getResources().getString(R.string.internet_more_skin_good))
                            .messageColorRes(R.color.white)
                            .ao()
                            .backgroundColorRes(R.color.blue)
                            .enterAnimation(FlashAnim.with(getActivity())
                                    .animateBar()
                                    .duration(1000L)
                                    .alpha()
                                    .overshoot()
                            )
                            .exitAnimation(FlashAnim.with(getActivity())
                                    .animateBar()
                                    .duration(400L)
                                    .accelerateDecelerate());
                    goodInternetFlashbar.build().show();// build and show the flashbar

                    dismiss();
                }else {
                    // This is the same builder as the success case except for the error title and
                    // message, the red background, and shorter display and enter durations: 1200
                    // ms and 750 ms instead of 2000 ms and 1000 ms.
                    Flashbar.Builder badInternetFlashbar = new Flashbar.Builder(getActivity())
                            .gravity(Flashbar.Gravity.TOP)
                            .title(getResources().getString(R.string.eror))
                            .duration(1200L)
                            .message(getResources().getString(R.string.internet_more_skin_bad))
                            .messageColorRes(R.color.white)
                            .ao()
                            .backgroundColorRes(R.color.red)
                            .enterAnimation(FlashAnim.with(getActivity())
                                    .animateBar()
                                    .duration(750L)
                                    .alpha()
                                    .overshoot()
                            )
                            .exitAnimation(FlashAnim.with(getActivity())
                                    .animateBar()
                                    .duration(400L)
                                    .accelerateDecelerate());
                    badInternetFlashbar.build().show();

                    dismiss();
                }

            }
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return view;
    }

    /**
     * Receives the value passed on a connected tap, which is always 1 here.
     */
    public interface Callback {
        void onPicked(int picked);
    }
}
