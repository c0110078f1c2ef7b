/*
 * Feedback screen. The send button reads the typed message and opens a compose screen in the mail
 * app package com.google.android.gm, or its .lite variant. The draft goes to a fixed recipient,
 * with a subject that carries app version, device model and API level. If neither package is
 * installed, or the chosen one cannot handle the request, a toast is shown instead.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;

public class ContactActivity extends AppCompatActivity {

    ImageView backButton;
    EditText messageInput;
    Button sendButton;

    String messageText;

    String deviceModel;
    int versionCode;
    String versionName;
    int apiLevel;

    /**
     * Returns true when the package lookup succeeds. NameNotFoundException is the signal that the
     * package is absent.
     */
    private boolean isPackageInstalled(String packageName) {

        PackageManager pm = this.getPackageManager();

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSendClicked(View view) {
        // The message is read at click time. An empty message is still sent.
        messageText = messageInput.getText().toString();
        sendEmail();
    }

    private void sendEmail() {
        String packageName = "com.google.android.gm";

        boolean mainEmailFound = isPackageInstalled("com.google.android.gm");
        boolean liteEmailFound = isPackageInstalled("com.google.android.gm.lite");

        if (mainEmailFound || liteEmailFound) {
            // The main package is preferred. The lite package is used only when the main one is
            // missing.
            if (!mainEmailFound)
                packageName = "com.google.android.gm.lite";

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));

            try {
                // If this lookup fails, the version fields keep their earlier values, which are 0
                // or null on a first send. Those values then appear in the subject.
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
                deviceModel = Build.MODEL;
                apiLevel = Build.VERSION.SDK_INT;

                Log.d("Version Info", "Version Code: " + versionCode + ", Version Name: " + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String[] receiver = {"support@mail.example"};
            intent.putExtra(Intent.EXTRA_EMAIL, receiver);
            // The subject joins labelled values with newlines. For example, code 12 and API 33
            // give "...\nVersion Code: 12...\nApi Level:33".
            intent.putExtra(Intent.EXTRA_SUBJECT, "Name Art Photo Editor" + "\nVersion Code: " + versionCode + "\nVersion Name:" + versionName + "\nMobile Model:" + deviceModel + "\nApi Level:" + apiLevel);
            intent.putExtra(Intent.EXTRA_TEXT, messageText);

            // Pinning the package means resolveActivity below only checks the chosen mail app.
            intent.setPackage(packageName);

            // Check if there are apps that can handle the intent
            if (intent.resolveActivity(getPackageManager()) != null) {
                // Start the activity only if there are apps that can handle the intent
                startActivity(intent);
            } else {
                // Reached when the chosen package cannot handle ACTION_SENDTO with a mailto URI.
                Toast.makeText(getApplicationContext(), "Open Email", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Neither mail package is installed.
            Toast.makeText(getApplicationContext(), "Not Open Email", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_contact);

        messageInput = findViewById(IdRes.message_input);
        sendButton = findViewById(IdRes.send_button);

        backButton = findViewById(IdRes.back_button);

        backButton.setOnClickListener(this::onBackClicked);

        sendButton.setOnClickListener(this::onSendClicked);
    }
}
