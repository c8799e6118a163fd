/*
 * Builds a themed dialog from the dialog_message layout. The caller fills the builder's public
 * fields, then build() copies them into the views. The message view is kept so that later code can
 * rewrite the text while the dialog is open, as the download progress does.
 */
package app.tv.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.studio.mytechultra.R;

/** A dialog with a title, an optional icon, a message and up to three buttons. */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class MessageDialogBuilder {
        public final Context context;
        public String title;
        public String message;
        public int icon;
        public String positiveButtonText;
        public String negativeButtonText;
        public String neutralButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public DialogInterface.OnClickListener negativeButtonListener;
        public DialogInterface.OnClickListener neutralButtonListener;
        /** Set by build(): the message's view and the shown button that is to take focus. */
        public TextView messageView;
        public View focusButton;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Takes a string resource id, and the text is resolved now in the builder's context rather
         * than at build().
         */
        public void setTitle(int title) {
            this.title = context.getString(title);
        }

        public MessageDialog build() {
            MessageDialog dialog = new MessageDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            messageView = layout.findViewById(R.id.message);
            messageView.setText(message);
            // An icon id of 0 means none, so the icon view is left as the layout has it.
            if (icon != 0) {
                ImageView iconView = layout.findViewById(R.id.icon);
                iconView.setImageResource(icon);
                iconView.setVisibility(View.VISIBLE);
            }
            // Buttons are set up in the order neutral, negative, positive, and each shown one
            // overwrites focusButton. The positive button therefore wins whenever it has text; in
            // the about us dialog, with only Close shown, Close is the one recorded.
            button(dialog, layout.findViewById(R.id.neutralButton), neutralButtonText,
                    neutralButtonListener, DialogInterface.BUTTON_NEUTRAL);
            button(dialog, layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
            button(dialog, layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void button(Dialog dialog, Button button, String text,
                            DialogInterface.OnClickListener listener, int which) {
            // A null text hides the button and leaves its listener unused.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // The click is passed on with the dialog and the matching BUTTON_ constant, as an
            // AlertDialog listener would get it.
            button.setOnClickListener(v -> listener.onClick(dialog, which));
            focusButton = button;
        }
    }
}
