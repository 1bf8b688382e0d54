/*
 * Profile screen that shows the saved user details and a profile picture and handles logout.
 * initViews fills the fields from the "login_details" preferences and the package version name.
 * image_setting restores the picture from the separate "profile_image" preferences. Tapping the
 * picture opens the gallery with request code 2. onActivityResult scales the chosen image, shows
 * it and stores it as a Base64 PNG, so image_setting can restore it on the next visit. Logout
 * clears only "login_details", so a stored picture survives logout.
 */
package cspl.com.cansaleretailnew.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cspl.com.cansaleretailnew.Application_Utils.CustomDIlaog.CustomDialog;
import cspl.com.cansaleretailnew.Application_Utils.CustomDIlaog.DialogInterface;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Profile extends AppCompatActivity implements DialogInterface {
    SharedPreferences sp;
    CustomDialog dialog;
    ImageView profile_image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initViews();
    }


    private void initViews() {
        sp = getSharedPreferences("login_details", MODE_PRIVATE);
        // Each missing key defaults to the empty string, so an empty field means nothing was saved
        // at login.
        String username = sp.getString("username", "");
        String name = sp.getString("name", "");
        String contact = sp.getString("phone", "");
        String email = sp.getString("email", "");

        ImageView home = findViewById(R.id.toolbar_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Profile.this, Profile.this, MainActivity.class);

            }
        });

        ImageView back = findViewById(R.id.toolbar_back);
        // The toolbar back button is reused as the logout button, with the logout icon.
        back.setImageResource(R.drawable.logout);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created on each tap; btn_no dismisses the one created here.
                dialog =  new CustomDialog();
                dialog.showDialog(Profile.this, Profile.this, "Do you want to logout?", 1);
            }
        });

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Profile");

        EditText et_username = findViewById(R.id.et_username);
        et_username.setText(username);

        EditText et_name = findViewById(R.id.et_name);
        et_name.setText(name);

        EditText et_contact = findViewById(R.id.et_contact);
        et_contact.setText(contact);

        EditText et_email = findViewById(R.id.et_email);
        et_email.setText(email);

        EditText et_version = findViewById(R.id.et_version);
        et_version.setText(showVersionName());


         profile_image = findViewById(R.id.iv_profile_image);
         image_setting();

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 is matched in onActivityResult; other codes are ignored there.
                startActivityForResult(pickPhoto, 2);


            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {

            case 2:
                // Cancelling the picker gives a result other than RESULT_OK, and nothing changes.
                if(resultCode == RESULT_OK){

                    if (data != null) {

                        try {
                            // Loads the full-size image from the returned content URI; a read
                            // failure ends up in the IOException branch.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                            //resize your bitmap image
                            Bitmap bitmap_image = Bitmap.createScaledBitmap(bitmap, 300, 300, false);

                            // The image is scaled to exactly 300x300 without filtering, whatever
                            // its aspect ratio.
                            profile_image.setImageBitmap(bitmap_image);

                            // What gets saved is the view's drawing cache, so the stored image is
                            // the picture as drawn at the view's size, not the 300x300 bitmap.
                            profile_image.buildDrawingCache();
                            Bitmap bmap = profile_image.getDrawingCache();
                            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
                            bmap.compress(Bitmap.CompressFormat.PNG, 90, stream);

                            byte[] imageByteArray = stream.toByteArray();

                            // Base64.DEFAULT inserts line breaks, and the DEFAULT decode in
                            // image_setting accepts them.
                            String encodeImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);

                            Log.d("image_in_bytes", "image_setting: " + encodeImage.length());

                            SharedPreferences sharedPreferences = getSharedPreferences("profile_image", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("key_image", encodeImage);
                            editor.apply();


                        } catch (IOException e) {
                            e.printStackTrace();
                            Master_Utils.SnackBar_Error(Profile.this, "Unable to load image...!!!", "BOTTOM");
                        }

                    }
                }
                break;

        }
    }

    @Override
    public void btn_yes(final int code) {
        sp = getSharedPreferences("login_details", MODE_PRIVATE);
        // Clearing removes every key, login_status included, so Login shows its form on the next
        // start.
        sp.edit().clear().apply();
        Master_Utils.intent(Profile.this, Profile.this, Login.class);
        // finish removes Profile from the back stack, so back from Login does not return here.
        finish();

    }

    @Override
    public void btn_no(int code) {
        dialog.dialogDismiss();
    }

    /**
     * Returns the app's versionName, or the empty string if the package lookup fails.
     */
    private String showVersionName(){
        PackageInfo packageInfo;
        String version="";
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
    /**
     * Runs only when a picture has been saved. It decodes the Base64 text back to bytes and then
     * to a bitmap. BitmapFactory returns null for bytes it cannot decode, which leaves the view
     * with no image.
     */
    public void image_setting() {

        SharedPreferences sharedPreferences = getSharedPreferences("profile_image", MODE_PRIVATE);

        if (sharedPreferences.contains("key_image"))
        {
            String encodeImage = sharedPreferences.getString("key_image", "");

            Log.d("image_in_bytes", "image_setting: " + encodeImage.length());

            byte[] imageByteArray = Base64.decode(encodeImage.getBytes(), Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);

            profile_image.setImageBitmap(bitmap);
        }

    }

}
