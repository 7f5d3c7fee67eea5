/*
 * Runs a runtime-permission and GPS check for screens that need location, with EasyPermissions
 * handling the request. checkPermissions either goes straight to the GPS check or requests the
 * missing permissions. The system result is handed to EasyPermissions, which calls
 * onPermissionsGranted or onPermissionsDenied. The GPS check ends in onGrantedAllPermission unless
 * showGps is set and GPS is off; then a dialog offers the location settings screen, and the check
 * reruns when that screen returns. Screens are also scaled by AndroidAutoSize against a 667 dp
 * height.
 */
package com.dordanor.spot3d.ui.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BasePermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, CustomAdapt{

    /**
     * Three entries by default; onCreate swaps in only the two location permissions on Android 10
     * (Q) and above.
     */
    public   String[] needPermissions={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    private final int PERMISSION_REQUESTCODE = 0;
    private final int GPS_REQUEST_CODE = 1;
    /**
     * When false, a disabled GPS provider is ignored and the flow goes straight to
     * onGrantedAllPermission.
     */
    protected boolean showGps = false;

    /**
     * Needs both the permissions and an enabled GPS provider, whatever showGps holds.
     */
    public boolean alreadyHasPermission(){
        boolean hasPermission = EasyPermissions.hasPermissions(this, needPermissions);
        boolean gpsOpen = ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        return hasPermission && gpsOpen;
    }

    public void checkPermissions() {
        if (EasyPermissions.hasPermissions(this, needPermissions)) {
            checkGPSServerIsOpen();
        } else {
            // The empty string is the rationale text. Grants and denials for request code 0 come
            // back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this,
                    "",
                    PERMISSION_REQUESTCODE, needPermissions);
        }
    }


    /**
     * Hook for subclasses; it also runs after a denial, a cancelled GPS notice or a failed GPS
     * settings launch, so it does not mean everything was granted.
     */
    public void onGrantedAllPermission(){}

    /**
     * Three outcomes: GPS on calls the hook; GPS off with showGps shows the notice; GPS off
     * without showGps also calls the hook.
     */
    private void checkGPSServerIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            onGrantedAllPermission();
        } else if (showGps){
            showNoGPSNoticeDialog();
        }else{
            onGrantedAllPermission();
        }
    }

    private void showNoGPSNoticeDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_title_tip);
        builder.setMessage("GPS位置服务没有开启");
        builder.setPositiveButton("马上开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens location settings for a result, so onActivityResult can run the
                        // GPS check again when the user comes back.
                        startGPSSetting();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onGrantedAllPermission();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setTextColor(getResources().getColor(R.color.colorPrimary));

        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The dialog width is 95% of the display width in pixels, with the cast truncating; for
        // example 1080 becomes 1026.
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after BaseActivity.onCreate has already called initView and initData. A
        // checkPermissions call made from those therefore still sees the three-entry array.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ){
            needPermissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_title_tip);
        builder.setMessage(R.string.text_msg_permission_missing_to_set);
        builder.setNegativeButton(R.string.text_btn_cancel_permission,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onGrantedAllPermission();
                    }
                });
        builder.setPositiveButton(R.string.text_btn_setting_permission,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The app details screen is started without a request code, so returning
                        // from it reruns no check here.
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the settings screen reruns the check, since only the provider state
        // matters. If GPS is still off and showGps is set, the notice appears again.
        if (requestCode == GPS_REQUEST_CODE ) {//GPS设置返回
            checkGPSServerIsOpen();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.debug("teddy",new Gson().toJson(perms));
        // A denial of any permission shows the settings dialog; its cancel button still reaches
        // onGrantedAllPermission.
        showMissingPermissionDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtils.debug("teddy1",new Gson().toJson(perms));
        // Moves on to the GPS check once every requested permission (fewer on Q and above) is granted.
        if (perms.containsAll(Arrays.asList(needPermissions))) {
            checkGPSServerIsOpen();
        }
    }

    private void startAppSettings(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void startGPSSetting(){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try{
            startActivityForResult(intent,this.GPS_REQUEST_CODE);
        }catch (Exception e){
            // If no activity handles the location settings action, the flow ends in the hook
            // rather than stalling.
            onGrantedAllPermission();
        }

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result so EasyPermissions can split it into the granted and denied
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public float getSizeInDp() {
        // The AndroidAutoSize design size is 667 dp, measured against screen height because
        // isBaseOnWidth returns false.
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
