/*
 * Splash screen that makes the status bar transparent with dark icons, prints the APK signing
 * fingerprint, then asks for fine location permission through Permissions4M. Whether the
 * permission is granted or denied, the shared timer starts ticking each second, and when the
 * counter reaches zero it opens AdvertisementActivity and finishes itself. If a rationale is
 * needed, a dialog that cannot be dismissed repeats the same request with the same outcomes.
 * Permission results must be forwarded to the library, and the timer is cancelled when the
 * activity is destroyed.
 */
package com.example.zhang.zukelianmeng;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Activity.AdvertisementActivity;
import com.example.zhang.zukelianmeng.Util.SHA1Util;
import com.example.zhang.zukelianmeng.Util.StatusBarUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    /**
     * Timer runs its task on a background thread; every grant or deny path schedules the same task
     * object here.
     */
    Timer timer=new Timer();//设置计时器
    /**
     * With delay 0 and period 1000, the first tick takes this from 2 to 1 at once and the second
     * tick takes it to 0 about one second later.
     */
    int countdownSeconds = 2;//倒计时秒数
    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            // Hopping to the main thread keeps the counter read and written only there and lets
            // startActivity and finish run on the UI thread.
            runOnUiThread(()->{
                countdownSeconds--;//倒计时一秒
                // The timer keeps ticking after zero and the counter goes negative, so this check
                // matches only once.
                if(countdownSeconds==0){//计时器如果倒计时完毕
                    //跳转到广告页
                    startActivity(new Intent(MainActivity.this,AdvertisementActivity.class));
                    // Finishing removes the splash from the back stack, so pressing Back from the
                    // advertisement page does not return here.
                    finish();
                }
            });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.transparencyBar(this);//设置沉浸式通知栏
        StatusBarUtil.StatusBarLightMode(this);//设置状态栏字体和图标为深色
        SHA1Util.getCertificateSHA1Fingerprint(this);//输出APK签名
        //请求定位权限
        MainActivity activity = this;
        // Request code 1 ties this request to the listener below, and requestUnderM(true) also
        // asks on devices below Android 6.
        Permissions4M.get(this).requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .requestUnderM(true)
                .requestCodes(1)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        ToastUtils.toastShow(MainActivity.this,"地理位置权限授权成功",Toast.LENGTH_LONG);
                        // Granting and denying both start the countdown, so the app moves on
                        // either way.
                        timer.schedule(task,0,1000);//开始倒计时2秒
                    }
                    @Override
                    public void permissionDenied(int requestCode) {
                        ToastUtils.toastShow(MainActivity.this,"地理位置权限授权失败",Toast.LENGTH_LONG);
                        timer.schedule(task,0,1000);//开始倒计时2秒
                    }
                    @Override
                    public void permissionRationale(int requestCode) {
                        // Only a toast is shown here; the countdown does not start on this path.
                        ToastUtils.toastShow(MainActivity.this,"请打开地理位置权限",Toast.LENGTH_LONG);
                    }
                })
                .requestCustomRationaleListener(requestCode -> {
                    // Because the dialog is not cancelable, the only way out is the confirm
                    // button, which repeats the request.
                    new AlertDialog.Builder(activity)
                            .setMessage("地理位置权限申请：\n我们需要您开启地理位置权限")
                            .setCancelable(false)
                            .setPositiveButton("确定", (dialog, which) -> {
                                Permissions4M.get(activity)
                                        .requestUnderM(true)
                                        .requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                                        .requestCodes(1)
                                        .requestListener(new ListenerWrapper.PermissionRequestListener() {

                                            @Override
                                            public void permissionGranted(int requestCode) {
                                                ToastUtils.toastShow(activity,"地理位置权限授权成功",Toast.LENGTH_LONG);
                                                timer.schedule(task,0,1000);//开始倒计时2秒
                                            }

                                            @Override
                                            public void permissionDenied(int requestCode) {
                                                ToastUtils.toastShow(activity,"地理位置权限授权失败",Toast.LENGTH_LONG);
                                                timer.schedule(task,0,1000);//开始倒计时2秒
                                            }

                                            @Override
                                            public void permissionRationale(int requestCode) {
                                                ToastUtils.toastShow(activity,"请打开地理位置权限",Toast.LENGTH_LONG);
                                            }
                                        }).request();
                            }).show();
                })
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to Permissions4M so it can call the grant or deny listener registered
        // in onCreate.
        Permissions4M.onRequestPermissionsResult(this,requestCode,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any further ticks, so the task cannot start another activity after this one is
        // gone.
        timer.cancel();
    }
}
