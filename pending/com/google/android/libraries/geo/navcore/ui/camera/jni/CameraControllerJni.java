package com.google.android.libraries.geo.navcore.ui.camera.jni;

import com.google.android.apps.gmm.jni.util.Attribution;
import com.google.android.libraries.navigation.internal.base.EmptyValues;
import com.google.android.libraries.navigation.internal.base.Holder;
import com.google.android.libraries.navigation.internal.base.Holders;
import com.google.android.libraries.navigation.internal.base.Provider;
import com.google.android.libraries.navigation.internal.cameraproto.CameraConfig;
import com.google.android.libraries.navigation.internal.cameraproto.CameraPosition;
import com.google.android.libraries.navigation.internal.cameraproto.MapContainer;
import com.google.android.libraries.navigation.internal.proto.ExtensionRegistry;
import com.google.android.libraries.navigation.internal.proto.GeneratedMessage;
import com.google.android.libraries.navigation.internal.proto.ParseException;
import com.google.android.libraries.navigation.internal.settings.CameraSettings;
import com.google.android.libraries.navigation.internal.inject.Supplier;
import com.google.android.libraries.navigation.internal.host.CameraHost;
import com.google.android.libraries.navigation.internal.logging.ErrorLogger;
import com.google.android.libraries.navigation.internal.camera.CameraUpdate;
import com.google.android.libraries.navigation.internal.flags.Flags;

import java.util.HashMap;

/**
 * A camera controller that operates on protos used by the native camera controller.
 */
public final class CameraControllerJni {

  /**
   * A container for a c++ pointer (that is, a long) to the native CameraController implementation.
   * It holds the invalid value 0 once the controller has been released.
   */
  private Holder<Long> controllerHandle;

  /**
   * Constructor.
   *
   * @param mapContainerData camera container stored in the same format as protos, for compatibility
   *     with JNI.
   * @param cameraHost A supplier for the camera settings initially used by the controller
   * @param flags The Flags used to initially configure the settings for the controller
   */
  public CameraControllerJni(
      MapContainer mapContainerData, Supplier<CameraHost> cameraHost, Flags flags) {
    new HashMap<>();
    // Settings are read once here; the same object configures the controller and is captured by
    // the lambda below.
    CameraSettings cameraSettings = cameraHost.get().getCameraSettings();
    CameraConfig config = CameraProtoConverter.buildConfig(cameraSettings, flags);
    // The native call sits inside a lambda, so this constructor does not call it directly. Every
    // native method receives the long this holder returns.
    controllerHandle =
        Holders.memoize(
            () ->
                nativeCreateCameraController(
                    config.toByteArray(),
                    mapContainerData.toByteArray(),
                    cameraSettings.toByteArray(),
                    flags.isEnabled()));
  }

  /**
   * Returns the current position represented by the given identifier.
   *
   * @param identifier A token used to identify an updated map state.
   */
  public final Provider<CameraUpdate> getCameraPosition(long identifier) {
    // A null native result becomes the default position, which convert turns into empty unless
    // every required field is set.
    return CameraProtoConverter.convert(
        parseCameraPosition(nativeGetCameraPosition(controllerHandle.get(), identifier)));
  }

  /**
   * Deletes the native camera controller held by this object. This object should not be
   * used after release has been called.
   */
  public final synchronized void release() {
    // Synchronized so an explicit release and the finalizer cannot both pass the zero check and
    // delete the same pointer.
    long handle = controllerHandle.get();
    // Zero marks a released controller, so repeated calls do nothing.
    if (handle != 0) {
      nativeDeleteCameraController(handle);
      // A fixed zero replaces the holder so the pointer is never deleted twice.
      controllerHandle = Holders.ofInstance(0L);
    }
  }

  /**
   * Frees the native controller when an unreleased object is collected. After an explicit release,
   * the zero check makes this a no-op.
   */
  @Override
  protected final void finalize() {
    release();
  }

