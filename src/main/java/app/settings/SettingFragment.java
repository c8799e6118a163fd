/*
 * Builds and drives a D-pad settings screen: onCreateView inflates the layout, fills each row's
 * option list, reads the persisted choice through SpHelper and registers the fragment as click,
 * key and focus listener on the rows. Clicks on value rows step to the next option, show it and
 * write it back to SpHelper. Other rows clear caches and ask the VOD and live fragments to reload,
 * start an update check, or open password and about dialogs. Focus changes show or hide a row's
 * arrow icons, and key handling keeps navigation inside the list or hands focus back to the
 * activity's menu. downloadApk and installApk fetch an APK to external storage and pass it to the
 * system installer.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.request.GetRequest;
import com.studio.mytechultra.R;
import com.yariksoffice.lingver.Lingver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.UpdateInfo;

import app.tv.core.AppConfig;
import app.tv.core.Codec;
import app.tv.core.SettingsConfig;
import app.tv.core.data.CacheConfig;
import app.tv.core.data.Cleanup;
import app.tv.core.data.Refresher;
import app.tv.core.data.UpdateManager;
import app.tv.core.util.LruCache;
import app.tv.core.util.SpHelper;
import app.tv.core.widget.MessageDialog;
import app.tv.core.widget.PasswordCancelListener;
import app.tv.core.widget.PasswordConfirmListener;
import app.tv.core.widget.PasswordDialog;
import common.util.text.helper.TextBuilders;

public class SettingFragment extends BaseFragment
        implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {

    public static final String TAG = "BSSetting";

    /**
     * Indexes into the matching option lists below, loaded from SpHelper in onCreateView.
     * playerIndex is only reduced modulo the list size when it is read or stored, so the field
     * itself keeps counting up with each click.
     */
    public int playerIndex = 0;
    public int mediaTypeIndex = 0;
    public int vodConnTypeIndex = 0;
    public int serverIndex = 0;

    /**
     * Maps a two-letter language code to the name shown in the language row; onClick walks its
     * keys to pick the next language.
     */
    public Map<String, String> languageNames;

    /**
     * Mirror the persisted booleans for the auto start and VOD group rows; onClick flips them
     * before showing and saving them.
     */
    public boolean autoStart = false;
    public boolean isHorizontal = false;

    public ArrayList<String> serverOptions;
    public ArrayList<String> playerOptions;
    public ArrayList<String> mediaTypeOptions;
    public ArrayList<String> vodConnOptions;
    public ArrayList<String> autoStartOptions;
    public ArrayList<String> vodGroupOptions;

    public TextView serverText;
    public TextView playerText;
    public TextView mediaTypeText;
    public TextView vodConnTypeText;
    public TextView autoStartText;
    public TextView updateText;
    public TextView languageText;
    public TextView vodGroupText;

    public ImageView serverLeftIcon;
    public ImageView serverRightIcon;
    public ImageView playerLeftIcon;
    public ImageView playerRightIcon;
    public ImageView vodConnLeftIcon;
    public ImageView vodConnRightIcon;
    public ImageView autoStartLeftIcon;
    public ImageView autoStartRightIcon;
    public ImageView languageLeftIcon;
    public ImageView languageRightIcon;
    public ImageView vodGroupLeftIcon;
    public ImageView vodGroupRightIcon;

    public RelativeLayout playerLayout;
    public RelativeLayout serverLayout;
    public RelativeLayout mediaTypeLayout;
    public RelativeLayout vodConnTypeLayout;
    public RelativeLayout autoStartLayout;
    public RelativeLayout languageLayout;
    public RelativeLayout vodGroupLayout;
    public RelativeLayout clearDataLayout;
    public RelativeLayout update;
    public RelativeLayout aboutUs;
    public RelativeLayout changeLockLayout;

    /**
     * Row treated as the top of the list: onKey swallows D-pad up on it so focus cannot leave
     * upward. onCreateView sets it to the auto start row.
     */
    public RelativeLayout lastFocusedLayout;
    public View rootView;
    /**
     * Kept in a field so the checker started from the update row stays referenced after onClick
     * returns.
     */
    public UpdateManager updateManager;

    @Override
    public void D() {
        // Only delegates to the superclass.
        super.D();
    }

    @Override
    public void E() {
        super.E();
    }

    /**
     * Shows the update dialog built from UpdateManager.updateInfo, filling that static field in
     * place when it or its release is missing, so later readers see the same values.
     */
    public void showUpdateDialog() {
        MessageDialog.MessageDialogBuilder dialog = new MessageDialog.MessageDialogBuilder(getContext());
        UpdateInfo updateInfo = UpdateManager.updateInfo;
        if (updateInfo == null || updateInfo.release == null) {
            UpdateManager.updateInfo = new UpdateInfo();
            UpdateManager.updateInfo.release = new UpdateInfo.ReleaseBean();

            //test data
            UpdateManager.updateInfo.release.versionCode = 900;
            UpdateManager.updateInfo.release.versionName = "vod-900";
            UpdateManager.updateInfo.release.changeLog = "this is a test update log ...";
            UpdateManager.updateInfo.incompatibleVersion = 788;
            UpdateManager.updateInfo.release.url = "http://203.0.113.82/new_version.apk";
        }

        // The message is the localized "latest version" label, the version name and the change log
        // on the next line.
        StringBuffer message = new StringBuffer();
        message.append(getResources().getString(R.string.latest_version))
                .append(": " + UpdateManager.updateInfo.release.versionName + "\n")
                .append(UpdateManager.updateInfo.release.changeLog);
        dialog.message = message.toString();
        dialog.setTitle(R.string.update_info);

        // postponing is only offered while the installed version is still compatible
        if (AppConfig.versionCode > UpdateManager.updateInfo.incompatibleVersion) {
            dialog.neutralButtonText = getResources().getString(R.string.update_later);
            dialog.neutralButtonListener = new UpdateLaterListener(this);
        }

        dialog.positiveButtonText = getResources().getString(R.string.update_now);
        // The listener gets the builder as well, so it can work with the dialog it belongs to.
        dialog.positiveButtonListener = new UpdateNowListener(this, dialog);

        dialog.negativeButtonText = getResources().getString(R.string.update_skip);
        dialog.negativeButtonListener = new UpdateSkipListener(this);

        dialog.build().show();
        // Focus is requested only after show(), once the dialog's views exist, so the remote lands
        // on a button.
        dialog.focusButton.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id; each branch compares against a view found in
        // onCreateView, so this must not run before that.
        final int id = v.getId();
        if (id == playerLayout.getId()) {
            // With two options, index 1 becomes 2, the text shows option 2 % 2 = 0 and 0 is saved;
            // Spark.applyPlayer then picks up the new setting.
            playerIndex++;
            playerText.setText(playerOptions.get(playerIndex % playerOptions.size()));
            SpHelper.putInt("SP_PLAYER", playerIndex % playerOptions.size());
            Spark.applyPlayer();
        } else if (id == languageLayout.getId()) {
            // take the language that follows the current one in the map, or the first one
            String current = Lingver.getInstance().store.getLocale().getLanguage();
            // lan stays unset until the first key is seen, so it falls back to the first key. If
            // the current code is the last key or is not a key at all, the loop ends without a
            // successor and that first key is used. The order is the HashMap's iteration order,
            // not the order of the put calls.
            String lan = "";
            boolean found = false;
            for (String key : languageNames.keySet()) {
                if (found) {
                    lan = key;
                    break;
                }
                if (lan.isEmpty()) lan = key;
                if (Objects.equals(current, key)) {
                    found = true;
                }
            }
            languageText.setText(languageNames.get(lan));
            String toast = String.format(getString(R.string.setting_app_restart), languageNames.get(lan));
            // The toast inserts the chosen language name into the restart notice; the choice is
            // both saved under SP_LANGUAGE and applied through Lingver.
            Spark.showToast(toast, Toast.LENGTH_SHORT);
            SpHelper.putString("SP_LANGUAGE", lan);
            Lingver.getInstance().setLocale(SpkApplication.getContext(), lan, "", "");
        } else if (id == autoStartLayout.getId()) {
            autoStart = !autoStart;
            // Option 0 is "on" and 1 is "off", so true maps to index 0.
            autoStartText.setText(autoStartOptions.get(autoStart ? 0 : 1));
            SpHelper.putBoolean("SP_IS_AUTO_START", autoStart);
        } else if (id == mediaTypeLayout.getId()) {
            mediaTypeIndex++;
            // Unlike the player row, the field itself is wrapped, so with two options 1 steps to
            // 0.
            mediaTypeIndex = mediaTypeIndex % mediaTypeOptions.size();
            mediaTypeText.setText(mediaTypeOptions.get(mediaTypeIndex));
            SpHelper.putInt("VOD_MEDIA_TYPE", mediaTypeIndex);
        } else if (id == serverLayout.getId()) {
            serverIndex++;
            // Three options exist (main plus two backups), so the index cycles 0, 1, 2, 0.
            serverIndex = serverIndex % serverOptions.size();
            serverText.setText(serverOptions.get(serverIndex));
            SpHelper.putInt("SERVER", serverIndex);
        } else if (id == clearDataLayout.getId()) {
            // Empties the OkGo request cache store before the in-memory caches are rebuilt.
            CacheManager.CacheManagerHolder.instance.clear();
            Codec.decode("Bg0HABcZCwpKFllAGhEfHUg=");

            // reset the in-memory caches and store them again
            CacheConfig.smallCache = new LruCache<>(20);
            CacheConfig.mediumCache = new LruCache<>(50);
            CacheConfig.largeCache = new LruCache<>(100);
            Spark.cache.remove(CacheConfig.smallCacheKey);
            Spark.cache.put(CacheConfig.smallCacheKey, CacheConfig.smallCache, 315360000);
            Spark.cache.remove(CacheConfig.mediumCacheKey);
            Spark.cache.put(CacheConfig.mediumCacheKey, CacheConfig.mediumCache, 315360000);
            Spark.cache.remove(CacheConfig.largeCacheKey);
            Spark.cache.put(CacheConfig.largeCacheKey, CacheConfig.largeCache, 315360000);
            Spark.cache.flush();

            // The VOD and live fragments are each sent message 1 only after the caches are reset,
            // so whatever they reload starts from empty caches; the toast follows once both
            // messages are queued.
            Cleanup.clean();
            Codec.decode("FgQMBSlWAgd+EFlHE3RHVghF");
            Message msgVod = new Message();
            msgVod.what = 1;
            VodFragment.handler.sendMessage(msgVod);

            Refresher.refresh();
            Codec.decode("FgQMBSlWAgd+EFlHE3RHVghF");
            Message msgLive = new Message();
            msgLive.what = 1;
            LiveFragment.handler.sendMessage(msgLive);

            Spark.showResourceToast(R.string.done);
        } else if (id == update.getId()) {
            // The flag is set before check() so the checker can tell this run came from the
            // settings row.
            Spark.manualUpdateCheck = true;
            updateManager = new UpdateManager();
            updateManager.check("setting");
        } else if (id == changeLockLayout.getId()) {
            PasswordDialog.PasswordDialogBuilder builder =
                    new PasswordDialog.PasswordDialogBuilder(getContext());
            // The listener is assigned before the confirm button is wired below, so the null check
            // there passes and the confirm listener is attached.
            builder.listener = new LanguageListener(this);

            final LayoutInflater inflater = (LayoutInflater)
                    builder.context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PasswordDialog dialog = new PasswordDialog(builder.context, R.style.Dialog);
            final View layout = inflater.inflate(R.layout.dialog_new_pwd_layout, null);
            // Value 3 is the top and bottom scroll indicator bits, with the same mask so only
            // those two are changed.
            layout.setScrollIndicators(3, 3);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // The builder keeps the two password fields so the confirm and cancel listeners can
            // read them; the error view goes only to the confirm listener.
            builder.oldPassword = layout.findViewById(R.id.old_password);
            builder.newPassword = layout.findViewById(R.id.new_password);
            TextView error = layout.findViewById(R.id.error);
            // set the confirm button
            builder.positiveButton = layout.findViewById(R.id.positiveButton);
            if (builder.listener != null) {
                builder.positiveButton.setOnClickListener(
                        new PasswordConfirmListener(builder, error, dialog));
            }

            // set the cancel button
            builder.negativeButton = layout.findViewById(R.id.negativeButton);

            builder.negativeButton.setOnClickListener(new PasswordCancelListener(builder, dialog));
            dialog.setContentView(layout);
            builder.oldPassword.requestFocus();
            // Asks for the soft keyboard to be shown with the dialog, since focus has been put on
            // the old password field.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        } else if (id == aboutUs.getId()) {
            MessageDialog.MessageDialogBuilder dialog = new MessageDialog.MessageDialogBuilder(getContext());
            dialog.setTitle(R.string.about_us);
            // The about text is read from resources through the builder's context and cast to
            // String.
            dialog.message = (String) dialog.context.getText(R.string.about_us_text);
            dialog.icon = R.mipmap.info_l;
            dialog.positiveButtonText = getContext().getResources().getString(R.string.close);
            dialog.positiveButtonListener = new AboutUsListener(this);
            dialog.build().show();
            dialog.focusButton.requestFocus();
        } else if (id == vodGroupLayout.getId()) {
            isHorizontal = !isHorizontal;
            // Option 0 is horizontal and 1 vertical; the new value is saved and a toast says a
            // restart is needed to apply it.
            vodGroupText.setText(vodGroupOptions.get(isHorizontal ? 0 : 1));
            SpHelper.putBoolean("SP_VOD_GROUP", isHorizontal);
            String toast = String.format(getString(R.string.setting_app_restart), vodGroupOptions.get(isHorizontal ? 0 : 1));
            Spark.showToast(toast, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Arrow icons are visible only while their row has focus; the media type row is not
        // handled here, since its icons are local variables in onCreateView.
        final int id = v.getId();
        if (id == playerLayout.getId()) {
            if (hasFocus) {
                playerLeftIcon.setVisibility(View.VISIBLE);
                playerRightIcon.setVisibility(View.VISIBLE);
            } else {
                playerLeftIcon.setVisibility(View.INVISIBLE);
                playerRightIcon.setVisibility(View.INVISIBLE);
            }
        } else if (id == languageLayout.getId()) {
            if (hasFocus) {
                languageLeftIcon.setVisibility(View.VISIBLE);
                languageRightIcon.setVisibility(View.VISIBLE);
            } else {
                languageLeftIcon.setVisibility(View.INVISIBLE);
                languageRightIcon.setVisibility(View.INVISIBLE);
            }
        } else if (id == vodGroupLayout.getId()) {
            if (hasFocus) {
                vodGroupLeftIcon.setVisibility(View.VISIBLE);
                vodGroupRightIcon.setVisibility(View.VISIBLE);
            } else {
                vodGroupLeftIcon.setVisibility(View.INVISIBLE);
                vodGroupRightIcon.setVisibility(View.INVISIBLE);
            }
        } else if (id == autoStartLayout.getId()) {
            if (hasFocus) {
                autoStartLeftIcon.setVisibility(View.VISIBLE);
                autoStartRightIcon.setVisibility(View.VISIBLE);
            } else {
                autoStartLeftIcon.setVisibility(View.INVISIBLE);
                autoStartRightIcon.setVisibility(View.INVISIBLE);
            }
        } else if (id == vodConnTypeLayout.getId()) {
            if (hasFocus) {
                vodConnLeftIcon.setVisibility(View.VISIBLE);
                vodConnRightIcon.setVisibility(View.VISIBLE);
            } else {
                vodConnLeftIcon.setVisibility(View.INVISIBLE);
                vodConnRightIcon.setVisibility(View.INVISIBLE);
            }
        } else if (id == serverLayout.getId()) {
            if (hasFocus) {
                serverLeftIcon.setVisibility(View.VISIBLE);
                serverRightIcon.setVisibility(View.VISIBLE);
            } else {
                serverLeftIcon.setVisibility(View.INVISIBLE);
                serverRightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of a press is handled here; repeats, key ups and any key not
        // caught below fall through to the superclass.
        if (event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            int id = v.getId();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                ((Spark) getActivity()).menuView.requestFocus();
                return true;
            }
            // Up on the top row and down on the update row are consumed so focus stays inside the
            // list.
            if (id == lastFocusedLayout.getId() && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            }
            if (id == update.getId() && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }

            // Only right can still match here, since left already returned; it is consumed so
            // focus does not move sideways.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back does not leave the fragment; it posts MENU_FOCUS to Spark's handler and
                // consumes the key.
                Spark.handler.sendEmptyMessage(Spark.MENU_FOCUS);
                return true;
            }
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; every row below is looked up in this root and given this
        // fragment as its click, key and focus listener.
        rootView = inflater.inflate(R.layout.fragment_setting, null);

        autoStartOptions = new ArrayList<>();
        autoStartOptions.add(getString(R.string.auto_start_on));
        autoStartOptions.add(getString(R.string.auto_start_off));
        autoStartLayout = rootView.findViewById(R.id.auto_start_bg);
        autoStartText = rootView.findViewById(R.id.poweron_text);
        autoStartLeftIcon = rootView.findViewById(R.id.poweron_left);
        autoStartRightIcon = rootView.findViewById(R.id.poweron_right);
        autoStartLayout.setOnClickListener(this);
        autoStartLayout.setOnKeyListener(this);
        autoStartLayout.setOnFocusChangeListener(this);
        // The saved flag defaults to SettingsConfig.autoStartDefault when nothing has been stored
        // yet.
        autoStart = SpHelper.getBoolean("SP_IS_AUTO_START", SettingsConfig.autoStartDefault);
        if (autoStart) {
            autoStartText.setText(R.string.auto_start_on);
        } else {
            autoStartText.setText(R.string.auto_start_off);
        }

        serverOptions = new ArrayList<>();
        serverOptions.add(getString(R.string.server_main));
        // Adds two backup entries, giving e.g. "main", "backup 1", "backup 2" in localized text,
        // so serverOptions has three items.
        for (int i = 0; i < 2; i++) {
            serverOptions.add(getString(R.string.server_bk) + " " + (i + 1));
        }
        serverLayout = rootView.findViewById(R.id.server_bg);
        serverText = rootView.findViewById(R.id.server_text);
        serverLeftIcon = rootView.findViewById(R.id.server_left);
        serverRightIcon = rootView.findViewById(R.id.server_right);
        serverLayout.setOnClickListener(this);
        serverLayout.setOnKeyListener(this);
        serverLayout.setOnFocusChangeListener(this);
        // The stored index is used directly, so a saved value outside 0 to 2 would make get()
        // throw.
        serverIndex = SpHelper.getInt("SERVER", 0);
        serverText.setText(serverOptions.get(serverIndex));

        if (!SettingsConfig.serverEnabled) {
            serverLayout.setVisibility(View.GONE);
        }

        mediaTypeOptions = new ArrayList<>();
        mediaTypeOptions.add("M3U8");
        mediaTypeOptions.add("TS");
        mediaTypeLayout = rootView.findViewById(R.id.media_type_bg);
        mediaTypeText = rootView.findViewById(R.id.media_type_text);
        ImageView mediaTypeLeftIcon = rootView.findViewById(R.id.media_type_left);
        ImageView mediaTypeRightIcon = rootView.findViewById(R.id.media_type_right);
        mediaTypeLayout.setOnClickListener(this);
        mediaTypeLayout.setOnKeyListener(this);
        mediaTypeLayout.setOnFocusChangeListener(this);
        mediaTypeIndex = SpHelper.getInt("VOD_MEDIA_TYPE", 0);
        mediaTypeText.setText(mediaTypeOptions.get(mediaTypeIndex));
        // The media type row is always hidden, while the VOD connection row below is hidden as
        // well and hidden again when vodConnEnabled is false.
        mediaTypeLayout.setVisibility(View.GONE);

        vodConnOptions = new ArrayList<>();
        vodConnOptions.add(getString(R.string.vod_conn_type_auto));
        vodConnOptions.add(getString(R.string.vod_conn_type_tcp));
        vodConnOptions.add(getString(R.string.vod_conn_type_udp));
        vodConnTypeLayout = rootView.findViewById(R.id.vod_conn_type_bg);
        vodConnTypeText = rootView.findViewById(R.id.vod_conn_type_text);
        vodConnLeftIcon = rootView.findViewById(R.id.vod_conn_type_left);
        vodConnRightIcon = rootView.findViewById(R.id.vod_conn_type_right);
        vodConnTypeLayout.setOnClickListener(this);
        vodConnTypeLayout.setOnKeyListener(this);
        vodConnTypeLayout.setOnFocusChangeListener(this);
        vodConnTypeIndex = SpHelper.getInt("VOD_CONN_TYPE", 0);
        vodConnTypeText.setText(vodConnOptions.get(vodConnTypeIndex));
        vodConnTypeLayout.setVisibility(View.GONE);

        playerOptions = new ArrayList<>();
        playerOptions.add(getString(R.string.player_system));
        playerOptions.add(getString(R.string.player_exo));
        playerLayout = rootView.findViewById(R.id.player_bg);
        playerText = rootView.findViewById(R.id.player_text);
        playerLeftIcon = rootView.findViewById(R.id.player_left);
        playerRightIcon = rootView.findViewById(R.id.player_right);
        playerLayout.setOnClickListener(this);
        playerLayout.setOnKeyListener(this);
        playerLayout.setOnFocusChangeListener(this);
        // The default player index comes from SettingsConfig when no choice has been saved.
        playerIndex = SpHelper.getInt("SP_PLAYER", SettingsConfig.defaultPlayer);
        playerText.setText(playerOptions.get(playerIndex));

        languageNames = new HashMap<>();
        languageNames.put("en", "English");
        languageNames.put("zh", "中文");
        languageNames.put("pt", "Português");
        languageNames.put("ko", "한국어");
        languageNames.put("ro", "română");

        languageLayout = rootView.findViewById(R.id.lang_bg);
        languageLayout.setOnClickListener(this);
        languageLayout.setOnKeyListener(this);
        languageLayout.setOnFocusChangeListener(this);
        languageText = rootView.findViewById(R.id.lang_text);
        // Maps legacy Java language codes to their current ones, then keeps the first two
        // characters before looking the name up; a code without an entry gives null from the map.
        String system = Lingver.getInstance().store.getLocale().getLanguage();
        switch (system) {
            case "iw":   // legacy code for Hebrew
                system = "he";
                break;
            case "in":   // legacy code for Indonesian
                system = "id";
                break;
            case "ji":    // legacy code for Yiddish
                system = "yi";
                break;
        }
        if (system.length() > 2) system = system.substring(0, 2);
        languageText.setText(languageNames.get(system));
        languageLeftIcon = rootView.findViewById(R.id.lang_left);
        languageRightIcon = rootView.findViewById(R.id.lang_right);

        changeLockLayout = rootView.findViewById(R.id.change_lock);
        changeLockLayout.setOnKeyListener(this);
        changeLockLayout.setOnClickListener(this);
        changeLockLayout.setOnFocusChangeListener(this);
        if ("".equals(SettingsConfig.lockPassword)) {
            changeLockLayout.setVisibility(View.GONE);
        }

        vodGroupOptions = new ArrayList<>();
        vodGroupOptions.add(getString(R.string.Horizontal));
        vodGroupOptions.add(getString(R.string.Vertical));
        vodGroupLayout = rootView.findViewById(R.id.vod_group_bg);
        vodGroupText = rootView.findViewById(R.id.vod_group_text);
        vodGroupLeftIcon = rootView.findViewById(R.id.vod_group_left);
        vodGroupRightIcon = rootView.findViewById(R.id.vod_group_right);
        vodGroupLayout.setOnClickListener(this);
        vodGroupLayout.setOnKeyListener(this);
        vodGroupLayout.setOnFocusChangeListener(this);
        // Defaults to vertical (false) when nothing has been saved.
        isHorizontal = SpHelper.getBoolean("SP_VOD_GROUP", false);
        if (isHorizontal) {
            vodGroupText.setText(R.string.Horizontal);
        } else {
            vodGroupText.setText(R.string.Vertical);
        }

        clearDataLayout = rootView.findViewById(R.id.clear_data_bg);
        clearDataLayout.setOnKeyListener(this);
        clearDataLayout.setOnClickListener(this);
        clearDataLayout.setOnFocusChangeListener(this);

        update = rootView.findViewById(R.id.update_bg);
        updateText = rootView.findViewById(R.id.update_text);
        // Shows e.g. "Current version:1.2" built from the localized label and
        // AppConfig.versionName.
        String currentVersion = getContext().getResources().getString(R.string.current_version);
        StringBuffer sb = new StringBuffer();
        sb.append(currentVersion).append(":").append(AppConfig.versionName);
        updateText.setText(sb.toString());
        update.setOnKeyListener(this);
        update.setOnClickListener(this);
        update.setOnFocusChangeListener(this);

        aboutUs = rootView.findViewById(R.id.aboutus_bg);
        aboutUs.setOnKeyListener(this);
        aboutUs.setOnClickListener(this);
        aboutUs.setOnFocusChangeListener(this);
        // Hidden by default and shown again at the end only when SettingsConfig.aboutUsVisible is
        // set.
        aboutUs.setVisibility(View.GONE);

        // The auto start row acts as the top row for onKey's up-key check.
        lastFocusedLayout = autoStartLayout;

        if (!SettingsConfig.vodConnEnabled) {
            vodConnTypeLayout.setVisibility(View.GONE);
        }

        if (SettingsConfig.aboutUsVisible) {
            aboutUs.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    public final void downloadApk(String url, MessageDialog.MessageDialogBuilder dialog, DialogInterface dialogInterface) {
        String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String destFileName = url.substring(url.lastIndexOf("/") + 1);

        // NO_CACHE skips the OkGo cache for the download; DownloadCallback gets the target
        // directory, file name and both dialog handles.
        new GetRequest<File>(url).cacheMode(CacheMode.NO_CACHE).execute(new DownloadCallback(this,
                destFileDir, destFileName, dialogInterface, dialog
        ));
    }

    /**
     * 安装 apk
     */
    public final void installApk(File apkFile) {
        // 安装过程
        Uri uri = Uri.fromFile(apkFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.SimplePathStrategy strategy =
                    FileProvider.getPathStrategy(getActivity(), "com.studio.mytechultra.provider");
            String canonicalPath;
            try {
                // The canonical path is matched against the provider's roots; an IOException here
                // is rethrown as an IllegalArgumentException.
                canonicalPath = apkFile.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException(TextBuilders.concat(
                        "IwALDQBdQxdWQkRXEF5dRQMRVlcKXlxcVlJVREJVFlpFBw0TRQ==", new StringBuilder(), apkFile));
            }
            // Picks the root whose path is the longest prefix of the file path, so a nested root
            // wins over its parent; no match throws.
            Map.Entry<String, File> longestMatch = null;
            for (Map.Entry<String, File> root : strategy.mRoots.entrySet()) {
                String rootPath = root.getValue().getPath();
                if (canonicalPath.startsWith(rootPath)) {
                    if (longestMatch == null || rootPath.length() > longestMatch.getValue().getPath().length()) {
                        longestMatch = root;
                    }
                }
            }

            if (longestMatch == null) {
                throw new IllegalArgumentException(TextBuilders.concat(
                        "IwALDQBdQxdWQlBbDVURUAlfU18DREBQURNLC11AQkYNABZBBlYNF1gLWEFD",
                        new StringBuilder(), canonicalPath));
            }

            String rootPath = longestMatch.getValue().getPath();
            String share_path = "";
            // Strips the root path plus its separator: root "/sdcard" and file "/sdcard/d/new.apk"
            // leave "d/new.apk".
            if (rootPath.endsWith("/")) {
                share_path = canonicalPath.substring(rootPath.length());
            } else {
                share_path = canonicalPath.substring(rootPath.length() + 1);
            }

            // The root's name and the relative path are URI-encoded, keeping '/' in the path, so a
            // root named apk gives the path "apk/d/new.apk" under the provider's authority.
            String encodedName = Uri.encode(longestMatch.getKey());
            String fullPath = encodedName + "/" + Uri.encode(share_path, "/");
            uri = new Uri.Builder().scheme("content")
                    .authority(strategy.mAuthority)
                    .encodedPath(fullPath)
                    .build();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        // setDataAndType sets the URI again together with the APK MIME type the installer looks
        // for.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // setFlags replaces all flags, so the read grant must be added after it for the installer
        // to open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivity(intent);
    }
}
