/*
 * Builds the S3ClientInfo that describes the client, device and screen when run as a task.
 * Required values (client label, device name, application id, Build.DISPLAY and Build.MODEL) raise
 * a NullPointerException if missing. The extra string, app version, client tag and screen metrics
 * are set only when present, each with its own presence bit. Labels start from the session's
 * labels and gain the label of every stored location region that contains the last known location.
 */
package com.google.android.apps.gsa.speech.infobuilders;

import android.location.Location;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.speech.context.ContextDataProvider;
import com.google.android.apps.gsa.speech.info.LocationLabel;
import com.google.android.apps.gsa.speech.clientinfo.DeviceInfo;
import com.google.android.apps.gsa.speech.location.VoiceLocationProvider;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.speech.s3.proto.S3ClientInfo;

import java.util.List;

public class S3ClientInfoBuilder
  extends NamedCallable
{
  private final String appVersion;
  private final ContextDataProvider geofences;
  private final String clientExtra;
  private final String clientLabel;
  private final DeviceInfo deviceProperties;
  private final VoiceLocationProvider locationProvider;
  private final RecognitionResultSource sessionConfig;
  
  @Override
  public Object call()
  {
    S3ClientInfo info = new S3ClientInfo();
    if ("" == null) {
      throw new NullPointerException();
    }
    // The client id is a fixed constant, marked present.
    info.clientId = "";
    info.bitField0 |= 0x1;
    if ("Android" == null) {
      throw new NullPointerException();
    }
    info.platform = "Android";
    info.bitField0 |= 0x8;
    String buildDisplay = Build.DISPLAY;
    if (buildDisplay == null) {
      throw new NullPointerException();
    }
    info.buildDisplay = buildDisplay;
    info.bitField0 |= 0x10;
    // Unlike the optional fields below, a null client label fails the whole build.
    String clientLabel = this.clientLabel;
    if (clientLabel == null) {
      throw new NullPointerException();
    }
    info.clientLabel = clientLabel;
    info.bitField0 |= 0x20;
    String deviceName = this.deviceProperties.getDeviceName();
    if (deviceName == null) {
      throw new NullPointerException();
    }
    info.deviceName = deviceName;
    info.bitField0 |= 0x40;
    String applicationId = this.deviceProperties.getApplicationId();
    if (applicationId == null) {
      throw new NullPointerException();
    }
    info.applicationId = applicationId;
    info.bitField0 |= 0x2;
    String model = Build.MODEL;
    if (model == null) {
      throw new NullPointerException();
    }
    info.deviceModel = model;
    info.bitField0 |= 0x80;
    if (this.clientExtra != null)
    {
      String clientExtra = this.clientExtra;
      if (clientExtra == null) {
        throw new NullPointerException();
      }
      info.clientExtra = clientExtra;
      info.bitField0 |= 0x1000;
    }
    // A new list is made, so adding region labels does not alter what getLabels returned.
    List labels = Lists.newArrayList(this.sessionConfig.getLabels());
    Location location = this.locationProvider.getLastLocation();
    // Without a last known location, no region labels are added.
    if (location != null)
    {
      // Labels whose bounds (in E7 degrees) contain the current location are added.
      for (LocationLabel region : (List<LocationLabel>) this.geofences.getLocationLabels().get())
      {
        // Degrees are scaled by 10^7 to match the E7 bounds. For example, 37.5 degrees becomes
        // 375000000.0, which must then lie within the min and max corners, edges included, on both
        // axes.
        double latitudeE7 = location.getLatitude() * 1E07;
        double longitudeE7 = location.getLongitude() * 1E07;
        if (latitudeE7 <= region.bounds.maxCorner.latitudeE7 && longitudeE7 <= region.bounds.maxCorner.longitudeE7
            && latitudeE7 >= region.bounds.minCorner.latitudeE7 && longitudeE7 >= region.bounds.minCorner.longitudeE7) {
          labels.add(region.label);
        }
      }
    }
    // Screen width, height and density are set together, or all left unset when no metrics are
    // available.
    DisplayMetrics displayMetrics = this.deviceProperties.getDisplayMetrics();
    if (displayMetrics != null)
    {
      info.screenWidth = displayMetrics.widthPixels;
      info.bitField0 |= 0x100;
      info.screenHeight = displayMetrics.heightPixels;
      info.bitField0 |= 0x200;
      info.screenDensity = displayMetrics.densityDpi;
      info.bitField0 |= 0x400;
    }
    if (this.appVersion != null)
    {
      String appVersion = this.appVersion;
      if (appVersion == null) {
        throw new NullPointerException();
      }
      info.appVersion = appVersion;
      info.bitField0 |= 0x800;
    }
    // Labels are always assigned, as an empty array when none were gathered.
    info.labels = Iterables.toArray(labels, String.class);
    // The client tag is optional; a null tag leaves bit 0x4 clear.
    String clientTag = this.sessionConfig.getClientTag();
    if (clientTag != null)
    {
      if (clientTag == null) {
        throw new NullPointerException();
      }
      info.clientTag = clientTag;
      info.bitField0 |= 0x4;
    }
    return info;
  }
  
  public S3ClientInfoBuilder(VoiceLocationProvider locationProvider, ContextDataProvider geofences, RecognitionResultSource sessionConfig, String clientLabel, DeviceInfo deviceProperties, String appVersion, String clientExtra)
  {
    super("S3ClientInfoBuilderTask", 1, 0);
    this.locationProvider = locationProvider;
    this.geofences = geofences;
    this.sessionConfig = sessionConfig;
    this.clientLabel = clientLabel;
    this.deviceProperties = deviceProperties;
    this.appVersion = appVersion;
    this.clientExtra = clientExtra;
  }
}
