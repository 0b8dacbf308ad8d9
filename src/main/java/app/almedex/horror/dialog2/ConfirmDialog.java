/*
 * Builds and immediately shows a support-library alert dialog from a title, a message, up to three
 * button labels and a cancelable flag. The two shorter constructors fill in defaults and chain
 * into the full one. The full constructor stores every value in fields and then calls show(), so
 * creating an instance is what displays the dialog and no separate call is needed.
 */
package app.almedex.horror.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import app.almedex.horror.listener.BaseHolder;

public class ConfirmDialog {

    private Context context;

    private String title;
    private boolean cancelable;
    private String message;
    private String positiveText;
    private String neutralText;
    private String negativeText;

    private BaseHolder positiveAction;
    private BaseHolder negativeAction;
    private BaseHolder neutralAction;

    /**
     * Resolves the three string resource ids through the context before chaining, so an unknown id
     * throws here, outside the catch in show(). The neutral text and both actions are passed as
     * null.
     */
    public ConfirmDialog(Context context, int titleId, int messageId, int positiveTextId, boolean cancelable_) {
        this(context,
                context.getResources().getString(titleId),
                context.getResources().getString(messageId),
                context.getResources().getString(positiveTextId),
                null, cancelable_, null, null);
    }

    /**
     * Parameters take the positive label before the neutral one. On this path the negative label
     * and the neutral action are always null.
     */
    public ConfirmDialog(Context context, String title, String message, String positiveText, String neutralText, boolean cancelable_, BaseHolder positiveAction, BaseHolder negativeAction) {
        this(context, title, message, positiveText, null, neutralText, cancelable_, positiveAction, negativeAction,null);
    }

    /**
     * Every field must be assigned before show() runs, because show() reads them; calling it any
     * earlier would build the dialog from unset values.
     */
    public ConfirmDialog(Context context, String title, String message, String positiveText, String negativeText,String neutralText, boolean cancelable_,  BaseHolder positiveAction, BaseHolder negativeAction,BaseHolder neutralAction) {
        this.context = context;
        cancelable = cancelable_;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.neutralText = neutralText;
        this.negativeText = negativeText;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
        this.neutralAction = neutralAction;
        show();
    }

    /**
     * Any exception while building or showing, for example from a context that cannot host a
     * window, is caught and discarded. The caller then gets neither a dialog nor an error.
     */
    private void show() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(TextFormatter.format(message))
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                    .setNeutralButton(neutralText, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                    .setNegativeButton(negativeText, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                        }
                    });
            builder.create().show();
        } catch (Exception ex) {
        }
    }
}
