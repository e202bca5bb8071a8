/*
 * Converts between camera protos and CameraUpdate values. convert turns a CameraPosition into a
 * CameraUpdate only when seven presence bits are all set. buildConfig turns CameraSettings into a
 * CameraConfig by writing its enabled and restricted fields directly on the builder's message and
 * setting the mode through the builder.
 */
package com.google.android.libraries.geo.navcore.ui.camera.jni;

import com.google.android.libraries.geo.mapcore.api.model.ItemCallback;
import com.google.android.libraries.navigation.internal.base.EmptyValues;
import com.google.android.libraries.navigation.internal.base.Provider;
import com.google.android.libraries.navigation.internal.cameraproto.CameraConfig;
import com.google.android.libraries.navigation.internal.cameraproto.CameraPosition;
import com.google.android.libraries.navigation.internal.proto.GeneratedMessage;
import com.google.android.libraries.navigation.internal.settings.CameraSettings;
import com.google.android.libraries.navigation.internal.camera.CameraUpdate;
import com.google.android.libraries.navigation.internal.camera.CameraUpdateBuilder;
import com.google.android.libraries.navigation.internal.camera.PointF;
import com.google.android.libraries.navigation.internal.flags.Flags;

/** A static collection of functions which convert between camera protos and a CameraUpdate */
public final class CameraProtoConverter {

  /** Returns a CameraUpdate when all required fields of the position are set, otherwise empty. */
  @SuppressWarnings("unchecked")
  public static Provider<CameraUpdate> convert(CameraPosition position) {
    int setFields = position.bitField0;
    // Each of the seven bits 0x1 through 0x40 is required, so a position with bitField0 = 0x3F
    // (missing 0x40) yields the empty provider.
    if ((setFields & 0x1) != 0
    && (setFields & 0x2) != 0
    && (setFields & 0x4) != 0
    && (setFields & 0x8) != 0
    && (setFields & 0x10) != 0
    && (setFields & 0x20) != 0
    && (setFields & 0x40) != 0) {
      // Target coordinates are narrowed to int, while the other fields below are narrowed to
      // float.
      CameraUpdateBuilder updateBuilder =
        CameraUpdate.builder()
            .setTarget(new ItemCallback((int) position.targetX, (int) position.targetY));
      updateBuilder.zoom = (float) position.zoom;
      updateBuilder.tilt = (float) position.tilt;
      updateBuilder.bearing = (float) position.bearing;
      updateBuilder.lookAhead = new PointF((float) position.lookAheadX, (float) position.lookAheadY);
      return Provider.of(updateBuilder.build());
    } else {
      // Reuses the shared empty value through a raw cast, so an incomplete position gives an empty
      // result rather than an exception.
      return (Provider<CameraUpdate>) (Provider) EmptyValues.INSTANCE;
    }
  }

  public static CameraConfig buildConfig(CameraSettings settings, Flags flags) {
    CameraConfig.Builder builder = (CameraConfig.Builder) CameraConfig.DEFAULT_INSTANCE.createBuilder();
    // The settings hold a disabled flag, so it is inverted here to fill the config's enabled
    // field.
    boolean enabled = !settings.disabled;
    // The builder's message must be copied before it is modified in place.
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    GeneratedMessage instance = builder.instance;
    CameraConfig config = (CameraConfig) instance;
    // The presence bit is set together with the value so that the field counts as set.
    config.bitField0 |= 0x100;
    config.enabled = enabled;
    boolean restricted = settings.restricted;
    // copyOnWrite may replace the builder's message, so the message is read again from
    // builder.instance after this check.
    if (!instance.isMutable()) {
      builder.copyOnWrite();
    }
    CameraConfig updatedConfig = (CameraConfig) builder.instance;
    updatedConfig.bitField0 |= 0x1000;
    updatedConfig.restricted = restricted;
    // The mode is set last through the builder's setter, and build returns the finished message.
    return (CameraConfig) builder.setMode(settings.mode).build();
  }
}