  /**
   * Native failures arrive as Attribution; they are logged and answered with empty instead of
   * propagating. A failed parse still throws IllegalArgumentException.
   */
  @SuppressWarnings("unchecked")
  public final Provider<CameraUpdate> getCurrentGoalCameraPosition() {
    byte[] nativeResult = null;
    try {
      nativeResult = nativeGetCurrentGoalCameraPosition(controllerHandle.get());
    } catch (Attribution e) {
      logError(e);
      // The shared empty value is untyped, hence the cast through the raw type.
      return (Provider<CameraUpdate>) (Provider) EmptyValues.INSTANCE;
    }
    return CameraProtoConverter.convert(parseCameraPosition(nativeResult));
  }

  /**
   * Returns a CameraPosition parsed from a byte array. If the given byte array is null, this method
   * will return the default CameraPosition instance.
   *
   * @param bytesOrNull A byte array parsable into a CameraPosition or null.
   * @return CameraPosition parsed from a byte array or the default CameraPosition instance if
   *     argument is null.
   * @throws IllegalArgumentException Thrown when parsing from a byte array fails.
   */
  private static CameraPosition parseCameraPosition(byte[] bytesOrNull) {
    // Null is not an error and yields the default position without parsing.
    if (bytesOrNull == null) {
      return CameraPosition.DEFAULT_INSTANCE;
    } else {
      try {
        // Parses with an empty extension registry, so no proto extensions are resolved.
        return GeneratedMessage.parseFrom(
            CameraPosition.DEFAULT_INSTANCE, bytesOrNull, ExtensionRegistry.getEmptyRegistry());
      } catch (ParseException e) {
        // The checked ParseException is wrapped as unchecked so callers need not declare it.
        throw new IllegalArgumentException(e);
      }
    }
  }

  /**
   * A null message is replaced by fixed text so the format argument always has a value.
   */
  private static void logError(Attribution e) {
    ErrorLogger.log(
        e,
        "CameraControllerJni: Get error status from c++ camera"
            +
                " controller: %s",
        e.getMessage() == null ? "Exception message not found." : e.getMessage());
  }

  private native boolean nativeGetCameraAnimationState(long parentAddr, long uuid);

  private native byte[] nativeGetCameraPosition(long parentAddr, long uuid);

  /**
   * The returned pointer is what controllerHandle holds; release treats zero as already released.
   */
  private native long nativeCreateCameraController(
      byte[] configBytes,
      byte[] mapContainerBytesOrNull,
      byte[] cameraSettingsBytes,
      boolean cameraIsGoogle);

  private native void nativeDeleteCameraController(long parentAddr);

  private static native boolean nativeInitClass();

  private native byte[] nativeUpdateMapContainerData(
      long parentAddr, long latestUuid, byte[] bytesOrNull);

  private native void nativeCacheTrip(long parentAddr, byte[] tripBytes);

  private native void nativeClearTrip(long parentAddr, long sessionId);

  private native void nativeStartRecordingCameraApiTrack(long parentAddr, int trackId);

  private native byte[] nativeStopRecordingCameraApiTrack(long parentAddr);

  private native byte[] nativeUpdateCameraState(
      long parentAddr,
      long latestUuid,
      byte[] cameraSettingsBytes,
      byte[] navigationCameraBytesOrNull,
      byte[] mapTripProgressBytesOrNull,
      byte[] observedCameraEventBytes);

  private native byte[] nativeGetGoalCameraPosition(
      long parentAddr,
      byte[] cameraSettings,
      byte[] tripProgress,
      byte[] cameraPosition,
      byte[] mapContainer);

  private native byte[] nativeUpdateNavigationCameraState(
      long parentAddr,
      long latestUuid,
      byte[] cameraSettingsBytes,
      byte[] navigationCameraBytesOrNull,
      byte[] mapTripProgressBytesOrNull,
      byte[] cameraPositionBytes,
      byte[] mapContainerBytes);

  private native byte[] nativeUpdateNavGuidanceStateAndLocation(
      long parentAddr,
      long latestUuid,
      byte[] cameraSettingsBytes,
      byte[] tripProgressBytesOrNull,
      byte[] dimensionsBytesOrNull,
      boolean isDay);

  private native byte[] nativeGetCurrentGoalCameraPosition(long parentAddr);

  private native byte[] nativeUpdateCameraOverrides(
      long parentAddr,
      long uuidToOverride,
      byte[] cameraPositionOptionalData,
      long timestampToAnimateTowardsMillis);
}
