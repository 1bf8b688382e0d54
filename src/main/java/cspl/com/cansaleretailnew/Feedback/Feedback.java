/*
 * Lets a user file feedback with a type, a subject, details and an optional camera photo, then
 * sends it to a backend. Tapping the image starts a camera app that writes into a new file under a
 * public Feedback folder. onActivityResult shows a thumbnail and remembers that file's path and
 * name. Save builds a one-element JSON array and posts it with request code 7. Only when the reply
 * reports success does it post the Base64 photo with code 8 and clear the form; the file, path and
 * image-name fields carry the photo between these steps.
 */
package cspl.com.cansaleretailnew.Feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;

import cspl.com.cansaleretailnew.Application_Utils.API_STORE.CallBack_Post;
import cspl.com.cansaleretailnew.Application_Utils.API_STORE.HIT_API;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.Feedback.PreviousList.PreviousList;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity implements CallBack_Post {
    private static String TAG = "FEEDBACK";
    Spinner spn_feedback;
    EditText et_subject, et_detail;
    CircleImageView iv_feedback;
    ArrayAdapter adapter;

    String APP_FOLDER_NAME = "Retail_App";
    String Cansale_Retail_Feedback = "Feedback";

    File folder;
    File file;

    String feedback_absolute_path = "";
    String feedback_image_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        if (savedInstanceState != null) {
            // Restored after initViews so a photo whose capture began before the screen was
            // rebuilt can still be found when the camera returns.
            file = (File) savedInstanceState.getSerializable("file");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may be in front while this screen is made anew.
        outState.putSerializable("file", file);
    }

    private void initViews() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The folder sits in shared external storage under Retail_App/Feedback and is created on
        // each start if it is absent.
        folder = new File(Environment.getExternalStoragePublicDirectory(APP_FOLDER_NAME) + File.separator + Cansale_Retail_Feedback);
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            Log.d(TAG, "onCreate: already made");
        }

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Feedback");

        ImageView toolbar_home = findViewById(R.id.toolbar_home);
        toolbar_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Feedback.this, Feedback.this, MainActivity.class);
            }
        });

        ImageView toolbar_back = findViewById(R.id.toolbar_back);
        toolbar_back.setImageResource(R.drawable.list);
        toolbar_back.setVisibility(View.VISIBLE);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous-feedback list opens only when online; otherwise a snackbar is shown
                // and nothing is opened.
                if (Master_Utils.isInternetConnected(Feedback.this)) {
                    Master_Utils.intent(Feedback.this, Feedback.this, PreviousList.class);
                } else {
                    Master_Utils.SnackBar_Error(Feedback.this, "Connect to Internet...!!!", "BOTTOM");
                }
            }
        });

        spn_feedback = findViewById(R.id.spn_feedback);
        // Index 0 is a placeholder that save_btn_data rejects by comparing its text, so both
        // strings must stay the same.
        String[] feedback = {"Please select option...", "General", "Complaints", "Query"};

        adapter = new ArrayAdapter(Feedback.this, R.layout.support_simple_spinner_dropdown_item, feedback);
        spn_feedback.setAdapter(adapter);

        et_subject = findViewById(R.id.et_subject);
        et_detail = findViewById(R.id.et_detail);
        iv_feedback = findViewById(R.id.iv_feedback);
        iv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever subject is typed at this moment becomes part of the photo's file name.
                cam(et_subject.getText().toString());
            }
        });

        Button btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Master_Utils.isInternetConnected(Feedback.this)) {
                    // save_btn_data shows the error and returns "" when a field is missing.
                    String data = save_btn_data();
                    if (!data.isEmpty()) {
                        new HIT_API().postDataToSERVER(Feedback.this, Feedback.this, "http://test.retail-backend.example/dms/API/feedback_data.php", "usersJSON", data, 7);
                    }
                } else {
                    Master_Utils.SnackBar_Error(Feedback.this, "Connect to Internet...!!!", "BOTTOM");
                }
            }
        });
    }

    /**
     * Builds a name from a 14-digit day-month-year-hour-minute-second stamp, the subject and
     * "_feedback.jpg", creates the empty file, then asks a camera app to write into it.
     */
    public void cam(String et_sub) {
        try {
            String time_stamp = new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date());
            String file_name = folder.getAbsolutePath() + File.separator + time_stamp + "_" + et_sub + "_feedback.jpg";

            file = new File(file_name);
            // Canonical paths resolve separators and ".." within the subject; a subject such as
            // "/../../x" would place the file outside the folder, so an IOException is thrown,
            // caught below, and no camera is started.
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                throw new IOException("Image file is outside the feedback folder: " + file_name);
            }
            file.createNewFile();
            Uri outputFileUri = Uri.fromFile(file);
            Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below API 24 the plain file Uri is passed; from 24 on, a FileProvider content Uri is
            // built with the authority package name plus ".provider", which must match a provider
            // declared for the app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            } else {
                File put_image_file = new File(outputFileUri.getPath());

                // Wrap File object into a content provider
                // required for API >= 24
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        getApplicationContext(), getApplicationContext().getPackageName() + ".provider", put_image_file));
            }
            camera_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If no app can handle image capture, nothing is launched and the empty file stays in
            // the folder.
            if (camera_intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(camera_intent, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture leaves the shown image, the stored path and the image name
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            System.out.println("camera enter" + requestCode);
            // Relies on the file field set by cam before the camera was launched, kept by
            // onSaveInstanceState when the screen is made anew meanwhile.
            feedback_absolute_path = file.getAbsolutePath();
            File imgFile = new File(feedback_absolute_path);
            if (imgFile.exists()) {
                // This first decode only tests that the file holds a readable image; an empty file
                // decodes to null, and then no name is recorded.
                Bitmap myBitmap = BitmapFactory.decodeFile(feedback_absolute_path);
                if (myBitmap != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // The thumbnail is center-cropped to 100 by 100 pixels for the circular view.
                    iv_feedback.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 100, 100));

                    Log.d(TAG, "clicked image absolute path :" + feedback_absolute_path);
                    // The name is set only here, so the feedback carries an image name only after
                    // a decodable photo exists.
                    feedback_image_name = split_image_name(feedback_absolute_path);
                }
            } else {
                Log.d(TAG, "clicked image: null:" + feedback_absolute_path);
            }
        }
    }

    /**
     * Keeps the text after the last "/", e.g. "/sd/Retail_App/Feedback/a_feedback.jpg" gives
     * "a_feedback.jpg"; a path without "/" comes back whole.
     */
    public String split_image_name(String path) {
        String[] split = path.split("/");
        return split[split.length - 1];
    }

    private String save_btn_data() {
        String data_json = "";
        try {
            JSONObject jsonObject = new JSONObject();

            String et_subject1 = et_subject.getText().toString();
            String et_detail1 = et_detail.getText().toString();
            // Rejects only when both fields are empty; filling either the subject or the details
            // is enough to pass.
            if (et_subject1.isEmpty() && et_detail1.isEmpty()) {
                Master_Utils.SnackBar_Error(Feedback.this, "Please fill details...!!!", "BOTTOM");
            } else if (spn_feedback.getSelectedItem().toString().equalsIgnoreCase("Please select option...")) {
                Master_Utils.SnackBar_Error(Feedback.this, "Please fill details...!!!", "BOTTOM");
            } else {
                // Reads the username stored under "login_details"; it is "" when none was saved.
                String username = getSharedPreferences("login_details", MODE_PRIVATE).getString("username", "");

                jsonObject.put("type", spn_feedback.getSelectedItem().toString());
                jsonObject.put("text_data", et_subject1);
                jsonObject.put("feedback", et_detail1);
                // Stays "" when no photo was taken, which parseResponse uses to skip the upload.
                jsonObject.put("image", feedback_image_name);
                jsonObject.put("updated_by", username);

                JSONArray array = new JSONArray();
                array.put(jsonObject);
                data_json = array.toString();
            }
        } catch (Exception ex) {
            Log.d(TAG, "save_btn: " + ex.getMessage());
        }

        Log.d(TAG, "save_btn: json :" + data_json);
        // A result of "" means validation failed or building the JSON threw; the save button posts
        // only a non-empty result.
        return data_json;
    }

    /**
     * Locale.ROOT keeps the digits and the year-month-day layout independent of the device
     * language.
     */
    private String getDateOnly() {
        Date TODAY = new Date();
        SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        return FORMATTER.format(TODAY);
    }

    @Override
    public void Onresponse(String response, int requestCode) {
        // Code 7 is the text post from the save button and code 8 the photo upload; a code 8 reply
        // is only logged.
        if (requestCode == 7) {
            Log.d(TAG, "Onresponse: data 7 :" + response);
            parseResponse(response);
        } else if (requestCode == 8) {
            Log.d(TAG, "Onresponse: image 8 : " + response);
        }
    }

    @Override
    public void Onerror(VolleyError response, int requestCode) {
        Log.d(TAG, "Onerror: " + response);
        Master_Utils.SnackBar_Error(Feedback.this, "Failed to Save Data...!!!", "BOTTOM");
    }

    /**
     * Expects an array whose first object holds "response" as a numeric string: "1" counts as
     * success and any other number as failure. A malformed or non-numeric reply is only logged,
     * and the form is left as it was.
     */
    private void parseResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            int result = Integer.parseInt(jsonObject.getString("response"));

            if (result == 1) {
                Log.d(TAG, "parseResponse: data succesfully saved :");
                Master_Utils.SnackBar_Success(Feedback.this, "Details Submitted...", "BOTTOM");
                // Uploads the photo, if one was taken, only after the text is saved, reading the
                // stored path again.
                if (!feedback_image_name.isEmpty()) {
                    // Must run before clearUI, because save_btn_image reads feedback_image_name
                    // and feedback_absolute_path, which clearUI empties.
                    new HIT_API().postDataToSERVER(Feedback.this, Feedback.this, "http://test.retail-backend.example/dms/API/feedback_image_upload.php", "ImageUpload", save_btn_image(), 8);
                }
                clearUI();
            } else {
                Master_Utils.SnackBar_Error(Feedback.this, "Failed to Save Data...!!!", "BOTTOM");
            }
        } catch (Exception ex) {
            Log.d(TAG, "parseResponse: exception :" + ex.getMessage());
        }
    }

    /**
     * Decodes the saved photo and compresses it again as JPEG at quality 90 before Base64; with
     * Base64.DEFAULT the output contains line breaks.
     */
    private String encodedImage(String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos); //bm is the bitmap object
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    private String save_btn_image() {
        String data_json = "";
        try {
            JSONObject jsonObject = new JSONObject();

            // The same name goes in the image field of the text post, so both posts refer to the
            // photo by one name.
            jsonObject.put("fileName", feedback_image_name);
            jsonObject.put("encodedString", encodedImage(feedback_absolute_path));

            JSONArray array = new JSONArray();
            array.put(jsonObject);
            data_json = array.toString();
            Log.d(TAG, "save_btn_image:  json image :" + data_json);
        } catch (Exception ex) {
            Log.d(TAG, "save_btn_image: exception :" + ex.getMessage());
        }
        return data_json;
    }

    private void clearUI() {
        // Setting the adapter again returns the spinner to position 0, the placeholder.
        spn_feedback.setAdapter(adapter);
        et_detail.setText("");
        et_subject.setText("");
        iv_feedback.setImageResource(R.drawable.round_image);
        // The photo went with this feedback; the next one has none until another is taken.
        feedback_image_name = "";
        feedback_absolute_path = "";
    }
}
