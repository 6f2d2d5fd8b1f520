/*
 * Handles the OK button of the two secret-page dialogs. The Ignite FSD test delivers a content map
 * to a component. The test notification reads the dialog's fields and posts through the fragment's
 * Notifier. IgniteFsdTestUtils passes FsdDeliveryUtils, the ComponentName and the map with 0.
 * SecretPageFragment passes the dialog binding, the channel list and itself with 1. The
 * notification branch builds a MainActivity intent carrying the notification ID, the widget prompt
 * flag and the filled URL. It then chooses the big-picture or the standard layout from the
 * checkbox.
 */
package com.dallaza.firstapp.fragment.settings;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dallaza.firstapp.MainActivity;
import com.dallaza.firstapp.R;
import com.dallaza.firstapp.databinding.DialogTestNotificationBinding;
import com.dallaza.firstapp.fsd.FsdDeliveryUtils;
import com.dallaza.firstapp.posseCommon.ContentSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.random.Random;
import kotlin.text.StringsKt;

/**
 * One click listener used by two dialogs. classId picks the branch, and the three untyped fields
 * are cast for that branch, so each constructor call must pass matching types or the cast throws
 * ClassCastException.
 */
public final class SecretPageDialogClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final Object receiver;
    /**
     * Typed as Cloneable, which both ComponentName and ArrayList implement, so the one field can
     * hold either branch's payload.
     */
    public final Cloneable payload;
    /**
     * The delivery data map for classId 0, and the SecretPageFragment host otherwise.
     */
    public final Object target;

    public SecretPageDialogClickListener(Object receiver, Cloneable payload, Object target, int classId) {
        this.classId = classId;
        this.receiver = receiver;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String matchedChannel;
        switch (this.classId) {
            // classId 0 delivers the content to the component, then dismisses the dialog. Every
            // other classId runs the test-notification branch.
            case 0:
                ((FsdDeliveryUtils) this.receiver).deliverIgniteContent((ComponentName) this.payload, (Map) this.target);
                dialogInterface.dismiss();
                break;
            default:
                DialogTestNotificationBinding binding = (DialogTestNotificationBinding) this.receiver;
                String title = String.valueOf(binding.editTextTitle.getText());
                String body = String.valueOf(binding.editTextBody.getText());
                String url = String.valueOf(binding.editTextUrl.getText());
                boolean bigPictureChecked = binding.checkboxBigPicture.isChecked();
                boolean pinWidgetChecked = binding.checkboxPinWidget.isChecked();
                // The dropdown shows channel names, so this is the chosen name, which the loop
                // below maps to a channel ID.
                String channelId = binding.dropdownChannelId.getText().toString();
                // The first pair whose first value equals the dropdown text supplies the channel.
                // With no match the channel is an empty string.
                ArrayList<Pair<String, String>> channels = (ArrayList<Pair<String, String>>) this.payload;
                Iterator<Pair<String, String>> it = channels.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        matchedChannel = null;
                        break;
                    }
                    Pair<String, String> next = it.next();
                    // Intrinsics.areEqual is a null-tolerant equals on the name; component2 is the
                    // channel ID. Example: with the pairs (General, g1) and (Alerts, a2) and
                    // Alerts typed, matchedChannel becomes a2.
                    if ((kotlin.jvm.internal.Intrinsics.areEqual(next.component1(), channelId) ? next : null) != null) {
                        matchedChannel = next.component2();
                        break;
                    }
                }
                String notificationChannel = matchedChannel != null ? matchedChannel : "";
                SecretPageFragment secretPageFragment = (SecretPageFragment) this.target;
                // Without notification permission the click only shows a toast. No ID is drawn and
                // nothing is posted.
                if (ContextCompat.checkSelfPermission(secretPageFragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(secretPageFragment.requireContext(), "Notification permission not granted.", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // The same random ID goes into the intent extra and into the notification, so
                    // the two match.
                    int notificationId = secretPageFragment.getNotificationIdProvider().generateRandomNotificationId();
                    Intent intent = new Intent(secretPageFragment.requireContext(), MainActivity.class);
                    intent.putExtra("notification_id", notificationId);
                    // NEW_TASK lets the intent be started from outside an activity. CLEAR_TOP
                    // closes any activities above an existing MainActivity in its task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (pinWidgetChecked) {
                        // The extra is set only when the box is checked; otherwise it is absent
                        // rather than false.
                        intent.putExtra("add_widget_prompt", true);
                    }
                    // A blank or whitespace-only URL adds no url or content_source extra.
                    if (!StringsKt.isBlank(url)) {
                        String filledUrl = secretPageFragment.getUrlTemplateUtils().replaceUrlParams(url);
                        ContentSource contentSource = ContentSource.NOTIFICATION;
                        // Template parameters are filled in first, then utm_medium is set for the
                        // notification source.
                        String contentUrl = secretPageFragment.getUrlTemplateUtils().appendOrReplaceUtmMedium(filledUrl, contentSource);
                        // The extra carries the enum's value string, not its name.
                        intent.putExtra("content_source", contentSource.getValue());
                        intent.putExtra("url", contentUrl);
                    }
                    if (bigPictureChecked) {
                        // The big picture is a 150x100 bitmap of one random colour, with each
                        // channel from 0 to 255.
                        Bitmap bitmap = Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.rgb(Random.Default.nextInt(256), Random.Default.nextInt(256), Random.Default.nextInt(256)));
                        secretPageFragment.getNotifier().notifyCustomBigPictureLayout(secretPageFragment.requireActivity(), notificationId, title, body, intent, bitmap, 0, notificationChannel);
                    } else {
                        // Without a big picture, the icon is passed as an android.resource URI
                        // built from the package name and the numeric resource ID of
                        // R.drawable.caution.
                        secretPageFragment.getNotifier().notify(secretPageFragment.requireActivity(), notificationId, title, body, "android.resource://" + secretPageFragment.requireContext().getPackageName() + '/' + R.drawable.caution, intent, 0, notificationChannel);
                    }
                    break;
                }
        }
    }
}
