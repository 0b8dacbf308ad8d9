/*
 * Requests both external storage permissions at runtime and routes the user's answer: a grant
 * calls an empty hook a subclass can override, and a refusal shows a short toast.
 * checkStoragePermission tests only the write permission but asks for both, so a caller can go
 * ahead when it returns true and otherwise waits for onRequestPermissionsResult.
 */
package app.almedex.horror.maain;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import app.almedex.horror.R;

public class PermissionActivity extends AppCompatActivity {
    public boolean permissionGranted = false;
    /**
     * The same code is passed to requestPermissions and compared in onRequestPermissionsResult, so
     * both stay in step through this one field.
     */
    public final int requestCode = 200;
    public String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public String[] hashes = new String[]{"6FFC0A8D02D65EF3DABF47E3DDF7EFF2","C10B333A44B9B3AEAFAEDB03061EE485","0BCCB98C76FA82A9F85B96E7AEBF21AF","5BD955442F4D412EF19049E07C79A388"};

    public boolean checkStoragePermission(Activity context) {
        if (ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, this.storagePermissions, requestCode);
            return false;
        }
        return true;
    }



    /**
     * Only API 23 and above ask for permissions at runtime.
     */
    public boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        try {
            // requestCode matches the request made above. An empty permissions array means the
            // request was interrupted, so nothing is shown.
            if (code == requestCode && permissions.length != 0) {
                // Only the first result is checked; results follow the order of
                // storagePermissions, so this is the read permission's answer.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStoragePermissionGranted();
                } else {
                    Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    /**
     * Does nothing here; a subclass overrides it to act once access is granted.
     */
    public void onStoragePermissionGranted() {
    }
}
