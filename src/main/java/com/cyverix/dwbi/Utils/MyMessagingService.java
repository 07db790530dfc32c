/*
 * Turns each incoming push message into a system notification. onMessageReceived copies the
 * message and title entries of the data payload into fields, and showNotification reads title from
 * that field, so the field must be set first. The title decides which screen a tap opens:
 * InterviewQuestionActivity with a lang_type extra, or SplashScreen2Activity. From Android O on,
 * the notification is posted through a channel.
 */
package com.cyverix.dwbi.Utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cyverix.dwbi.Activity.InterviewQuestionActivity;
import com.cyverix.dwbi.Activity.SplashScreen2Activity;
import com.cyverix.dwbi.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

//extending FirebaseMessagingService
public class MyMessagingService extends FirebaseMessagingService {

    String message,title;
    String lang_type;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        //getting message from the remote
         message= remoteMessage.getData().get("message");
    title=remoteMessage.getData().get("title");
        // A message may come without either entry; it is shown with empty text.
        if (message == null) message = "";
        if (title == null) title = "";

        // Both values are non-null by this point, because Log.e and the title.contains checks
        // below would throw on null.
        Log.e("TITLE",title);
        Log.e("MESSAGE",message);
        //displaying message as notification
        showNotification(message);
    }

    @SuppressLint("NewApi")
    private void showNotification(String message){
        //creating notification
        // A title that names no interview subject opens the app at its start.
        Intent intent= new Intent(MyMessagingService.this, SplashScreen2Activity.class);
        // The checks run in order and contains is case-sensitive: a title of "New Sql Interview
        // Question" gives lang_type sql, while "SQL Interview Question" matches none of them and
        // keeps the splash intent.
        if(title.contains("Sql Interview Question")){
            lang_type="sql";
            intent = new Intent(MyMessagingService.this, InterviewQuestionActivity.class);
            intent.putExtra("lang_type",lang_type);
        }
        else if(title.contains("Teradata Interview Question")){
            lang_type="teradata";
            intent = new Intent(MyMessagingService.this, InterviewQuestionActivity.class);
            intent.putExtra("lang_type",lang_type);
        }
        else if(title.contains("Unix Interview Question")){
            lang_type="unix";
            intent = new Intent(MyMessagingService.this, InterviewQuestionActivity.class);
            intent.putExtra("lang_type",lang_type);
        }
        else if(title.contains("DWH Interview Question")){
            lang_type="dwh";
            intent = new Intent(MyMessagingService.this, InterviewQuestionActivity.class);
            intent.putExtra("lang_type",lang_type);
        }

        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP closes the
        // activities above an existing instance of the target and reuses that instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |    Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //getting notification manager object
        NotificationManager notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The millisecond clock cut down to int gives each message a fresh id, used as both the
        // notification id and the PendingIntent request code. A shared code would let
        // FLAG_UPDATE_CURRENT overwrite the extras of an earlier notification's intent.
        final int notificationId=(int)System.currentTimeMillis();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.dwbi_logo1);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The collapsed title reads, for example, "DWBI: Sql Interview Question", and auto-cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.dwbi_logo1)
                .setLargeIcon(icon)
                .setContentTitle("DWBI: "+title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);
        // The big-text style shows the whole message when the notification is expanded, not just
        // one line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("DWBI : "+title);

        bigTextStyle.bigText(message);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setColor(0xFF123456);
        // @SuppressLint only silences lint; this SDK check is what keeps the channel calls off
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels are required from Android O on
            String channelId = "3";
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            mChannel.enableLights(true);

            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId(channelId);
            // Creating a channel that already exists does not change its light or vibration
            // behaviour, so the settings above apply only the first time.
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationBuilder.setContentIntent(resultPendingIntent);

        notificationManager.notify(notificationId, notificationBuilder.build());

    }
}
