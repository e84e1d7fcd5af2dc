/*
 * Fills static fields with a one-time device snapshot: build strings, the Android ID, memory, CPU,
 * storage, screen, network type and app version. Nothing refreshes them, so free memory, free disk
 * and network keep their values from init time. GrSDK.init calls init; before that every field is
 * null or 0.
 */
package com.solsavio.sdk.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.solsavio.sdk.utils.PhoneUtil;
import com.solsavio.sdk.utils.ScreenUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备信息，SDK初始化时读取
 */
public class PhoneModel {
    public static String baseband;
    public static String device_id;
    public static String device_model;
    public static String device_brand;
    public static String system;
    /**
     * Bytes from ActivityManager.MemoryInfo.totalMem; remain_memory is availMem taken at the same
     * moment.
     */
    public static long memory;
    public static long remain_memory;
    public static int cpu_count;
    public static String processor_model;
    /**
     * First line of cpu0's cpuinfo_max_freq, which the kernel reports in kHz, or "" if reading
     * fails.
     */
    public static String cpu_max_frequency;
    /**
     * Total and available bytes of the data partition, from StatFs.
     */
    public static long disk_size;
    public static long remain_disk_size;
    public static String screen_resolution;
    public static String network;
    public static String app_version;

    public static void init(Context context) {
        baseband = Build.getRadioVersion();
        device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device_model = Build.MODEL;
        device_brand = Build.BRAND;
        system = Build.VERSION.RELEASE;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        memory = memoryInfo.totalMem;
        remain_memory = memoryInfo.availMem;
        cpu_count = Runtime.getRuntime().availableProcessors();
        processor_model = PhoneUtil.getCpuName(context);
        // try-with-resources closes the reader even if readLine throws, and any failure leaves ""
        // instead of stopping init.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            cpu_max_frequency = reader.readLine();
        } catch (Exception e) {
            cpu_max_frequency = "";
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        disk_size = statFs.getTotalBytes();
        remain_disk_size = statFs.getAvailableBytes();
        screen_resolution = ScreenUtils.getScreenResolution(context);
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network this is "none"; otherwise it is the type name, such as WIFI or
        // MOBILE.
        network = info == null ? "none" : info.getTypeName();
        try {
            // A failed lookup leaves "" so init continues.
            app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            app_version = "";
        }
    }
}
