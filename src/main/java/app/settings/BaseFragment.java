package app.settings;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

/** Base of the app's screens: the hooks they override. */
public class BaseFragment extends Fragment {

    public void D() {
    }

    public void E() {
    }

    /**
     * False means the key is not handled here, so it passes on unless a screen overrides this.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
